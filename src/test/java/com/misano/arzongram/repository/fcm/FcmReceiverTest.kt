/*
 * Drives the push receiver by broadcasting the intent action a Firebase message arrives with,
 * carrying a type extra and a JSON data extra that holds title and msg. Only the notification type
 * may post a system notification, and its title and text come straight from that JSON.
 */
package com.misano.arzongram.repository.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import com.misano.arzongram.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class FcmReceiverTest : AppTest() {
    private fun push(type: String) {
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("type", type).putExtra("data", """{"title":"تخفیف ویژه","msg":"امروز ۲۰ درصد کمتر"}"""))
        // Idling the main looper runs the queued broadcast delivery before the assertions read the
        // notification manager.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `a notification push posts its title and message, other types post nothing`() {
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        push("order")
        assertEquals(0, manager.size())
        push("notification")
        val extras = manager.allNotifications.single().extras
        assertEquals("تخفیف ویژه", extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("امروز ۲۰ درصد کمتر", extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }
}

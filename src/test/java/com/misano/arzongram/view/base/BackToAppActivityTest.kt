/*
 * Checks the payment gateway's return links. Both the ok and the fail link must resolve to
 * BackToAppActivity as a browsable view intent; the activity shows the matching message and opens
 * main when confirmed.
 */
package com.misano.arzongram.view.base

import android.content.Intent
import android.net.Uri
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class BackToAppActivityTest : AppTest() {
    @Test
    fun `the gateway's return link shows ok or failed, and confirm opens main`() {
        for ((link, message) in listOf("arzongram://payment_ok" to R.string.payment_done, "arzongram://payment-fail" to R.string.payment_fail)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
            // Resolving through the package manager tests the manifest's intent filter, separately
            // from building the activity directly below.
            assertEquals(BackToAppActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
            val back = Robolectric.buildActivity(BackToAppActivity::class.java, intent).setup().get()
            assertEquals(app.getString(message), back.text(R.id.tvMessage))
            back.click(R.id.btnConfirm)
            assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
        }
    }
}

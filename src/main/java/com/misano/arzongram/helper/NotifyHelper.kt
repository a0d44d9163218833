/*
 * Builds and posts system notifications that open MainActivity when tapped. Callers give the title
 * and message through the secondary constructor, then call generate with a TYPE value, which
 * configures a Notification.Builder and stores it with an id in notif. After that, show posts it
 * or getNotification returns the built Notification. generate must come first, since both later
 * calls dereference notif with !!. On Android O and above, generate also registers a
 * high-importance channel; cancel removes a posted notification by its id.
 */
package com.misano.arzongram.helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.text.Html
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import ir.misano.basemodule.commons.isAbove

class NotifyHelper(private val ctx: Context) {

    private var title = ""
    private var msg = ""
    private var supportHTML = false
    private var notif: Notif? = null

    constructor(ctx: Context, title: String, msg: String) : this(ctx) {
        this.title = title
        this.msg = msg
    }

    object TYPE {
        const val SIMPLE = 100
        const val CANCEL = 101
    }

    /**
     * Pairs the configured builder with the id that show posts under; being inner, it also holds a
     * reference to its NotifyHelper.
     */
    inner class Notif(val id: Int, val type: Int, val builder: Notification.Builder)

    @Suppress("DEPRECATION")
    fun generate(type: Int): NotifyHelper {
        /**
         * The context-only constructor is deprecated from O; there the channel-aware builder below
         * replaces it, and creating it registers the channel as a side effect.
         */
        var builder: Notification.Builder = Notification.Builder(ctx)
        if (isAbove(Build.VERSION_CODES.O)) {
            builder = Notification.Builder(ctx, createNotificationChannel(type))
        }
        builder.setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setAutoCancel(true)
            .setTicker(title)
            .setOnlyAlertOnce(true)
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
            .setContentIntent(getContentIntent(type))

        supportHTML(supportHTML, builder)

        /**
         * TYPE.CANCEL keeps one id, so that notification replaces itself and cancel(TYPE.CANCEL)
         * removes it. Other ids come from the clock; toInt keeps only the low 32 bits,
         * so an id may be negative, and two posts in the same millisecond share an id.
         */
        val id = when (type) {
            TYPE.CANCEL -> TYPE.CANCEL
            else -> System.currentTimeMillis().toInt()
        }
        notif = Notif(id, type, builder)
        return this
    }

    fun getNotification(): Notification {
        // Throws NullPointerException if generate has not run; each call builds a fresh
        // Notification from the stored builder.
        return notif?.builder?.build()!!
    }

    fun show() {
        val notificationManager =
            ctx.getSystemService(AppCompatActivity.NOTIFICATION_SERVICE) as NotificationManager

        // Posting again with an id already shown replaces that notification instead of adding
        // another.
        notificationManager.notify(notif!!.id, notif!!.builder.build())
    }

    fun cancel(id: Int) {
        val manager = ctx.getSystemService(AppCompatActivity.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(id)
    }

    @Suppress("DEPRECATION")
    private fun supportHTML(supportHTML: Boolean, builder: Notification.Builder) {
        if (supportHTML) {
            if (isAbove(Build.VERSION_CODES.N)) {
                builder.setContentText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY))
                builder.setStyle(
                    Notification.BigTextStyle()
                        .bigText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY))
                )
            } else {
                builder.setContentText(Html.fromHtml(msg))
                builder.setStyle(Notification.BigTextStyle().bigText(Html.fromHtml(msg)))
            }
        } else {
            builder.setContentText(msg)
            builder.setStyle(Notification.BigTextStyle().bigText(msg))
        }
    }


    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(type: Int): String {
        // Every type maps to the id and name "Notifications", so all types share one channel and
        // later calls re-register that same channel.
        val channelId = generateNotifChannelId(type)
        val channelName = generateNotifChannelName(type)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val notificationChannel =
            NotificationChannel(channelId, channelName, importance)
        notificationChannel.lightColor = generateNotifColor(type)
        notificationChannel.lockscreenVisibility =
            Notification.VISIBILITY_PRIVATE
        val manager = ctx.getSystemService(AppCompatActivity.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(notificationChannel)
        return channelId
    }

    private fun getContentIntent(type: Int): PendingIntent {
        return when (type) {
            TYPE.SIMPLE -> {
                val i = Intent(ctx, MainActivity::class.java)
                // Request code 0 and FLAG_UPDATE_CURRENT make every type resolve to the same
                // PendingIntent, so a newer one updates an older one rather than coexisting.
                PendingIntent.getActivity(ctx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
            }
            else -> {
                val i = Intent(ctx, MainActivity::class.java)
                PendingIntent.getActivity(ctx, 0, i, PendingIntent.FLAG_UPDATE_CURRENT)
            }
        }
    }

    @ColorInt
    private fun generateNotifColor(type: Int): Int {
        return when (type) {
            TYPE.SIMPLE -> Color.GREEN

            else -> Color.GREEN
        }
    }

    private fun generateNotifChannelId(type: Int): String {
        return when (type) {
            TYPE.SIMPLE -> "Notifications"
            else -> "Notifications"
        }
    }

    private fun generateNotifChannelName(type: Int): String {
        return when (type) {
            TYPE.SIMPLE -> "Notifications"
            else -> "Notifications"
        }
    }

}

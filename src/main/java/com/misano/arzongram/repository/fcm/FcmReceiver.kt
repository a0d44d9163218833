/*
 * Handles raw messaging broadcasts. Intents without an action or extras are logged and dropped,
 * and the registration action is ignored. For the receive action, the extras are logged and the
 * "type" extra is checked. Only when type equals the NOTIFICATION constant does showNotification
 * run: it reads the "data" extra as JSON, maps it with Gson to a title and msg, and shows them
 * through NotifyHelper as a SIMPLE notification.
 */
package com.misano.arzongram.repository.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.gson.Gson
import com.misano.arzongram.helper.NotifyHelper

import ir.misano.basemodule.commons.printExtras

import timber.log.Timber

class FcmReceiver : BroadcastReceiver() {

    private val ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION"
    private val ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE"

    private val NOTIFICATION = "notification"

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action

        if (action == null) {
            Timber.e("action is null")
            return
        }

        if (intent.extras == null) {
            Timber.e("intent.extras is null")
            return
        }
        if (action == ACTION_REGISTRATION) {

        } else if (action == ACTION_RECEIVE) {
            printExtras(intent)

            val type = intent.extras?.getString("type")
            Timber.e("FCM RECEIVED type $type")
            if (type == null) {
                Timber.e("type is null")
                return
            }

            if (type == NOTIFICATION) {
                showNotification(context, intent.extras!!)
            }
        }
    }

    private fun showNotification(context: Context, bundle: Bundle) {

        val data = bundle.getString("data")

        val n = Gson().fromJson(data, Notification::class.java)

        Timber.e("new notification : " + n.title + " , " + n.msg)

        NotifyHelper(context, n.title, n.msg).generate(NotifyHelper.TYPE.SIMPLE).show()
    }

    /**
     * Gson fills these two fields from JSON keys of the same names, so a payload such as
     * {"title":"Hi","msg":"Done"} shows the title Hi with the body Done.
     */
    private class Notification(val title: String, val msg: String)
}

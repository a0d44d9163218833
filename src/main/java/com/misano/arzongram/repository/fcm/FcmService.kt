/*
 * Logs each refreshed token and the sender of every incoming message. When a message carries a
 * non-empty data map, that map is logged and handleNow is called directly rather than scheduleJob.
 */
package com.misano.arzongram.repository.fcm

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import timber.log.Timber

class FcmService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        Timber.d("Refreshed token: $token")
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("From: ${remoteMessage.from}")

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Timber.d("Message data payload: " + remoteMessage.data)

            handleNow()

        }


    }

    private fun scheduleJob() {
    }

    private fun handleNow() {

    }
}

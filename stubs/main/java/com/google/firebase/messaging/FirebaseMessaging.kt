// Stand-in for Firebase Cloud Messaging, because its tokens come only from Google Play services and
// Google's servers, which no machine here has: it issues one random token per process and records topics.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val installToken = UUID.randomUUID().toString()
    private val subscribedTopics = mutableSetOf<String>()

    val topics: Set<String>
        get() = subscribedTopics

    val token: Task<String>
        get() = Tasks.forResult(installToken)

    /**
     * The task completes at once; Firebase's waits for its servers to accept the topic.
     */
    fun subscribeToTopic(topic: String): Task<Void> {
        subscribedTopics.add(topic)
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}

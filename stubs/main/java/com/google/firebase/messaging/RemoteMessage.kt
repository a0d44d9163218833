// Stand-in for Firebase Cloud Messaging's message, because Firebase messaging can't be had here.
package com.google.firebase.messaging

class RemoteMessage(val from: String?, val data: Map<String, String>)

/*
 * Request body that Gson writes as a single "token" field holding the given string.
 */
package com.misano.arzongram.model.rest.config

import com.google.gson.annotations.SerializedName

class SendFcmPost(@SerializedName("token") private val token: String)

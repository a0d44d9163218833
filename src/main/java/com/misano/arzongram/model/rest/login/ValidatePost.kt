/*
 * Request body pairing a username with a code, both serialized as strings.
 */
package com.misano.arzongram.model.rest.login

import com.google.gson.annotations.SerializedName

class ValidatePost(
    @SerializedName("username") private val username: String,
    @SerializedName("code") private val code: String
)

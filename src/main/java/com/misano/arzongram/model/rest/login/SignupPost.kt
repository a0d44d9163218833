/*
 * Sign-up request body; skill defaults to null, and Gson omits null fields unless configured to
 * serialize them.
 */
package com.misano.arzongram.model.rest.login

import com.google.gson.annotations.SerializedName

class SignupPost(
    @SerializedName("username") private val username: String,
    @SerializedName("first_name") private val first_name: String,
    @SerializedName("last_name") private val last_name: String,
    @SerializedName("skill") private val skill: Int? = null
)

/*
 * Request body with only a username; Gson serializes the private field.
 */
package com.misano.arzongram.model.rest.login

import com.google.gson.annotations.SerializedName

class LoginPost(@SerializedName("username") private val username: String)

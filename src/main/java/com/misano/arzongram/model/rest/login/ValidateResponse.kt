/*
 * Reads data holding a token object and a user, and flattens them into two accessors; token yields
 * only the access token, ignoring username and refresh_token.
 */
package com.misano.arzongram.model.rest.login

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.UserModel
import ir.misano.basemodule.helper.MisanoBaseResponse

class ValidateResponse : MisanoBaseResponse() {
    private inner class Data {
        @SerializedName("token")
        val token: Token? = null
        @SerializedName("user")
        val user: UserModel? = null

        inner class Token {
            @SerializedName("username")
            val username: String? = null
            @SerializedName("access_token")
            val accessToken: String? = null
            @SerializedName("refresh_token")
            val refreshToken: String? = null
        }
    }

    @SerializedName("data")
    private var data: Data? = null

    /**
     * Interpolation means this never throws, unlike user, which asserts non-null and throws when
     * data.user is missing.
     */
    val token: String
        get() {
            return "${data?.token?.accessToken}"
        }

    val user: UserModel
        get() {
            return data?.user!!
        }
}

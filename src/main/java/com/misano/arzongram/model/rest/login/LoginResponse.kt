/*
 * Unwraps the user nested in data.user; the Data holder stays private, so callers see only user.
 */
package com.misano.arzongram.model.rest.login

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.UserModel
import ir.misano.basemodule.helper.MisanoBaseResponse

class LoginResponse : MisanoBaseResponse() {

    @SerializedName("data")
    private var data: Data? = null

    /**
     * Throws when data or its user is missing.
     */
    val user: UserModel
        get() {
            return data?.user!!
        }

    private inner class Data {
        @SerializedName("user")
        val user: UserModel? = null
    }
}

/*
 * Response wrapper whose JSON data field holds a UserModel; user throws NullPointerException when
 * data was absent or null.
 */
package com.norsania.app.model.rest.user

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.UserModel
import ir.misano.basemodule.helper.MisanoBaseResponse

class UserResponse : MisanoBaseResponse() {

    @SerializedName("data")
    private var data: UserModel? = null

    val user: UserModel get() {
        return data!!
    }

}

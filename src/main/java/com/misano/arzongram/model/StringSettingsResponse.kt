/*
 * Response whose data object holds a single string under its value key; both stay null when the
 * JSON lacks them.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName

import ir.misano.basemodule.helper.MisanoBaseResponse

class StringSettingsResponse : MisanoBaseResponse() {
    @SerializedName("data")
    val data: Settings? = null

    inner class Settings : BaseSettings() {
        @SerializedName("value")
        val value: String? = null

    }

}

/*
 * Response whose data object carries one Update under its value key; data and value stay null when
 * absent.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName

import ir.misano.basemodule.helper.MisanoBaseResponse

class UpdateSettingsResponse : MisanoBaseResponse() {
    @SerializedName("data")
    val data: Settings? = null

    inner class Settings : BaseSettings() {
        @SerializedName("value")
        val value: Update? = null

    }

}

/*
 * Response whose data object carries a list of SimpleText entries under its value key; data and
 * value stay null when the JSON lacks them.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName

import ir.misano.basemodule.helper.MisanoBaseResponse

class SimpleTextSettingsResponse : MisanoBaseResponse() {
    @SerializedName("data")
    val data: Settings? = null

    inner class Settings : BaseSettings() {
        @SerializedName("value")
        val value: List<SimpleText>? = null

    }

}

/*
 * Settings response whose data holds the Config under value; either level may be null.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName
import ir.misano.basemodule.helper.MisanoBaseResponse

 class ConfigSettingsResponse : MisanoBaseResponse() {
    @SerializedName("data")
    val data: Settings? = null

    inner class Settings : BaseSettings() {
        @SerializedName("value")
        val value: Config? = null
    }
}

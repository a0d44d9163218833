/*
 * Settings response whose data holds card-to-card details under value; both levels may be null.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName
import ir.misano.basemodule.helper.MisanoBaseResponse

 class CardSettingsResponse : MisanoBaseResponse() {
    @SerializedName("data")
    val data: Settings?  = null

    inner class Settings : BaseSettings() {
        @SerializedName("value")
        val value: CardToCard? = null
    }
}

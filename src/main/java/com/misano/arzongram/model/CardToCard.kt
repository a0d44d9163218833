/*
 * Card-to-card transfer details; each field stays null when its key is absent.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName

class CardToCard {
    @SerializedName("card_name")
    val cardName: String? = null
    @SerializedName("card_number")
    val cardNumber: String? = null
    @SerializedName("mobile")
    val mobile: String? = null
}

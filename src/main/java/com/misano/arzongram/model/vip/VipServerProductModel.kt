/*
 * Gson model of one product, with price kept as text; absent JSON fields keep their defaults.
 */
package com.misano.arzongram.model.vip

import com.google.gson.annotations.SerializedName

class VipServerProductModel(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("title")
    val title: String? = "",

    @SerializedName("details")
    val details: String? = "",

    @SerializedName("price")
    val price: String? = ""
)

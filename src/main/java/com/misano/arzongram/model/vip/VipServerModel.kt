/*
 * Gson model for one server; absent JSON fields keep defaults.
 */
package com.misano.arzongram.model.vip

import com.google.gson.annotations.SerializedName

class VipServerModel(
    @SerializedName("id")
    val id: Int = 0,

    @SerializedName("title")
    val title: String? = ""
)

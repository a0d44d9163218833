/*
 * Status summary with title and count; the private setter means only Gson fills count.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName

class OrderStatusModel {
    @SerializedName("status")
    val status: String = ""

    @SerializedName("title")
    val title: String = ""

    @SerializedName("valueTitle")
    val valueTitle: String = ""

    @SerializedName("count")
    var count = 0
        private set
}

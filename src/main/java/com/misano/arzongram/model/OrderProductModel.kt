/*
 * One product line of an order; all parameters have defaults, so keys missing from the JSON keep
 * those defaults.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName

class OrderProductModel(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("price")
        val price: Int = 0,
        @SerializedName("real_price")
        val real_price: Int = 0,
        @SerializedName("discount")
        val discount: Int = 0,
        @SerializedName("count")
        val count: Int = 0) {
}

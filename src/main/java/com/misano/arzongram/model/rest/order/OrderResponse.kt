/*
 * Maps a server response whose "data" object is parsed by Gson into an OrderModel and exposed
 * read-only through the order property.
 */
package com.misano.arzongram.model.rest.order

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.OrderModel
import ir.misano.basemodule.helper.MisanoBaseResponse

class OrderResponse : MisanoBaseResponse() {
    @SerializedName("data")
    private val data = OrderModel()

    val order: OrderModel get() {
        return data
    }
}

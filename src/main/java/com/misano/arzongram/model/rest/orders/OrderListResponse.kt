/*
 * Parses a response whose "data" field is a JSON array of orders. getOrders returns that list, or
 * an empty list when the key is absent.
 */
package com.misano.arzongram.model.rest.orders

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.OrderModel
import ir.misano.basemodule.helper.MisanoBaseResponse

class OrderListResponse : MisanoBaseResponse() {
    @SerializedName("data")
    private val data = emptyList<OrderModel>()

    fun getOrders(): List<OrderModel> {
        return data
    }
}

/*
 * Parses an orders response whose "data" object holds an order list and optional per-status
 * counts. The outer accessors unwrap the nested Data object, so callers never touch it.
 */
package com.misano.arzongram.model.rest.orders

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.OrderModel
import com.misano.arzongram.model.OrderStatusModel
import ir.misano.basemodule.helper.MisanoBaseResponse

class OrderInfoListResponse : MisanoBaseResponse() {
    /**
     * Mirrors the JSON "data" object. Orders default to an empty list, while counts stay null when
     * the key is absent.
     */
    class Data {
        @SerializedName("orders")
        val orders: List<OrderModel> = emptyList()
        @SerializedName("counts")

        var counts: List<OrderStatusModel>? = null
            private set
    }

    @SerializedName("data")
    private val data = Data()

    val orders: List<OrderModel> get() {
        return data.orders
    }

    /**
     * Turns a missing counts list into an empty one, so callers can iterate without a null check.
     */
    fun getCounts(): List<OrderStatusModel> {
        return data.counts ?: emptyList()
    }
}

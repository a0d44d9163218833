/*
 * Gson-parsed reply holding a server's product list; getData returns an empty list when "data" is
 * absent or null.
 */
package com.misano.arzongram.model.rest.vip

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.vip.VipServerProductModel

import ir.misano.basemodule.helper.MisanoBaseResponse

open class ServerProductsResponse : MisanoBaseResponse() {
    @SerializedName("data")
    private var data: List<VipServerProductModel>? = null

    fun getData(): List<VipServerProductModel> {
        return data ?: emptyList()
    }
}

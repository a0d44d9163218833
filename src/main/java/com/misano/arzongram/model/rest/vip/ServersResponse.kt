/*
 * Gson-parsed reply holding the server list from getVipServer; getData returns an empty list when
 * "data" is absent or null.
 */
package com.misano.arzongram.model.rest.vip

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.vip.VipServerModel

import ir.misano.basemodule.helper.MisanoBaseResponse

open class ServersResponse : MisanoBaseResponse() {
    @SerializedName("data")
    private var data: List<VipServerModel>? = null

    fun getData(): List<VipServerModel> {
        return data ?: emptyList()
    }
}

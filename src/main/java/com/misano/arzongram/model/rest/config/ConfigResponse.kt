/*
 * Wraps the config payload in data and exposes only its customer update block through three
 * read-only accessors.
 */
package com.misano.arzongram.model.rest.config

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.ConfigModel
import ir.misano.basemodule.helper.MisanoBaseResponse

class ConfigResponse : MisanoBaseResponse() {

    @SerializedName("data")
    private var data: ConfigModel? = null

    /**
     * Each accessor asserts non-null, so reading it throws when data or customerUpdate is missing.
     */
    val versionName: String
        get() {
            return data?.customerUpdate?.versionName!!
        }

    val versionCode: Int
        get() {
            return data?.customerUpdate?.versionCode!!
        }

    val customerUpdate: ConfigModel.UpdateModel
        get() {
            return data?.customerUpdate!!
        }
}

/*
 * Response whose "data" key holds a list of summaries. The data getter substitutes an empty list
 * when Gson leaves the backing field null.
 */
package com.misano.arzongram.model.rest.user

import com.google.gson.annotations.SerializedName
import ir.misano.basemodule.helper.MisanoBaseResponse

open class SummaryListResponse : MisanoBaseResponse() {

    @SerializedName("data")
    private var _data: List<SummaryModel>? = null

    val data
        get() = _data ?: listOf()
}

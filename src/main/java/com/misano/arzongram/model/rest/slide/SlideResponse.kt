/*
 * Gson response wrapper carrying a list of slides under the "data" key, on top of
 * MisanoBaseResponse.
 */
package com.misano.arzongram.model.rest.slide

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.SlideModel
import ir.misano.basemodule.helper.MisanoBaseResponse

class SlideResponse : MisanoBaseResponse() {

    @SerializedName("data")
    val data = listOf<SlideModel>()
}

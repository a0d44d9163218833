/*
 * Gson response wrapper whose "data" key holds one product object, alongside whatever
 * MisanoBaseResponse parses.
 */
package com.misano.arzongram.model.rest.product

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.ProductModel
import ir.misano.basemodule.helper.MisanoBaseResponse

class ProductResponse : MisanoBaseResponse() {

    @SerializedName("data")
    val data = ProductModel()
}

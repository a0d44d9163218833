/*
 * Extends the base response with the data list of categories, which starts empty.
 */
package com.misano.arzongram.model.rest.category

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.CategoryModel
import ir.misano.basemodule.helper.MisanoBaseResponse

class CategoryResponse : MisanoBaseResponse() {
    @SerializedName("data")
    val data: List<CategoryModel> = emptyList()
}

/*
 * Holds one product as parsed from JSON by Gson. Each property is bound to its JSON key through a
 * field-level SerializedName, and haveTag is the only derived check.
 */
package com.misano.arzongram.model

import com.google.gson.annotations.SerializedName

class ProductModel(
    @field:SerializedName("id") val id: Int = 0,
    @field:SerializedName("name") val name: String = "",
    @field:SerializedName("title") val title: String = "",
    @field:SerializedName("description") val description: String = "",
    @field:SerializedName("conditions") val conditions: String = "",
    @field:SerializedName("tag") val tag: String? = "",
    @field:SerializedName("price") val price: Int = 0,
    @field:SerializedName("real_price") val real_price: Int = 0,
    @field:SerializedName("discount") val discount: Int = 0,
    @field:SerializedName("discount_percent") val discountPercent: Int = 0,
    @field:SerializedName("rate") val rate: Float = 0f,
    @field:SerializedName("limit") val limit: Int = 0,
    @field:SerializedName("vip") val vip: Boolean = false,
    @field:SerializedName("image") val image: String = ""

) {
    /**
     * True only when tag is neither null nor empty, so a missing key and an empty string both
     * count as having no tag.
     */
    fun haveTag(): Boolean = !tag.isNullOrEmpty()
}

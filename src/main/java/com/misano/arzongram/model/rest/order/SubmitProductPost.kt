/*
 * Gson request body for one ordered product line, inside SubmitPost.products.
 */
package com.misano.arzongram.model.rest.order

import com.google.gson.annotations.SerializedName

/**
 * Only productId and count are required. Discount, price override and message are sent as 0 or
 * empty when not passed.
 */
class SubmitProductPost(@field:SerializedName("product_id") var productId: Int, @field:SerializedName("count") var count: Int, @field:SerializedName("custom_discount") var customDiscount: Int = 0, @field:SerializedName("custom_price") var customPrice: Int = 0, @field:SerializedName("msg") var msg: String = "")

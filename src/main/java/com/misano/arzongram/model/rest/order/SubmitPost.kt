/*
 * Gson request bodies for submitting an order. A SubmitPost carries the user, the customer and a
 * list of SubmitProductPost items, plus optional SubmitPaymentPost entries.
 */
package com.misano.arzongram.model.rest.order

import com.google.gson.annotations.SerializedName

/**
 * Only user, customer and products must be given. Unset fields are still serialized with their
 * defaults: a waiting time of 25, payment type "credit", type "normal", zero shipping and
 * discount, and empty strings or lists.
 */
class SubmitPost(@field:SerializedName("user") var user: Int, @field:SerializedName("customer") var customer: String, @field:SerializedName("products") var products: List<SubmitProductPost>, @field:SerializedName("payment_options") var paymentOptions: List<SubmitPaymentPost> = emptyList(), @field:SerializedName("msg") var msg: String = "", @field:SerializedName("waiting_time") var waitingTime: Int = 25, @field:SerializedName("shipping_price") var shippingPrice: Int = 0, @field:SerializedName("payment_type") var paymentType: String = "credit", @field:SerializedName("type") var type: String = "normal", @field:SerializedName("admin_for_user") var admin_for_user: String = "", @field:SerializedName("order_custom_discount") var orderCustomDiscount: Int = 0)

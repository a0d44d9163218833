/*
 * Gson request body that asks the server to create a payment for a user, with a price and a
 * return_to value.
 */
package com.misano.arzongram.model.rest.payment

import com.google.gson.annotations.SerializedName

class CreatePaymentPost {
    @SerializedName("user")
    private val user: Int
    @SerializedName("price")
    private val price: Int
    @SerializedName("return_to")
    private val return_to: String

    /**
     * An explicit constructor assigns the three read-only fields. They cannot change after
     * construction.
     */
    constructor(user: Int, price: Int, return_to:String) {
        this.user = user
        this.price = price
        this.return_to = return_to
    }
}

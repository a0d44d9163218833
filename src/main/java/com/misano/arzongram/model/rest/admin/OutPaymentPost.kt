/*
 * Request body serialized by Gson into msg, authority and price JSON keys.
 */
package com.misano.arzongram.model.rest.admin

import com.google.gson.annotations.SerializedName

class OutPaymentPost(
    @SerializedName("msg") var msg: String,
    @SerializedName("authority") var authority: String,
    @SerializedName("price") var price: Int
) {
}

/*
 * Gson request body for one payment option of an order, sent as type, value and extra, with extra
 * empty by default.
 */
package com.misano.arzongram.model.rest.order

import com.google.gson.annotations.SerializedName

class SubmitPaymentPost(@field:SerializedName("type") var type: String, @field:SerializedName("value") var value: Int, @field:SerializedName("extra") var extra: String = "")

/*
 * Maps a server response whose "data" object is parsed into a PaymentModel, which getData returns.
 * It is an empty PaymentModel if the key is absent.
 */
package com.misano.arzongram.model.rest.payment

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.payment.PaymentModel
import ir.misano.basemodule.helper.MisanoBaseResponse

class PaymentResponse : MisanoBaseResponse() {
    @SerializedName("data")
    private val data = PaymentModel()

    fun getData(): PaymentModel {
        return data
    }
}

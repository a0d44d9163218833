/*
 * Holds the payment link read from the payment_url JSON key.
 */
package com.misano.arzongram.model.payment

import com.google.gson.annotations.SerializedName

class PaymentModel(@SerializedName("payment_url") val paymentUrl: String = "")

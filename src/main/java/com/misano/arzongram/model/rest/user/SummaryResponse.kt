/*
 * Exposes the SummaryModel under "data" through non-null accessors that fall back to defaults when
 * it is absent: an empty list, zero or false. The exception is isOnlinePaymentActive, which
 * defaults to true.
 */
package com.misano.arzongram.model.rest.user

import com.google.gson.annotations.SerializedName
import com.misano.arzongram.model.UserModel
import ir.misano.basemodule.helper.MisanoBaseResponse

open class SummaryResponse : MisanoBaseResponse() {

    @SerializedName("data")
    private var data: SummaryModel? = null


    val summary: List<SummaryCardModel>
        get() = data?.summary ?: listOf()

    val signupDays: Int
        get() = data?.signup_days ?: 0

    val completedOrders: Int
        get() = data?.order_count ?: 0

    val isAdmin: Boolean
        get() = data?.isAdmin ?: false

    /**
     * Unlike the other accessors, this one has no fallback and throws NullPointerException when
     * data is null.
     */
    val user: UserModel
        get() = data!!

    val isCardPaymentActive: Boolean
        get() = data?.isCardPaymentActive ?: false

    val isOnlinePaymentActive: Boolean
        get() = data?.isOnlinePaymentActive ?: true
    val isBazzarPaymentActive: Boolean
        get() = data?.isBazzarPaymentActive ?: false
}

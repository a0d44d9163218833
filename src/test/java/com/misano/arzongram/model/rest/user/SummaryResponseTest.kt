/*
 * Parses SummaryResponse JSON with Gson and checks the values its properties derive. A body with
 * no data object must still give empty or zero values, with online payment reported as active. A
 * full data object must be read field by field.
 */
package com.misano.arzongram.model.rest.user

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

class SummaryResponseTest {
    private fun parse(json: String) = Gson().fromJson(json, SummaryResponse::class.java)

    @Test
    fun `missing data gives empty defaults with online payment on, and present fields are read`() {
        val empty = parse("""{"code":200,"message":"ok"}""")
        assertEquals(listOf(0, 0, 0), listOf(empty.summary.size, empty.signupDays, empty.completedOrders))
        assertEquals(listOf(false, false, true, false),
            empty.run { listOf(isAdmin, isCardPaymentActive, isOnlinePaymentActive, isBazzarPaymentActive) })
        // user has no empty default: with no data object, reading it throws NullPointerException.
        assertEquals(true, runCatching { empty.user }.exceptionOrNull() is NullPointerException)
        val full = parse("""{"code":200,"data":{"is_admin":true,"is_online_payment_active":false,"is_bazzar_payment_active":true,
            "order_count":4,"signup_days":9,"summary":[{"title":"t"}],"credit":50}}""")
        // credit is given directly inside data yet comes back as user.credit; card payment reads
        // false because the key is absent.
        assertEquals(listOf(1, 9, 4, 50), listOf(full.summary.size, full.signupDays, full.completedOrders, full.user.credit))
        assertEquals(listOf(true, false, false, true),
            full.run { listOf(isAdmin, isCardPaymentActive, isOnlinePaymentActive, isBazzarPaymentActive) })
    }
}

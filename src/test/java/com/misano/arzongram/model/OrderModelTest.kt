/*
 * Unit tests of OrderModel parsed from JSON by Gson, covering the status colour and the price text
 * with its deal flags.
 */
package com.misano.arzongram.model

import com.google.gson.Gson
import com.misano.arzongram.R
import org.junit.Assert.assertEquals
import org.junit.Test

class OrderModelTest {
    private fun order(json: String) = Gson().fromJson(json, OrderModel::class.java)

    @Test
    fun `each known status has its colour and any other status is greyed`() {
        // Matching is exact: "cancelled" and "Created" are unknown and greyed, while "canceled"
        // and "created" have colours; the status is the assertion message, so a failure names it.
        mapOf("created" to R.color.colorAccent2, "in_progress" to R.color.colorPrimary, "canceled" to R.color.red,
            "completed" to R.color.colorAccent, "cancelled" to R.color.textDisable, "Created" to R.color.textDisable
        ).forEach { (status, colour) -> assertEquals(status, colour, order("""{"status":"$status"}""").statusColor) }
    }

    @Test
    fun `a zero price is a deal shown as such, other prices are grouped by thousands`() {
        // A price of 0 gives the deal label with isDeal() true; 1250000 is grouped as "1,250,000".
        order("""{"price":0}""").run { assertEquals(listOf("توافقی", true, false), listOf(priceText, isDeal(), isNotDeal())) }
        order("""{"price":1250000}""").run { assertEquals(listOf("1,250,000", false, true), listOf(priceText, isDeal(), isNotDeal())) }
    }
}

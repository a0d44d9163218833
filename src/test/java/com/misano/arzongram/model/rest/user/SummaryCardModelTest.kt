/*
 * Unit test of SummaryCardModel's formatted value, formatted sub-value and sub-value check.
 */
package com.misano.arzongram.model.rest.user

import org.junit.Assert.assertEquals
import org.junit.Test

class SummaryCardModelTest {
    @Test
    fun `values under a toman title are grouped, others shown as they are, and a sub-value needs a real value`() {
        val price = SummaryCardModel(value = "1500000", valueTitle = "تومان", subValue = "25000", subValueTitle = "هزار تومان")
        assertEquals("1,500,000" to "25,000", price.stringValue to price.stringSubValue)
        assertEquals("1500" to "12", SummaryCardModel(value = "1500", valueTitle = "سفارش", subValue = "12").run { stringValue to stringSubValue })
        // "0" counts as no sub-value but "00" counts as one, so "0" is matched as text, not by its
        // number.
        assertEquals(listOf(false, false, false, true), listOf(null, "", "0", "00").map { SummaryCardModel(subValue = it).haveSubValue() })
    }
}

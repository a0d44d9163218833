/*
 * Checks that SummaryModel survives being written to and read back from an Android Parcel, running
 * under Robolectric so the real Parcel class is used. Each model is flattened into a list of its
 * fields, with every card reduced to its six strings. The lists from before and after the round
 * trip must be equal.
 */
package com.misano.arzongram.model.rest.user

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SummaryModelTest {
    /**
     * setDataPosition(0) rewinds the parcel after writing; without it CREATOR would start reading
     * at the end of the written data.
     */
    private fun SummaryModel.roundTrip() = Parcel.obtain().let { writeToParcel(it, 0); it.setDataPosition(0); SummaryModel.CREATOR.createFromParcel(it) }

    private fun SummaryModel.fields() = listOf(isAdmin, isCardPaymentActive, isOnlinePaymentActive, isBazzarPaymentActive,
        createTime, lastOrder, order_count, signup_days, summary?.map { it.run { listOf(title, value, subtitle, subValue, valueTitle, subValueTitle) } })

    @Test
    fun `a parcel round trip keeps flags, nulls and cards`() {
        val cards = listOf(SummaryCardModel("a", "1", "b", "2", "تومان", null), SummaryCardModel(null, "3"))
        // The three models cover set and null flags, an empty card list, and a model built from
        // defaults with only summary given.
        listOf(SummaryModel(true, null, false, true, "2024-01-01", null, cards, 5, null),
            SummaryModel(null, true, null, false, null, "2024-02-02", listOf(), null, 0),
            SummaryModel(summary = null)
        ).forEach { assertEquals(it.fields(), it.roundTrip().fields()) }
    }
}

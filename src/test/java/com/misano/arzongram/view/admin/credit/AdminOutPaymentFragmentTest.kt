/*
 * Tests the admin withdrawal screen, the fourth panel entry, which lists three payment types from
 * the server. A chosen type, price and message are sent as an expense transaction and taken off
 * the admin's own credit. A missing price, a missing type, or a price beyond the Int range must
 * only show a toast and send nothing.
 */
package com.misano.arzongram.view.admin.credit

import com.misano.arzongram.R
import com.misano.arzongram.view.admin.AdminScreenTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class AdminOutPaymentFragmentTest : AdminScreenTest() {
    @Test
    fun `sends the picked type, price and message to the server`() {
        val screen = openEntry<AdminOutPaymentFragment>(3)
        val types = screen.list(R.id.rvTypes)
        waitUntil { types.adapter!!.itemCount == 3 }
        assertEquals("هزینه سرور", types.item(1).text(R.id.tvTitle))
        types.item(1).performClick()
        screen.type(R.id.etPrice, "20000")
        screen.type(R.id.etMsg, "دامنه")
        screen.find(R.id.btnSubmit).performClick()
        waitUntil { toast() == "برداشت ثبت شد" }
        synchronized(server) {
            val paid = server.transactions.last()
            assertEquals(listOf("هزینه سرور", "دامنه", "20000", "false"),
                listOf("type", "description", "price", "is_income").map { paid[it].asString })
            // The 20000 price is taken from the admin's credit: 4,980,000 remaining means the
            // balance started at 5,000,000.
            assertEquals(4_980_000, server.userByUsername("09120000001")!!["credit"].asInt)
        }
    }

    @Test
    fun `an empty price, no picked type or a price past the Int range only toasts and sends nothing`() {
        val screen = openEntry<AdminOutPaymentFragment>(3)
        val types = screen.list(R.id.rvTypes)
        waitUntil { types.adapter!!.itemCount == 3 }
        val before = synchronized(server) { server.transactions.size }
        fun submitWarns(warning: Int = R.string.missing_enter_data) {
            ShadowToast.reset()
            screen.find(R.id.btnSubmit).performClick()
            assertEquals(app.getString(warning), toast())
        }
        // Tapping a type row toggles it. This tap selects type 0, the next tap clears it so that
        // submit has a price but no type, and the third tap selects it again before the oversized
        // price.
        types.item(0).performClick()
        submitWarns()
        screen.type(R.id.etPrice, "20000")
        types.item(0).performClick()
        submitWarns()
        types.item(0).performClick()
        screen.type(R.id.etPrice, "3000000000")
        submitWarns(R.string.invalid_price)
        settle()
        assertEquals(before, synchronized(server) { server.transactions.size })
    }
}

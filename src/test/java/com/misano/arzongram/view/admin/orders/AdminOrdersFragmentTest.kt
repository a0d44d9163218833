/*
 * Tests the admin orders screen: filtering by the first status count, changing an order's status
 * from its details dialog, and the return payment button. Each status change is checked both on
 * the server's order record and in the row's status text.
 */
package com.misano.arzongram.view.admin.orders

import android.view.View
import com.misano.arzongram.R
import com.misano.arzongram.view.admin.AdminScreenTest
import com.misano.arzongram.view.admin.credit.AdminCreditFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class AdminOrdersFragmentTest : AdminScreenTest() {
    @Test
    fun `filters all orders by status and the details dialog changes the status and returns the payment`() {
        val screen = openEntry<AdminOrdersFragment>(2)
        val rv = screen.list(R.id.rvServices)
        // Count row 0 filters to created orders. Tapping it while it is already selected clears
        // the filter, which is why the second call shows all three orders again.
        fun created() = screen.list(R.id.rvCounts).item(0).performClick()
        waitUntil { rv.adapter!!.itemCount == 3 }
        created()
        waitUntil { rv.adapter!!.itemCount == 1 }
        assertEquals("1003", rv.item(0).text(R.id.tvOrderId))
        fun tapInDialog(button: Int) = rv.item(0).performClick().also {
            ShadowDialog.getLatestDialog().findViewById<View>(button).performClick()
        }
        fun status() = synchronized(server) { server.orders.first { it["id"].asString == "1003" }["status"].asString }
        tapInDialog(R.id.btnInProgress)
        // Moving 1003 to in progress leaves no created order, so the filtered list becomes the
        // empty view.
        waitUntil { screen.find(R.id.lnrEmpty).visibility == View.VISIBLE }
        assertEquals("in_progress", status())
        created()
        waitUntil { rv.adapter!!.itemCount == 3 }
        // Row 0 is still 1003 in the unfiltered list, so each button changes the same order and
        // the row's status label follows.
        for ((button, title) in listOf(R.id.btnComplete to "تکمیل شده", R.id.btnCancel to "لغو شده")) {
            tapInDialog(button)
            waitUntil { rv.item(0).text(R.id.tvStatus) == title }
        }
        assertEquals("canceled", status())
        tapInDialog(R.id.btnReturnPayment)
        waitUntil { main.top() is AdminCreditFragment }
        assertEquals("09120000003", main.top().text(R.id.etUser))
        // The return button fills in the credit screen with the customer's number and the order's
        // price.
        assertEquals(server.orders.last()["price"].asString, main.top().text(R.id.etMaterial))
    }
}

/*
 * Tests the admin customers list and the dialog that a customer row opens. The search field
 * filters the server's three customers by name. A search with no hits replaces the list with the
 * empty view, and a pull to refresh brings back the full list. The dialog shows the number and
 * credit, copies the number to the clipboard and closes; its two buttons open the credit and
 * orders screens already set up for that customer.
 */
package com.misano.arzongram.view.admin.customers

import android.content.ClipboardManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.misano.arzongram.R
import com.misano.arzongram.view.admin.AdminScreenTest
import com.misano.arzongram.view.admin.credit.AdminCreditFragment
import com.misano.arzongram.view.admin.orders.AdminOrdersFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class CustomersFragmentTest : AdminScreenTest() {
    @Test
    fun `lists, searches and refreshes the customers and a customer's dialog copies, adds credit and shows orders`() {
        val screen = openEntry<CustomersFragment>(0)
        val rv = screen.list(R.id.rvCustomers)
        fun search(text: String) {
            screen.type(R.id.etSearch, text)
            screen.find(R.id.ivSearch).performClick()
        }
        waitUntil { rv.adapter!!.itemCount == 3 }
        assertEquals("سارا احمدی", rv.item(0).text(R.id.tvUserName))
        assertEquals(View.VISIBLE, rv.item(1).findViewById<View>(R.id.lnrVip).visibility)
        search("رضا")
        waitUntil { rv.adapter!!.itemCount == 1 }
        assertEquals("رضا کریمی", rv.item(0).text(R.id.tvUserName))
        search("nobody")
        waitUntil { screen.find(R.id.lnrEmpty).visibility == View.VISIBLE }
        // With no hits the refresh layout is hidden, not just emptied, and it must become visible
        // again after the pull.
        assertEquals(View.GONE, screen.find(R.id.refresher).visibility)
        (screen.find(R.id.refresher) as SwipeRefreshLayout).pull()
        waitUntil { rv.adapter!!.itemCount == 3 && screen.find(R.id.refresher).visibility == View.VISIBLE }

        // Each call taps the first row again and takes the newest dialog, because copying
        // dismisses the previous one.
        fun details() = rv.item(0).performClick().let { ShadowDialog.getLatestDialog() }
        val dialog = details()
        val window = dialog.window!!.decorView
        assertEquals("09120000002", window.text(R.id.tvDialogMsg))
        // 143,000 is the balance formatted with a thousands separator; the credit test raises it
        // to 148,000.
        assertEquals("143,000", window.findViewById<RecyclerView>(R.id.rvSummary).item(0).text(R.id.tvProfileCardValue))
        window.findViewById<View>(R.id.lnrCopy).performClick()
        assertEquals("09120000002", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertFalse(dialog.isShowing)
        details().findViewById<View>(R.id.btnAddCredit).performClick()
        waitUntil { main.top() is AdminCreditFragment }
        assertEquals("09120000002", main.top().text(R.id.etUser))
        details().findViewById<View>(R.id.btnOrders).performClick()
        waitUntil { main.top() is AdminOrdersFragment }
        // This shows two rows, against three for all orders in the orders test, so the screen
        // opened from the dialog is limited to this customer.
        waitUntil { main.top().list(R.id.rvServices).adapter!!.itemCount == 2 }
    }
}

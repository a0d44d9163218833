/*
 * Tests the customer's orders tab in main. ordersTab logs in, can mark the session as a guest,
 * selects the orders tab and waits for the four status count cards, so every test starts with the
 * first server answer loaded. The tests cover the count cards as filters that turn off on a second
 * tap, an order's dialog copying and opening its link, refreshing to the empty state, and the
 * guest banner that sends guests to login.
 */
package com.misano.arzongram.view.orders

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.login.BaseLoginActivity
import com.misano.arzongram.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class ServiceOrdersFragmentTest : AppTest() {
    private fun View.list(id: Int) = findViewById<RecyclerView>(id)

    /** The orders tab, picked from the bottom navigation, once its first answer is in. */
    private fun ordersTab(user: String, guest: Boolean = false): View {
        loginAs(user)
        // Guest is set after loginAs so it overrides what login stored, and before main starts so
        // the tab reads it from the start.
        pref.isGuest = guest
        val main = start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navOrders
        // Orders is page 0, so selecting the bar item must move the pager there immediately.
        assertEquals(0, main.findViewById<ViewPager>(R.id.viewPager).currentItem)
        // The tab is found by type among main's fragments, so the page must already have its view
        // when the tab is selected.
        val view = main.supportFragmentManager.fragments.first { it is ServiceOrdersFragment }.requireView()
        waitUntil { view.list(R.id.rvCounts).adapter!!.itemCount == 4 }
        return view
    }

    @Test
    fun `lists the orders with status counts and details, and refreshes to the empty state`() {
        val view = ordersTab("09120000002")
        val orders = view.list(R.id.rvServices)
        assertEquals(2, orders.adapter!!.itemCount)
        // The third count card may not be laid out yet, so the test waits for its view holder
        // before reading its value.
        waitUntil { view.list(R.id.rvCounts).findViewHolderForAdapterPosition(2) != null }
        // The third status holds one order, and tapping that card narrows the two orders down to
        // that one.
        assertEquals("1", view.list(R.id.rvCounts).findViewHolderForAdapterPosition(2)!!.itemView
            .findViewById<TextView>(R.id.tvProfileCardValue).text)
        view.list(R.id.rvCounts).tap(2)
        waitUntil { orders.adapter!!.itemCount == 1 }
        orders.tap(0)
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog title is the ordered service's title.
        assertEquals("۱۰۰۰ فالوور ایرانی", dialog.findViewById<TextView>(R.id.tvDialogTitle).text)
        dialog.findViewById<View>(R.id.btnCopyLink).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://instagram.com/sara_shop", clipboard.primaryClip!!.getItemAt(0).text)
        orders.tap(0)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnCheck).performClick()
        // The check button opens the order's link as a view intent, the same link the copy button
        // put on the clipboard.
        nextStarted()!!.run { assertEquals(Intent.ACTION_VIEW to "https://instagram.com/sara_shop", action to dataString) }
        // Clearing the server's orders makes the refresh come back empty; a customer who is not a
        // guest gets the empty view without the guest banner.
        synchronized(server) { server.orders.clear() }
        view.findViewById<SwipeRefreshLayout>(R.id.refresher).pull()
        waitUntil { view.findViewById<View>(R.id.lnrEmpty).visibility == View.VISIBLE }
        assertEquals(View.GONE, view.findViewById<View>(R.id.guestContainer).visibility)
    }

    @Test
    fun `tapping the picked status again clears the filter`() {
        val view = ordersTab("09120000002")
        val orders = view.list(R.id.rvServices)
        view.list(R.id.rvCounts).tap(1)
        waitUntil { orders.adapter!!.itemCount == 1 }
        // Count card 1 is the in-progress status; a second tap on it brings back both orders.
        assertEquals("in_progress", (orders.adapter as ServiceOrdersAdapter).data[0].status)
        view.list(R.id.rvCounts).tap(1)
        waitUntil { orders.adapter!!.itemCount == 2 }
    }

    @Test
    fun `a guest sees the banner whose button opens login`() {
        val view = ordersTab("09120000004", guest = true)
        // A guest sees the empty view with the banner shown over it instead of any orders.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.lnrEmpty).visibility)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.guestContainer).visibility)
        view.findViewById<View>(R.id.btnLoginGuest).performClick()
        assertEquals(BaseLoginActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}

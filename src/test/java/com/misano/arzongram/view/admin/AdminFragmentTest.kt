/*
 * Shares the way into the admin panel with the other admin screen tests and checks the panel
 * itself. AdminScreenTest logs in with the admin number, opens main, switches the bottom bar to
 * the profile tab and waits for the admin badge to become visible before tapping it. openEntry
 * builds on that path and taps one row of the panel's list, so the row index selects the screen.
 * AdminFragmentTest checks the summary cards and that each of the four rows opens its own
 * fragment.
 */
package com.misano.arzongram.view.admin

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.admin.credit.AdminCreditFragment
import com.misano.arzongram.view.admin.credit.AdminOutPaymentFragment
import com.misano.arzongram.view.admin.customers.CustomersFragment
import com.misano.arzongram.view.admin.orders.AdminOrdersFragment
import com.misano.arzongram.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The admin screens' tests reach the panel as the app does: Main → profile tab → admin badge. */
abstract class AdminScreenTest : AppTest() {
    /**
     * Set by openAdmin; openEntry and the tests read main.top(), so openAdmin must run first in
     * every test.
     */
    lateinit var main: MainActivity

    fun openAdmin(): AdminFragment {
        loginAs("09120000001")
        main = start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navProfile
        waitUntil { main.findViewById<View>(R.id.ivAdmin).visibility == View.VISIBLE }
        main.click(R.id.ivAdmin)
        // The panel opens asynchronously, so the test waits for the top fragment to change before
        // casting it.
        waitUntil { main.top() is AdminFragment }
        return main.top() as AdminFragment
    }

    /** Taps the panel's entry at [index] and returns the screen it opened. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Fragment> openEntry(index: Int): T {
        val admin = openAdmin()
        admin.list(R.id.rvAdmin).item(index).performClick()
        // The check compares identity with the panel instead of a type, so any screen pushed on
        // top passes. The unchecked cast then fails at the call site if the wrong screen opened.
        waitUntil { main.top() !== admin }
        return main.top() as T
    }

    /**
     * These helpers search the fragment's current view; requireView throws if the fragment has no
     * view.
     */
    fun Fragment.find(id: Int): View = requireView().findViewById(id)
    fun Fragment.list(id: Int) = requireView().findViewById<RecyclerView>(id)
    fun Fragment.text(id: Int) = (find(id) as TextView).text.toString()
    fun Fragment.type(id: Int, text: String) = (find(id) as TextView).setText(text)
    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
}

class AdminFragmentTest : AdminScreenTest() {
    @Test
    fun `shows the server's admin cards and each entry opens its screen`() {
        val admin = openAdmin()
        val cards = admin.list(R.id.rvSummary)
        // The panel shows three summary cards from the server.
        waitUntil { cards.adapter!!.itemCount == 3 }
        assertEquals("مشتریان", cards.item(0).text(R.id.tvProfileCardTitle))
        assertEquals("3", cards.item(0).text(R.id.tvProfileCardValue))
        assertEquals("3", cards.item(1).text(R.id.tvProfileCardSubValue))
        // Rows 0 to 3 open customers, credit, orders and out-payment, in that order; the other
        // admin tests rely on these indexes.
        listOf(CustomersFragment::class, AdminCreditFragment::class, AdminOrdersFragment::class,
            AdminOutPaymentFragment::class).forEachIndexed { i, screen ->
            admin.list(R.id.rvAdmin).item(i).performClick()
            waitUntil { screen.isInstance(main.top()) }
            // isShown confirms that the new fragment's view is attached and visible, not just
            // created.
            assertTrue(main.top().requireView().isShown)
        }
    }
}

/*
 * Opens the transaction history from profile row 1 for user 2 and checks how each amount is signed
 * and coloured. It then removes that user's transactions on the server and refreshes to see the
 * empty state, its message and the stopped spinner.
 */
package com.misano.arzongram.view.profile.transactions

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import com.misano.arzongram.view.profile.ProfileFragment
import ir.misano.basemodule.commons.getCollor
import org.junit.Assert.assertEquals
import org.junit.Test

class TransactionsFragmentTest : AppTest() {
    @Test
    fun `lists the transactions with sign and colour, and a refresh shows the empty state`() {
        loginAs("09120000002")
        val main = start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navProfile
        val profile = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        profile.requireView().findViewById<RecyclerView>(R.id.rvProfile).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { main.top() is TransactionsFragment }
        val view = main.top().requireView()
        val list = view.findViewById<RecyclerView>(R.id.rvData)
        // Waiting for the holder at position 2 ensures that at least three rows are bound before
        // any of them is read.
        waitUntil { list.findViewHolderForAdapterPosition(2) != null }
        val price = { i: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.tvPrice) }
        // A debit shows its amount with a trailing minus in red, and a credit, row 2, shows a
        // trailing plus in the accent colour.
        assertEquals("12,000 -", price(0).text)
        assertEquals(app.getCollor(R.color.red), price(0).currentTextColor)
        assertEquals("200,000 +", price(2).text)
        assertEquals(app.getCollor(R.color.colorAccent), price(2).currentTextColor)
        assertEquals(View.GONE, view.findViewById<View>(R.id.lnrEmpty).visibility)

        // The server keys transactions by user id, and user 2 is the one logged in, so the refresh
        // then finds none.
        synchronized(server) { server.transactions.removeAll { it["user_id"].asInt == 2 } }
        val refresher = view.findViewById<SwipeRefreshLayout>(R.id.refresher)
        refresher.pull()
        waitUntil { view.findViewById<View>(R.id.lnrEmpty).visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.transactions_empty), view.findViewById<TextView>(R.id.tvEmpty).text)
        assertEquals(0, list.adapter!!.itemCount)
        // The spinner must stop after the refresh even though the list came back empty.
        assertEquals(false, refresher.isRefreshing)
    }
}

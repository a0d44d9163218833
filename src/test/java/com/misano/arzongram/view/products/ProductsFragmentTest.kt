/*
 * Opens the followers category from the home grid and exercises its product list: filtering by the
 * search box, the no-result message, opening a product's details and refreshing after the server's
 * products are removed. Both tests start from the same logged-in state for user 2 through one
 * helper.
 */
package com.misano.arzongram.view.products

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProductsFragmentTest : AppTest() {
    private fun openFollowers(): Pair<MainActivity, View> {
        loginAs("09120000002")
        val main = start(MainActivity::class.java)
        main.findViewById<RecyclerView>(R.id.rvHome).tap(0)
        waitUntil { main.top() is ProductsFragment }
        val view = main.top().requireView()
        // The helper returns only once the list has rows, so the first counts checked are the
        // loaded ones.
        waitUntil { view.findViewById<RecyclerView>(R.id.rvProducts).adapter!!.itemCount > 0 }
        return main to view
    }

    @Test
    fun `lists the tapped category, tells of no result, opens details and refreshes to the empty state`() {
        val (main, view) = openFollowers()
        val list = view.findViewById<RecyclerView>(R.id.rvProducts)
        assertEquals(2, list.adapter!!.itemCount)
        view.findViewById<EditText>(R.id.etSearch).setText("تلگرام")
        // The filter applies as soon as the text changes, with no wait in between.
        assertEquals(0, list.adapter!!.itemCount)
        view.findViewById<TextView>(R.id.tvSearchFailed).run { assertEquals(View.VISIBLE, visibility); assertTrue(text.contains("تلگرام")) }
        view.findViewById<EditText>(R.id.etSearch).setText("")
        list.tap(1)
        waitUntil { main.top() is ProductDetailsFragment }
        assertEquals("۵۰۰ فالوور خارجی", main.top().requireView().findViewById<TextView>(R.id.tvTitleToolbar).text)
        // The followers category has id 1, so removing its products leaves the refresh with
        // nothing to show.
        synchronized(server) { server.products.removeIf { it["category"].asInt == 1 } }
        view.findViewById<SwipeRefreshLayout>(R.id.refresher).pull()
        waitUntil { view.findViewById<View>(R.id.lnrEmpty).visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun `search matches names within the whole loaded list and empty text restores it`() {
        val (_, view) = openFollowers()
        val adapter = view.findViewById<RecyclerView>(R.id.rvProducts).adapter as ProductsAdapter
        val search = view.findViewById<EditText>(R.id.etSearch)
        search.setText("۱۰۰۰")
        assertEquals(listOf(1), adapter.data.map { it.id })
        search.setText("۵۰۰")
        // After the first search narrowed the list to item 1, this search still finds item 2. The
        // filter therefore runs over the full loaded list, not over the previous result.
        assertEquals(listOf(2), adapter.data.map { it.id })
        search.setText("")
        assertEquals(listOf(1, 2), adapter.data.map { it.id })
        assertEquals(View.GONE, view.findViewById<View>(R.id.tvSearchFailed).visibility)
    }
}

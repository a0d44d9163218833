/*
 * Checks the home services screen: the category grid and slider the server sends, the empty state
 * after the server's categories are cleared and refreshed, and whether the VIP icon is shown for a
 * VIP user and hidden for others.
 */
package com.misano.arzongram.view.services

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import com.misano.arzongram.view.vip.VipFragment
import com.smarteist.autoimageslider.SliderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ServicesFragmentTest : AppTest() {
    @Test
    fun `shows categories and slides, refreshes to the empty state, and a VIP opens the VIP screen`() {
        loginAs("09120000003")
        val main = start(MainActivity::class.java)
        val services = main.supportFragmentManager.fragments.first { it is ServicesFragment }.requireView()
        val grid = main.findViewById<RecyclerView>(R.id.rvHome)
        // The test goes on only once both the three categories and the two slides have loaded.
        waitUntil { grid.adapter!!.itemCount == 3 && main.findViewById<SliderView>(R.id.imageSlider).childCount == 2 }
        synchronized(server) { server.categories.clear() }
        services.findViewById<SwipeRefreshLayout>(R.id.refresher).pull()
        waitUntil { services.findViewById<View>(R.id.lnrEmpty).visibility == View.VISIBLE }
        assertEquals(0, grid.adapter!!.itemCount)
        main.click(R.id.ivVip)
        waitUntil { main.top() is VipFragment }
    }

    @Test
    fun `the VIP icon is hidden from other customers`() {
        loginAs("09120000002")
        val main = start(MainActivity::class.java)
        // The check runs right after start with no wait, so for a user who is not VIP the icon is
        // hidden from the start.
        assertTrue(main.findViewById<View>(R.id.ivVip).visibility == View.GONE)
    }
}

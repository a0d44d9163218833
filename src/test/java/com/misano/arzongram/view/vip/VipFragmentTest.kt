/*
 * Opens the VIP screen through the home VIP icon as VIP user 3. It checks that picking a server
 * lists that server's products, and that a refresh reloads the server list from the test server's
 * VIP panels.
 */
package com.misano.arzongram.view.vip

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class VipFragmentTest : AppTest() {
    @Test
    fun `lists the servers, shows the picked server's products and refreshes the servers`() {
        loginAs("09120000003")
        val main = start(MainActivity::class.java)
        main.click(R.id.ivVip)
        waitUntil { main.top() is VipFragment }
        val view = main.top().requireView()
        val servers = view.findViewById<RecyclerView>(R.id.rvServers)
        val products = view.findViewById<RecyclerView>(R.id.rvServerProducts)
        waitUntil { servers.adapter!!.itemCount == 2 }
        servers.tap(0)
        waitUntil { products.adapter!!.itemCount == 2 }
        products.tap(0)
        products.findViewHolderForAdapterPosition(0)!!.itemView.run {
            assertEquals("فالوور پرسرعت", findViewById<TextView>(R.id.tvName).text)
            // The price here is shown without a thousands separator, unlike the prices on the
            // other screens.
            assertEquals("35000", findViewById<TextView>(R.id.tvPrice).text)
        }
        servers.tap(1)
        waitUntil { products.adapter!!.itemCount == 1 }
        // Servers are listed from the VIP panels, so removing one leaves a single server after the
        // refresh.
        synchronized(server) { server.vipPanels.removeAt(0) }
        view.findViewById<SwipeRefreshLayout>(R.id.refresher).pull()
        waitUntil { servers.adapter!!.itemCount == 1 }
    }
}

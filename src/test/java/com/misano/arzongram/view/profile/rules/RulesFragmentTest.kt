/*
 * Sets a rules text on the test server, opens the rules screen from profile row 6 and waits until
 * that exact text is shown. Reaching the end of the wait is the only check.
 */
package com.misano.arzongram.view.profile.rules

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import com.misano.arzongram.view.profile.ProfileFragment
import org.junit.Test

class RulesFragmentTest : AppTest() {
    @Test
    fun `shows the rules text from the server`() {
        synchronized(server) { server.settings.addProperty("rules", "قانون آزمایشی") }
        loginAs("09120000002")
        val main = start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navProfile
        val profile = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        profile.requireView().findViewById<RecyclerView>(R.id.rvProfile).findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        // The safe casts let the wait keep going while another screen is still on top or the view
        // is not yet created.
        waitUntil { (main.top() as? RulesFragment)?.view?.findViewById<TextView>(R.id.tvRules)?.text == "قانون آزمایشی" }
    }
}

/*
 * Opens the profile tab through the bottom navigation and checks its header, badges, summary cards
 * and menu rows. It also checks how those behave while no user could be loaded. The menu rows are
 * reached by adapter position: 0 opens credit, 1 transactions, 2 edit, 3 to 5 external links, 6
 * rules and 7 logout. Changes made on the server show up only after an explicit reload.
 */
package com.misano.arzongram.view.profile

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.login.BaseLoginActivity
import com.misano.arzongram.view.main.MainActivity
import com.misano.arzongram.view.profile.credit.CreditFragment
import com.misano.arzongram.view.profile.edit.EditUserFragment
import com.misano.arzongram.view.profile.rules.RulesFragment
import com.misano.arzongram.view.profile.transactions.TransactionsFragment
import com.misano.arzongram.view.profile.user.UserDetailsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class ProfileFragmentTest : AppTest() {
    /**
     * Kept so that the helpers and tests can check which screen is on top after a click.
     */
    private lateinit var main: MainActivity

    private fun openProfile(username: String): ProfileFragment {
        loginAs(username)
        main = start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navProfile
        // There must be exactly one profile fragment once the tab is selected.
        return main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
    }

    private fun ProfileFragment.row(list: Int, i: Int) =
        requireView().findViewById<RecyclerView>(list).findViewHolderForAdapterPosition(i)!!.itemView

    private fun ProfileFragment.visible(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun `shows the summary cards, name, badges and version, and a refresh reloads them`() {
        val profile = openProfile("09120000003")
        waitUntil { profile.user != null }
        val view = profile.requireView()
        assertEquals("رضا کریمی", view.findViewById<TextView>(R.id.tvProfileName).text)
        assertEquals("1.3.3", view.findViewById<TextView>(R.id.tvVersion).text)
        // User 3 is VIP but not admin, and the VIP flag is also stored in the preferences.
        assertTrue(profile.visible(R.id.ivVip) && !profile.visible(R.id.ivAdmin) && pref.isVip)
        assertEquals(3, view.findViewById<RecyclerView>(R.id.rvSummary).adapter!!.itemCount)
        assertEquals("20,000", profile.row(R.id.rvSummary, 0).findViewById<TextView>(R.id.tvProfileCardValue).text)
        // Making the user an admin with 30,000 credit on the server changes nothing on screen
        // until the info header is clicked to reload.
        synchronized(server) { server.userByUsername("09120000003")!!.apply { addProperty("is_admin", true); addProperty("credit", 30000) } }
        view.findViewById<View>(R.id.lnrProfileInfo).performClick()
        waitUntil { profile.visible(R.id.ivAdmin) }
        assertTrue(pref.isAdmin && pref.credit == 30000)
        assertEquals("30,000", profile.row(R.id.rvSummary, 0).findViewById<TextView>(R.id.tvProfileCardValue).text)
    }

    @Test
    fun `show profile and edit toast and reload while no user is loaded, then show profile opens the details`() {
        // With the server stopped, the profile cannot load a user, which is the state this test
        // needs.
        server.stop()
        val profile = openProfile("09120000002")
        profile.requireView().findViewById<View>(R.id.tvProfileShow).performClick()
        assertEquals(app.getString(R.string.no_user_loaded), toast())
        // Resetting the toasts makes the next check read the edit row's toast rather than the
        // earlier one.
        ShadowToast.reset()
        profile.row(R.id.rvProfile, 2).performClick()
        assertEquals(app.getString(R.string.no_user_loaded), toast())
        // The server restarts on the same port, so the app's base address stays valid.
        server.start(server.port)
        // With no user loaded, this click starts a reload instead of opening the details.
        profile.requireView().findViewById<View>(R.id.tvProfileShow).performClick()
        waitUntil { profile.user != null }
        // A second click, made once the user has loaded, opens the details screen.
        profile.requireView().findViewById<View>(R.id.tvProfileShow).performClick()
        waitUntil { main.top() is UserDetailsFragment }
    }

    @Test
    fun `menu items open their screens and links, and logout clears the session`() {
        val profile = openProfile("09120000002")
        // These links are set after the screen starts, yet the rows below open exactly these
        // values.
        pref.apply { whatsappUrl = "https://wa.example/1"; supportNumber = "02100000000"; telegramUrl = "https://t.me/x" }
        waitUntil { profile.user != null }
        listOf(0 to CreditFragment::class, 1 to TransactionsFragment::class, 2 to EditUserFragment::class, 6 to RulesFragment::class)
            .forEach { (i, screen) -> profile.row(R.id.rvProfile, i).performClick(); waitUntil { screen.isInstance(main.top()) } }
        listOf(3 to "https://wa.example/1", 4 to "tel:02100000000", 5 to "https://t.me/x").forEach { (i, uri) ->
            profile.row(R.id.rvProfile, i).performClick()
            val intent = nextStarted()!!
            // Only the phone row, row 4, dials, and the two link rows open a view intent.
            assertEquals(if (i == 4) Intent.ACTION_DIAL else Intent.ACTION_VIEW, intent.action)
            assertEquals(uri, intent.dataString)
        }
        profile.row(R.id.rvProfile, 7).performClick()
        assertEquals(BaseLoginActivity::class.java.name, nextStarted()!!.component!!.className)
        // Logout finishes the main activity and resets the token, username and user id in the
        // preferences.
        assertTrue(main.isFinishing && !pref.isLoggedIn && pref.token == "" && pref.userId == -1 && pref.username == "")
    }
}

/*
 * Tests the first login screen's ways out: guest login, the rules page, and the two links to the
 * support site.
 */
package com.misano.arzongram.view.login

import android.content.Intent
import android.widget.TextView
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import com.misano.arzongram.view.profile.rules.RulesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class BaseLoginFragmentTest : AppTest() {
    @Test
    fun `the guest button logs in as a guest and opens main`() {
        val login = start(BaseLoginActivity::class.java)
        login.click(R.id.btnGuest)
        assertEquals(MainActivity::class.java.name, awaitStarted().component!!.className)
        assertTrue(pref.isLoggedIn && pref.isGuest)
        // The saved token must be the one the server issued for the generated guest username.
        assertEquals(server.tokenOf(pref.username), pref.token)
        // The login activity finishes itself, so it does not stay under main.
        assertTrue(login.isFinishing)
    }

    @Test
    fun `the rules link shows the server's rules`() {
        val login = start(BaseLoginActivity::class.java)
        login.click(R.id.tvRules)
        waitUntil { login.top() is RulesFragment }
        val rules = login.top().requireView().findViewById<TextView>(R.id.tvRules)
        // The rules text must match the server's settings entry, not a local resource.
        waitUntil { rules.text.toString() == server.settings["rules"].asString }
    }

    @Test
    fun `powered by and privacy open the support site`() {
        // The site is set before the activity starts, so its links read this value.
        pref.supportSite = "https://support.app.example"
        val login = start(BaseLoginActivity::class.java)
        for (link in listOf(R.id.lnrPoweredBy, R.id.lnrPrivacy)) {
            login.click(link)
            val view = nextStarted()!!
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals(pref.supportSite, view.dataString)
        }
    }
}

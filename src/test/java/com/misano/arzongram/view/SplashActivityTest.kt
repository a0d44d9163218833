/*
 * Runs SplashActivity against the in-process server and checks where it sends the user once the
 * config call returns: to login for a fresh install, to main for a stored session. It also covers
 * the offline path, where a retry text appears and tapping it repeats the call.
 */
package com.misano.arzongram.view

import android.view.View
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.login.BaseLoginActivity
import com.misano.arzongram.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class SplashActivityTest : AppTest() {
    @Test
    fun `fetches the config and sends a new install to login`() {
        val splash = start(SplashActivity::class.java)
        assertEquals("1.3.3", splash.text(R.id.tvVersion))
        assertEquals(BaseLoginActivity::class.java.name, awaitStarted().component!!.className)
        // The support number is stored in preferences from the config answer, which shows that the
        // fetch completed and its result was saved.
        assertEquals("02100000000", pref.supportNumber)
    }

    @Test
    fun `a logged-in customer goes to main`() {
        loginAs("09120000002")
        start(SplashActivity::class.java)
        assertEquals(MainActivity::class.java.name, awaitStarted().component!!.className)
    }

    @Test
    fun `no server shows the retry text and a tap retries`() {
        server.stop()
        val splash = start(SplashActivity::class.java)
        waitUntil { splash.findViewById<View>(R.id.tvNoInternet).visibility == View.VISIBLE }
        // Restarting on the same port lets the retried request reach the server at the address the
        // first attempt used.
        server.start(server.port)
        splash.click(R.id.tvNoInternet)
        assertEquals(BaseLoginActivity::class.java.name, awaitStarted().component!!.className)
    }
}

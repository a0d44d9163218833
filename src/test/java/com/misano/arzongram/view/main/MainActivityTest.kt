/*
 * Tests the main screen's three-page pager, its sync with the bottom bar, and its session
 * handling. A follow-up event posted on the default EventBus must jump to the orders page. The
 * push token must be sent to the server and the all topic subscribed. A request answered with 401
 * must log out to login and clear the token.
 */
package com.misano.arzongram.view.main

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.repository.events.OnOrderFollowupEvent
import com.misano.arzongram.view.login.BaseLoginActivity
import com.misano.arzongram.view.orders.ServiceOrdersFragment
import com.misano.arzongram.view.profile.ProfileFragment
import com.misano.arzongram.view.services.ServicesFragment
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class MainActivityTest : AppTest() {
    @Test
    fun `opens on services, the bar and a follow-up switch tabs, and the push token reaches the server`() {
        loginAs("09120000002")
        val main = start(MainActivity::class.java)
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val pages = pager.adapter as FragmentPagerAdapter
        assertEquals(listOf(ServiceOrdersFragment::class, ServicesFragment::class, ProfileFragment::class),
            (0..2).map { pages.getItem(it)::class })
        // The pages are orders, services and profile, and main opens on the middle one, services.
        assertEquals(1, pager.currentItem)
        assertEquals(R.id.navServices, bar.selectedItemId)
        bar.selectedItemId = R.id.navProfile
        assertEquals(2, pager.currentItem)
        // The assertions follow the post with no wait, so the page switch must happen during the
        // post.
        EventBus.getDefault().post(OnOrderFollowupEvent("1001"))
        assertEquals(0, pager.currentItem)
        assertEquals(R.id.navOrders, bar.selectedItemId)
        val token = FirebaseMessaging.getInstance().token.result
        waitUntil { synchronized(server) { server.fcmTokens[2] } == token }
        // Subscription to the all topic is checked right after the token, with no separate wait.
        assertTrue("all" in FirebaseMessaging.getInstance().topics)
    }

    @Test
    fun `a 401 from the server logs out to the login screen`() {
        loginAs("09120000002")
        // An unknown token makes main's authenticated requests fail with 401.
        pref.token = "expired"
        start(MainActivity::class.java)
        waitUntil { !pref.isLoggedIn }
        val started = generateSequence { nextStarted() }.map { it.component?.className }.toList()
        assertTrue(BaseLoginActivity::class.java.name in started)
        // Logging out stores an empty token, not a missing one.
        assertEquals("", pref.token)
    }
}

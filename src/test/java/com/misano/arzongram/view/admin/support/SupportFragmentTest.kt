/*
 * Checks that the customer and admin support screens each load their chat page into the WebView.
 * chatPage logs in as admin, opens main, swaps the given fragment into the main container and
 * returns the last URL the shadow WebView was asked to load.
 */
package com.misano.arzongram.view.admin.support

import android.webkit.WebView
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.changeTo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SupportFragmentTest : AppTest() {
    private fun chatPage(fragment: BaseFragment): String? {
        loginAs("09120000001")
        val main = start(MainActivity::class.java)
        main.supportFragmentManager.changeTo(R.id.mainContainer, fragment)
        // The test waits for both identity and a created view, because requireView would throw
        // before the view exists.
        waitUntil { main.top() === fragment && fragment.view != null }
        return shadowOf(fragment.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
    }

    @Test
    fun `the customer and admin support screens load their chat pages`() {
        assertEquals("https://www.goftino.com/c/GOFTINO_CHAT_ID", chatPage(SupportFragment()))
        assertEquals("https://www.goftino.com/app/chatlist/GOFTINO_ACCOUNT_ID", chatPage(AdminSupportFragment()))
    }
}

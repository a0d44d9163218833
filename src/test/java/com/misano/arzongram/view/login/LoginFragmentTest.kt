/*
 * Tests that the login form checks the phone number before any code request reaches the server.
 */
package com.misano.arzongram.view.login

import android.view.View
import android.widget.EditText
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LoginFragmentTest : AppTest() {
    @Test
    fun `a badly formed number only toasts, a good one asks the server for a code`() {
        val login = start(BaseLoginActivity::class.java)
        login.click(R.id.btnLogin)
        waitUntil { login.top() is LoginFragment }
        val view = login.top().requireView()
        val number = view.findViewById<EditText>(R.id.etNumberLogin)
        // The bad inputs cover an empty field, ten and twelve digits, a leading 1 instead of 0,
        // and a letter; the good number below is eleven digits beginning 09.
        val bad = listOf("", "0912000000", "091200000022", "19120000002", "0912000000a")
        bad.forEach {
            number.setText(it)
            view.findViewById<View>(R.id.btnLogin).performClick()
        }
        // One toast per bad tap and no dialog show that each number is rejected locally.
        assertEquals(bad.size, ShadowToast.shownToastCount())
        assertEquals("شماره همراه شما صحیح نمی باشد", toast())
        assertNull(ShadowDialog.getLatestDialog())
        // After waiting, the server must still hold no code, which shows no request went out.
        settle(1000)
        assertTrue(synchronized(server) { server.codes.isEmpty() })
        number.setText("09120000002")
        view.findViewById<View>(R.id.btnLogin).performClick()
        waitUntil { synchronized(server) { "09120000002" in server.codes } }
    }
}

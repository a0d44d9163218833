package com.misano.arzongram.view.login

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SendReqFragmentTest : AppTest() {
    private fun codeScreen(number: String): BaseLoginActivity {
        val login = start(BaseLoginActivity::class.java)
        login.click(R.id.btnLogin)
        waitUntil { login.top() is LoginFragment }
        login.top().requireView().run {
            findViewById<EditText>(R.id.etNumberLogin).setText(number)
            findViewById<View>(R.id.btnLogin).performClick()
        }
        waitUntil { login.top() is SendReqFragment }
        return login
    }

    private fun code(number: String) = synchronized(server) { server.codes[number] }

    @Test
    fun `the code the server sent types itself in and logs in to main`() {
        val login = codeScreen("09120000002")
        val code = code("09120000002")
        var next: Intent? = null
        waitUntil { next = next ?: nextStarted(); next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals(code, login.top().requireView().findViewById<EditText>(R.id.etRegCode).text.toString())
        assertEquals("سارا احمدی", pref.name)
        assertEquals(server.tokenOf("09120000002"), pref.token)
        assertTrue(pref.isLoggedIn && !pref.isGuest)
    }

    @Test
    fun `a user with a blank name goes on to signup with the number`() {
        val login = codeScreen("09120000004")
        waitUntil { login.top() is SingupFragment }
        assertEquals("09120000004", login.top().requireView().findViewById<EditText>(R.id.etNumberSignup).text.toString())
        assertEquals(server.tokenOf("09120000004"), pref.token)
    }

    @Test
    fun `resend asks to confirm the number, then the server sends a new code`() {
        val login = codeScreen("09120000002")
        val first = code("09120000002")
        login.top().requireView().findViewById<View>(R.id.tvResendReqCode).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.tvMessageDialog).text.contains("09120000002"))
        dialog.findViewById<View>(R.id.btnDoneDialog).performClick()
        waitUntil { code("09120000002").let { it != null && it != first } }
    }
}

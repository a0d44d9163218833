/*
 * Tests the code entry step after a number is submitted. The server records each code it sends in
 * codes, keyed by number, and the tests read that map. They check that the sent code types itself
 * into the field and logs in, that a refusal from the server offers signup with the number carried
 * over, and that resending, after the number is confirmed, makes the server send a different code.
 */
package com.misano.arzongram.view.login

import android.app.Dialog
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
    /**
     * logIn submits the number; the test then waits for the code screen before any code is read.
     */
    private fun codeScreen(number: String) = logIn(number).also { login -> waitUntil { login.top() is SendReqFragment } }

    private fun code(number: String) = synchronized(server) { server.codes[number] }

    @Test
    fun `the code the server sent types itself in and logs in to main`() {
        val login = codeScreen("09120000002")
        val code = code("09120000002")
        assertEquals(MainActivity::class.java.name, awaitStarted().component!!.className)
        // The field must still hold the exact code the server sent after main has started.
        assertEquals(code, login.top().requireView().findViewById<EditText>(R.id.etRegCode).text.toString())
        assertEquals("سارا احمدی", pref.name)
        assertEquals(server.tokenOf("09120000002"), pref.token)
        assertTrue(pref.isLoggedIn && !pref.isGuest)
    }

    @Test
    fun `a refused login offers signup with the number`() {
        // The stand-in refuses a number held by a guest account.
        synchronized(server) { server.userByUsername("09120000004")!!.addProperty("type", "guest") }
        val login = logIn("09120000004")
        var offer: Dialog? = null
        // Only a dialog that has the confirm button counts, so any other latest dialog is ignored
        // while waiting.
        waitUntil { offer = ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.btnDoneDialog) != null }; offer != null }
        assertTrue(offer!!.findViewById<TextView>(R.id.tvMessageDialog).text.contains("ثبت نام"))
        offer!!.findViewById<View>(R.id.btnDoneDialog).performClick()
        waitUntil { login.top() is SingupFragment }
        assertEquals("09120000004", login.top().requireView().findViewById<EditText>(R.id.etNumberSignup).text.toString())
    }

    @Test
    fun `resend asks to confirm the number, then the server sends a new code`() {
        val login = codeScreen("09120000002")
        val first = code("09120000002")
        login.top().requireView().findViewById<View>(R.id.tvResendReqCode).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<TextView>(R.id.tvMessageDialog).text.contains("09120000002"))
        dialog.findViewById<View>(R.id.btnDoneDialog).performClick()
        // The new code must be present and differ from the first, so a repeat of the old value
        // would not pass.
        waitUntil { code("09120000002").let { it != null && it != first } }
    }
}

package com.misano.arzongram.view.login

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class SingupFragmentTest : AppTest() {
    @Test
    fun `an unknown number is offered signup, which checks the number, saves the names and opens main`() {
        val login = start(BaseLoginActivity::class.java)
        login.click(R.id.btnLogin)
        waitUntil { login.top() is LoginFragment }
        login.top().requireView().run {
            findViewById<EditText>(R.id.etNumberLogin).setText("09129999999")
            findViewById<View>(R.id.btnLogin).performClick()
        }
        var offer: Dialog? = null
        waitUntil { offer = ShadowDialog.getLatestDialog()?.takeIf { it.findViewById<View>(R.id.btnDoneDialog) != null }; offer != null }
        assertTrue(offer!!.findViewById<TextView>(R.id.tvMessageDialog).text.contains("ثبت نام"))
        offer!!.findViewById<View>(R.id.btnDoneDialog).performClick()
        waitUntil { login.top() is SingupFragment }
        val view = login.top().requireView()
        val number = view.findViewById<EditText>(R.id.etNumberSignup)
        assertEquals("09129999999", number.text.toString())
        number.setText("9129999999")
        view.findViewById<View>(R.id.btnSingup).performClick()
        assertEquals("شماره موبایل شما صحیح نیست", toast())
        number.setText("09129999999")
        view.findViewById<EditText>(R.id.etNameSingup).setText("علی")
        view.findViewById<EditText>(R.id.etFamilySingup).setText("رضایی")
        view.findViewById<View>(R.id.btnSingup).performClick()
        var next: Intent? = null
        waitUntil { next = next ?: nextStarted(); next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        synchronized(server) {
            assertEquals("رضایی", server.userByUsername("09129999999")!!["last_name"].asString)
            assertNull(server.userByUsername("9129999999"))
        }
    }
}

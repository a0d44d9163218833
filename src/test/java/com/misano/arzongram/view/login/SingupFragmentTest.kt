/*
 * Follows a number the server does not know from code entry through signup and into main. Signup
 * opens with the number carried over and a token already saved. It rejects a ten-digit number with
 * a toast, then saves the first and last name under the eleven-digit number. The last part opens
 * main from the started intent and checks that the profile shows the new name and that nothing
 * sends the user back to login.
 */
package com.misano.arzongram.view.login

import android.view.View
import android.widget.EditText
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class SingupFragmentTest : AppTest() {
    @Test
    fun `a new number goes from its code to signup, which checks the number, saves the names and opens main, still logged in`() {
        val login = logIn("09129999999")
        waitUntil { login.top() is SendReqFragment }
        // The server takes only the code it sent, so reaching signup means the code typed itself in.
        waitUntil { login.top() is SingupFragment }
        // The token is already saved before signup, so the profile update that follows is made as
        // this user.
        assertEquals(server.tokenOf("09129999999"), pref.token)
        val view = login.top().requireView()
        val number = view.findViewById<EditText>(R.id.etNumberSignup)
        assertEquals("09129999999", number.text.toString())
        // Dropping the leading 0 leaves ten digits, which must be refused before any request.
        number.setText("9129999999")
        view.findViewById<View>(R.id.btnSingup).performClick()
        assertEquals("شماره موبایل شما صحیح نیست", toast())
        number.setText("09129999999")
        view.findViewById<EditText>(R.id.etNameSingup).setText("علی")
        view.findViewById<EditText>(R.id.etFamilySingup).setText("رضایی")
        view.findViewById<View>(R.id.btnSingup).performClick()
        val next = awaitStarted()
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        synchronized(server) {
            assertEquals("رضایی", server.userByUsername("09129999999")!!["last_name"].asString)
            // No account was created under the rejected ten-digit form.
            assertNull(server.userByUsername("9129999999"))
        }

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navProfile
        waitUntil { main.text(R.id.tvProfileName) == "علی رضایی" }
        settle()
        assertTrue(pref.isLoggedIn)
        // Every remaining started intent is drained, and none may open login, so the session held
        // after signup.
        assertFalse(generateSequence { nextStarted() }.any { it.component?.className == BaseLoginActivity::class.java.name })
    }
}

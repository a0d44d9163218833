/*
 * Tests the admin credit screen, which is the second panel entry. The first test looks users up by
 * number, then submits a gift credit with the transaction switch turned on and checks the server's
 * balance and transaction log. The second test checks that each gap in the form, and an
 * out-of-range price, only shows a toast. Server state is read inside synchronized blocks because
 * the app's requests change it away from the test thread.
 */
package com.misano.arzongram.view.admin.credit

import android.view.View
import android.widget.CompoundButton
import com.misano.arzongram.R
import com.misano.arzongram.view.admin.AdminScreenTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class AdminCreditFragmentTest : AdminScreenTest() {
    @Test
    fun `checks a user, hides the panel for an unknown one and adds gift credit on the server`() {
        val screen = openEntry<AdminCreditFragment>(1)
        val panel = screen.find(R.id.lnrUserCheck)
        screen.type(R.id.etUser, "09120000003")
        screen.find(R.id.btnCheckUser).performClick()
        // The user panel appears only after the lookup answers; looking up an unknown number must
        // hide it again.
        waitUntil { panel.visibility == View.VISIBLE }
        assertEquals("رضا کریمی", screen.text(R.id.tvUserName))
        assertEquals(View.VISIBLE, screen.find(R.id.lnrVip).visibility)
        assertEquals("20,000", screen.text(R.id.tvUserCredit))
        screen.type(R.id.etUser, "09129999999")
        screen.find(R.id.btnCheckUser).performClick()
        waitUntil { panel.visibility == View.GONE }

        screen.type(R.id.etUser, "09120000002")
        screen.type(R.id.etMaterial, "5000")
        (screen.find(R.id.swTransactionType) as CompoundButton).isChecked = true
        screen.find(R.id.btnSubmit).performClick()
        // The form clears itself after a successful submit, so an empty user field marks the
        // request as done.
        waitUntil { screen.text(R.id.etUser).isEmpty() }
        assertEquals("", screen.text(R.id.etMaterial))
        synchronized(server) {
            // 143,000 before, as the customers dialog shows, plus the 5000 gift gives 148,000.
            assertEquals(148_000, server.userByUsername("09120000002")!!["credit"].asInt)
            assertEquals("هدیه", server.transactions.last()["type"].asString)
        }
        assertTrue(toast()!!.startsWith("مبلغ 5000"))
    }

    @Test
    fun `an empty username or price, or a price past the Int range, only toasts and sends nothing`() {
        val screen = openEntry<AdminCreditFragment>(1)
        val before = synchronized(server) { server.transactions.size }
        fun tapWarns(id: Int, warning: Int = R.string.missing_enter_data) {
            ShadowToast.reset()
            screen.find(id).performClick()
            assertEquals(app.getString(warning), toast())
        }
        tapWarns(R.id.btnCheckUser)
        tapWarns(R.id.btnSubmit)
        screen.type(R.id.etUser, "09120000002")
        tapWarns(R.id.btnSubmit)
        // 3000000000 is above Int.MAX_VALUE (2147483647), so it is refused with the invalid price
        // warning and never sent.
        screen.type(R.id.etMaterial, "3000000000")
        tapWarns(R.id.btnSubmit, R.string.invalid_price)
        screen.type(R.id.etUser, "")
        screen.type(R.id.etMaterial, "5000")
        tapWarns(R.id.btnSubmit)
        // settle runs before the count check so that a request sent by mistake would already have
        // reached the server.
        settle()
        assertEquals(before, synchronized(server) { server.transactions.size })
    }
}

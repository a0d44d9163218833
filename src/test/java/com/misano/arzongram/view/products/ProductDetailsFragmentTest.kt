/*
 * Drives the product details screen from the home grid through the products list, and submits
 * orders through the real views against the shared test server. Each path shows its own outcome: a
 * paid order moves credit and goes to the orders tab, an empty page only toasts, a guest is sent
 * to login, short credit leads to the credit screen, and an admin gift charges nobody. Server
 * state is always read under its lock, and dialogs are told apart by comparing them with the one
 * shown before a submit.
 */
package com.misano.arzongram.view.products

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.switchmaterial.SwitchMaterial
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.login.BaseLoginActivity
import com.misano.arzongram.view.main.MainActivity
import com.misano.arzongram.view.orders.ServiceOrdersFragment
import com.misano.arzongram.view.profile.credit.CreditFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

class ProductDetailsFragmentTest : AppTest() {
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens the first follower product as [user], the credit known once the server has told it. */
    private fun openDetails(user: String, guest: Boolean = false): Pair<MainActivity, View> {
        loginAs(user)
        pref.isGuest = guest
        // Setting the credit to -1 first means the wait below passes only after the server's
        // credit has really been stored, and not on a value left by an earlier login.
        pref.credit = -1
        val main = start(MainActivity::class.java)
        // Tapping row 0 of the home grid opens the followers category, and row 0 there is the
        // 45,000 product that every test orders.
        main.findViewById<RecyclerView>(R.id.rvHome).tap(0)
        waitUntil { main.top() is ProductsFragment }
        main.top().requireView().findViewById<RecyclerView>(R.id.rvProducts).tap(0)
        waitUntil { main.top() is ProductDetailsFragment }
        val view = main.top().requireView()
        waitUntil { view.text(R.id.tvProductPrice) == "45,000" && pref.credit >= 0 }
        return main to view
    }

    /**
     * Types the page, presses submit and returns the dialog this submit opened. It returns null or
     * an older dialog when none was opened.
     */
    private fun submit(view: View, page: String): Dialog? {
        val before = ShadowDialog.getLatestDialog()
        view.findViewById<EditText>(R.id.etProfileId).setText(page)
        view.findViewById<View>(R.id.btnSubmitOrder).performClick()
        // An empty page raises only a toast, so there is no new dialog to wait for. Otherwise the
        // wait ends once the latest dialog is no longer the one captured before the click.
        if (page.isNotEmpty()) waitUntil { ShadowDialog.getLatestDialog() !== before }
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.title() = findViewById<TextView>(R.id.tvTitleDialog).text.toString()

    /**
     * Reports whether the server has logged an event of the given type. The read is made under the
     * server's lock, like every other server read here.
     */
    private fun logged(type: String) = synchronized(server) { server.logs.any { it["type"].asString == type } }

    @Test
    fun `shows the product from the server and orders it on credit, then follows it up in the orders tab`() {
        val (main, view) = openDetails("09120000002")
        assertEquals("فالوور ایرانی - ۱۰۰۰ عدد", view.text(R.id.tvProductTitle))
        assertEquals("5,000", view.text(R.id.tvDiscountPrice))
        assertEquals("143,000", view.text(R.id.tvUserCredit))
        val done = submit(view, "https://instagram.com/new_page")!!
        synchronized(server) {
            assertEquals("https://instagram.com/new_page", server.orders.last()["customer"].asJsonObject["username"].asString)
            // The user's credit goes from 143,000 to 98,000, which is the shown price of 45,000
            // taken off.
            assertEquals(98000, server.userByUsername("09120000002")!!["credit"].asInt)
        }
        done.findViewById<View>(R.id.btnFollowup).performClick()
        // The follow-up button switches the pager to tab 0, the orders tab.
        waitUntil { main.findViewById<ViewPager>(R.id.viewPager).currentItem == 0 }
        assertFalse(done.isShowing)
        // The products and details screens must be gone from the back stack, not merely hidden.
        assertTrue(main.supportFragmentManager.fragments.none { it is ProductsFragment || it is ProductDetailsFragment })
        val orders = main.supportFragmentManager.fragments.first { it is ServiceOrdersFragment }.requireView()
        val list = orders.findViewById<RecyclerView>(R.id.rvServices)
        waitUntil { list.adapter!!.itemCount == 3 }
        assertTrue(orders.isShown)
        // The order just made is expected at position 0, so the list shows the newest order first.
        assertEquals(synchronized(server) { server.orders.last()["id"].asString }, list.item(0).text(R.id.tvOrderId))
    }

    @Test
    fun `submit stops on an empty page, a guest and short credit, and an admin orders for another as a gift`() {
        val (_, guestView) = openDetails("09120000002", guest = true)
        submit(guestView, "")
        // No dialog is opened for an empty page, only this toast.
        assertEquals(app.getString(R.string.missing_enter_data), toast())
        val guestDialog = submit(guestView, "https://instagram.com/x")!!
        assertEquals(app.getString(R.string.guest), guestDialog.title())
        waitUntil { logged("guest_submit_order") }
        guestDialog.findViewById<View>(R.id.btnDoneDialog).performClick()
        assertEquals(BaseLoginActivity::class.java.name, nextStarted()!!.component!!.className)

        val (reza, rezaView) = openDetails("09120000003")
        // User 3 holds 20,000 credit, which is less than the 45,000 price, so the
        // not-enough-credit dialog opens instead of the order going through.
        val short = submit(rezaView, "https://instagram.com/x")!!
        assertEquals(app.getString(R.string.notEnoughCreditTitle), short.title())
        waitUntil { logged("submit_order") }
        short.findViewById<View>(R.id.btnDoneDialog).performClick()
        waitUntil { reza.top() is CreditFragment }

        // The order count is taken before the admin submits, so exactly one new order can be
        // checked.
        val count = synchronized(server) { server.orders.size }
        val (_, adminView) = openDetails("09120000001")
        adminView.findViewById<EditText>(R.id.etUser).setText("09120000002")
        adminView.findViewById<SwitchMaterial>(R.id.swOrderType).isChecked = true
        val done = submit(adminView, "https://instagram.com/gift_page")!!
        synchronized(server) {
            assertEquals(count + 1, server.orders.size)
            // The typed user, id 2, becomes the owner, while the admin, id 1, is recorded as the
            // one who submitted it.
            assertEquals(listOf(2, 1), server.orders.last().run { listOf(this["owner"].asInt, this["submitted_by"].asInt) })
            assertEquals("gift", server.orders.last()["type"].asString)
            // A gift leaves the owner's credit at 143,000, so the owner is not charged.
            assertEquals(143000, server.userByUsername("09120000002")!!["credit"].asInt)
        }
        done.findViewById<View>(R.id.btnClose).performClick()
        assertFalse(done.isShowing)
    }
}

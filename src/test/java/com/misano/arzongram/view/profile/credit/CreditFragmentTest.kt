/*
 * Reaches the credit screen from profile row 0 after setting, on the test server, which payment
 * methods are enabled. It then checks how the screen answers each one. Online payment opens a
 * gateway page and records a payment. Card payment shows a dialog with a copy button and a receipt
 * button. The in-app price grid fills the amount, and a paid purchase is forwarded to the server
 * and raises the credit. The shared fields hold the activity and the credit view that openCredit
 * sets, so the helpers below must be called after it.
 */
package com.misano.arzongram.view.profile.credit

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.misano.arzongram.AppTest
import com.misano.arzongram.R
import com.misano.arzongram.view.main.MainActivity
import com.misano.arzongram.view.profile.ProfileFragment
import com.misano.arzongram.view.profile.credit.bazaar.BazaarPriceAdapter
import com.misano.arzongram.view.profile.transactions.TransactionsFragment
import ir.cafebazaar.poolakey.Payment
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CreditFragmentTest : AppTest() {
    private lateinit var main: MainActivity
    private lateinit var view: View

    /**
     * The payment flags are written into the server settings before login, so the first load of
     * the credit screen already sees them.
     */
    private fun openCredit(online: Boolean = true, card: Boolean = true, bazaar: Boolean = true): CreditFragment {
        synchronized(server) {
            server.settings["payments"].asJsonObject.apply { addProperty("online", online); addProperty("card", card); addProperty("bazaar", bazaar) }
        }
        loginAs("09120000002")
        main = start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navProfile
        val profile = main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
        waitUntil { profile.user != null }
        profile.requireView().findViewById<RecyclerView>(R.id.rvProfile).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The wait checks that the credit screen is on top and that its user has loaded before the
        // view is taken.
        waitUntil { (main.top() as? CreditFragment)?.user != null }
        return (main.top() as CreditFragment).also { view = it.requireView() }
    }

    private fun shown(id: Int) = view.findViewById<View>(id).visibility == View.VISIBLE
    private fun click(id: Int) = view.findViewById<View>(id).performClick()
    private fun amount() = view.findViewById<EditText>(R.id.etMaterial)
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun `shows the credit and the payment methods the server enables, and links to the history`() {
        openCredit(online = false, bazaar = false)
        assertEquals("143,000", view.findViewById<TextView>(R.id.tvYourCredit).text)
        // With only card payment enabled, only the card button is shown and the amount field can
        // be typed in.
        assertTrue(!shown(R.id.btnOnlinePayment) && shown(R.id.btnCardPayment) && !shown(R.id.btnBazzarPayment) && amount().isEnabled)
        synchronized(server) { server.settings["payments"].asJsonObject.apply { addProperty("online", true); addProperty("card", false); addProperty("bazaar", true) } }
        // Clicking the credit header reloads the settings, so the flags changed on the server take
        // effect only now.
        click(R.id.lnrYourCredit)
        waitUntil { shown(R.id.btnBazzarPayment) }
        // With card payment off, the amount field is disabled.
        assertTrue(shown(R.id.btnOnlinePayment) && !shown(R.id.btnCardPayment) && !amount().isEnabled)
        click(R.id.lnrToolbarLeftButton)
        waitUntil { main.top() is TransactionsFragment }
    }

    @Test
    fun `online payment opens the gateway page for the typed amount`() {
        openCredit()
        amount().setText("5000")
        click(R.id.btnOnlinePayment)
        val intent = awaitStarted()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The gateway page sits under the test server's base address.
        assertEquals(server.baseUrl + "pay/1", intent.dataString)
        // The typed 5000 reaches the server as 50000, ten times the typed figure.
        assertEquals(50000, synchronized(server) { server.payments.single()["price"].asInt })
    }

    @Test
    fun `the amount check refuses unusable text and then nothing is sent`() {
        openCredit()
        // Counting toasts before the click lets the check see exactly one new toast from the
        // refused amount.
        val toasts = ShadowToast.shownToastCount()
        amount().setText("abc")
        click(R.id.btnOnlinePayment)
        settle()
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        // Neither an intent nor a server payment follows the refused amount.
        assertTrue(nextStarted() == null && synchronized(server) { server.payments.isEmpty() })
    }

    @Test
    fun `card to card dialog shows the card, copies it without dashes and opens the receipt chat`() {
        openCredit()
        click(R.id.btnCardPayment)
        waitUntil { dialogText(R.id.tvCardName) != null }
        assertEquals("فروشگاه خدمات", dialogText(R.id.tvCardName))
        assertEquals("6037-9900-1234-5678", dialogText(R.id.tvCardNumber))
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.lnrCopy).performClick()
        // The copied text is the shown card number with its dashes removed.
        assertEquals("6037990012345678", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals(app.getString(R.string.copied), toast())
        dialog.findViewById<View>(R.id.btnSendReceipt).performClick()
        assertEquals("https://api.whatsapp.com/send?phone=09000000001", nextStarted()!!.dataString)
    }

    @Test
    fun `a paid in-app purchase of the picked price is sent to the server and shows the done dialog`() {
        openCredit()
        val prices = view.findViewById<RecyclerView>(R.id.rvPrices)
        assertEquals(6, prices.adapter!!.itemCount)
        prices.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        // Picking the third price puts its amount into the amount field.
        assertEquals("50000", amount().text.toString())
        // Sets the purchase that the payment returns next, before the button is pressed. Its
        // product id is the one the server must receive.
        Payment.nextPurchase = PurchaseInfo("order-1", "token-1", "", app.packageName, 1L, "price_3")
        click(R.id.btnBazzarPayment)
        // The credit goes from 143,000 to 193,000, the 50,000 of the picked price added.
        waitUntil { view.findViewById<TextView>(R.id.tvYourCredit).text == "193,000" }
        assertEquals("price_3", synchronized(server) { server.purchases.single()["productId"].asString })
        assertEquals(app.getString(R.string.payment_done), dialogText(R.id.tvTitleDialog))
    }

    @Test
    fun `a price grid of no prices has no rows`() = assertEquals(0, BazaarPriceAdapter(emptyList()).itemCount)

    @Test
    fun `an unpaid in-app purchase sends nothing and shows no done dialog`() {
        openCredit()
        // A null next purchase stands for a purchase that was not paid.
        Payment.nextPurchase = null
        click(R.id.btnBazzarPayment)
        settle()
        assertTrue(synchronized(server) { server.purchases.isEmpty() })
        assertFalse(dialogText(R.id.tvTitleDialog) == app.getString(R.string.payment_done))
        // The credit stays at 143,000.
        assertEquals("143,000", view.findViewById<TextView>(R.id.tvYourCredit).text)
    }
}

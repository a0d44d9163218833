/*
 * Shows the user's credit and lets them top it up by online gateway, card-to-card transfer or an
 * in-app Bazaar purchase. In onActivityCreated the fragment builds a BazaarController, fills a
 * three-column price grid from it and preselects the first price. It then calls getSummary, whose
 * response stores the user, shows the credit and toggles each payment button. A completed Bazaar
 * purchase comes back through onPurchaseSucceed and is sent to the server, after which the summary
 * is reloaded. Posting an OnCreditChangedEvent also reloads it.
 */
package com.misano.arzongram.view.profile.credit

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.misano.arzongram.R
import com.misano.arzongram.model.CardToCard
import com.misano.arzongram.model.UserModel
import com.misano.arzongram.repository.Provider
import com.misano.arzongram.view.profile.credit.bazaar.BazaarController
import com.misano.arzongram.view.profile.credit.bazaar.BazaarPrice
import com.misano.arzongram.view.profile.credit.bazaar.BazaarPriceAdapter
import com.misano.arzongram.view.profile.transactions.TransactionsFragment

import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.basicConfig
import ir.misano.basemodule.commons.changeTo
import ir.misano.basemodule.commons.copyTextToClipboard
import ir.misano.basemodule.commons.doOnTry
import ir.misano.basemodule.commons.getPrice
import ir.misano.basemodule.commons.initGrid
import ir.misano.basemodule.commons.openLink
import ir.misano.basemodule.commons.openWhatsappChat
import ir.misano.basemodule.commons.setEventBus
import ir.misano.basemodule.commons.showToast
import ir.misano.basemodule.commons.toMoneyString
import ir.misano.basemodule.commons.visibleByBoolean
import ir.misano.basemodule.interfaces.OnItemClickListener

import kotlinx.android.synthetic.main.card_to_card_dialog.*
import kotlinx.android.synthetic.main.credit_fragment.*

import org.greenrobot.eventbus.Subscribe

/**
 * Acts both as the click target for price tiles and as the listener that BazaarController reports
 * successful purchases to.
 */
class CreditFragment: BaseFragment(),
    OnItemClickListener<BazaarPrice>, BazaarController.BazaarListener {

    /**
     * Set only from the summary response, so it stays null until the first getSummary call
     * returns.
     */
    var user: UserModel? = null
    /**
     * Created in onActivityCreated and destroyed in onDestroyView, so it is null before the
     * activity is created.
     */
    var bazaar: BazaarController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Subscription is turned on here and off in onDestroyView, pairing onCreditChanged with
        // the view's lifetime.
        setEventBus(this, true)
        return inflater.inflate(R.layout.credit_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must exist before the grid adapter and the preselection below, because both read its
        // price data.
        bazaar = BazaarController(this, this)

        tvTitleToolbar.text = getString(R.string.increase_credit)
        tvToolbarLeftButton.text = getString(R.string.transaction_history)
        tilMaterial.hint = getString(R.string.increase_credit)
        etMaterial.inputType = InputType.TYPE_CLASS_NUMBER
        etMaterial.gravity = Gravity.RIGHT

        rvPrices.initGrid(3)
        rvPrices.adapter = BazaarPriceAdapter(bazaar?.getPriceData(), this)

        // Preselects the first price tile so a Bazaar purchase has a price even if the user taps
        // no tile, and the field below shows that same price.
        bazaar?.let {
            val selectedPriceId = it.getPriceData()?.first()?.id ?: ""
            it.setSelectedPrice(selectedPriceId)
        }
        etMaterial.setText(bazaar?.getPriceData()?.first()?.price.toString())

        getSummary()

        back(lnrBack)

        lnrYourCredit.setOnClickListener {
            getSummary()
        }

        lnrToolbarLeftButton.setOnClickListener {
            go(TransactionsFragment())
        }

        btnOnlinePayment.setOnClickListener {
            // A result of -1 stops here without calling the server, and any other value becomes
            // the payment amount.
            val amount = requireContext().getPrice(etMaterial.text.toString())
            if (amount == -1) return@setOnClickListener
            createPayment(amount)
        }

        btnCardPayment.setOnClickListener {
            getCardSettings()
        }

        btnBazzarPayment.setOnClickListener {
            // An empty username is sent if the summary has not yet loaded the user.
            bazaar?.payment(user?.username ?: "")
        }
    }

    private fun createPayment(
        amount: Int
    ){
        // The server returns a payment URL, which is opened as a link, and the credit is not
        // refreshed here.
        Provider.provideApiHelper(this)
            .createPayment(amount) { response ->
                requireContext().openLink(response.getData().paymentUrl)
            }
    }

    private fun createBazaarPayment(
        purchaseEntity: PurchaseInfo
    ){
        // Records the Bazaar purchase on the server, and only after it answers are the done dialog
        // shown and the credit reloaded.
        Provider.provideApiHelper(this)
            .createBazaarPayment(purchaseEntity) {
                bazaar?.showDonePaymentDialog()
                getSummary()
            }
    }

    private fun getCardSettings(){
        Provider.provideApiHelper(this)
            .getCardToCard {
                cardDialog(it.data?.value)
            }
    }

    private fun go(fragment: BaseFragment){
        fragmentManager?.changeTo(
            R.id.profileContainer,
            fragment,
            gravity = Gravity.BOTTOM
        )
    }

    private fun getSummary(){
        Provider.provideApiHelper(this)
            .getSummary { response ->
                user = response.user
                notifyUserUpdated()

                // Each payment button appears only when the server reports that method as active.
                btnOnlinePayment.visibleByBoolean(response.isOnlinePaymentActive)
                btnCardPayment.visibleByBoolean(response.isCardPaymentActive)
                btnBazzarPayment.visibleByBoolean(response.isBazzarPaymentActive)

                // With Bazaar payments the amount comes only from the chosen price tile, so manual
                // entry is disabled and the store connection is opened.
                if (response.isBazzarPaymentActive){
                    bazaar?.connect()
                    etMaterial.isEnabled = false
                }

            }
    }

    private fun notifyUserUpdated(){
        // Shows no text while user is null.
        tvYourCredit.text = user?.let { it.credit.toMoneyString() }
    }

    /**
     * Keeps the amount field and the controller's selected price in step, so tapping a tile priced
     * 50000 writes 50000 to the field.
     */
    override fun onItemClick(item: BazaarPrice) {
        etMaterial.setText(item.price.toString())
        bazaar?.setSelectedPrice(item.id)
    }

    /**
     * Any post of OnCreditChangedEvent refreshes the summary while this fragment is subscribed.
     */
    @Subscribe
    fun onCreditChanged(
        event: OnCreditChangedEvent
    ){
        getSummary ()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setEventBus(this, false)

        bazaar?.destroy()
    }

    private fun cardDialog(cardToCard: CardToCard?){
        val dialog = Dialog(requireContext(), R.style.MyDialogTheme)
        dialog.basicConfig(R.layout.card_to_card_dialog, true)

        dialog.tvCardName.text = cardToCard?.cardName.toString()
        dialog.tvCardNumber.text = cardToCard?.cardNumber.toString()


        dialog.btnSendReceipt.setOnClickListener {
            requireContext().openWhatsappChat(cardToCard?.mobile.toString())
        }

        dialog.lnrCopy.setOnClickListener {
            // The number is copied with hyphens removed, so 1234-5678 becomes 12345678.
            requireContext().copyTextToClipboard(cardToCard?.cardNumber.toString().replace("-", ""))
            showToast(getString(R.string.copied))
        }

        dialog.btnClose.setOnClickListener {
            dialog.dismiss()
        }


        doOnTry {
            dialog.show()
        }

    }

    /**
     * Called by BazaarController once a store purchase succeeds.
     */
    override fun onPurchaseSucceed(purchaseEntity: PurchaseInfo) {
        createBazaarPayment(purchaseEntity)
    }

}

/*
 * Builds the list of price options, remembers which price id the user picked, and runs the
 * purchase through PoolakeyHelper. connect() must be called before payment(), because payment does
 * nothing while poolakey is still null, and destroy() releases the helper afterwards. Of the
 * PoolakeyListener callbacks, only purchase success does anything: it passes the purchase on to
 * the BazaarListener given by the owner.
 */
package com.misano.arzongram.view.profile.credit.bazaar

import com.misano.arzongram.R
import com.misano.arzongram.helper.AgDialogHelper
import com.misano.arzongram.helper.PoolakeyHelper
import com.misano.arzongram.repository.pref.PrefHelper
import ir.cafebazaar.poolakey.entity.PurchaseInfo
import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.showToast

class BazaarController(val fragment: BaseFragment, val listener: BazaarListener) :
    PoolakeyHelper.PoolakeyListener {
    private var poolakey: PoolakeyHelper? = null

    private var selectedPriceId: String? = null

    // for get price list
    fun getPriceData(): ArrayList<BazaarPrice> {
        // Six fixed entries are always returned, in this order.
        val priceArray = arrayListOf<BazaarPrice>()
        priceArray.add(BazaarPrice("price_1", 10000))
        priceArray.add(BazaarPrice("price_2", 25000))
        priceArray.add(BazaarPrice("price_3", 50000))
        priceArray.add(BazaarPrice("price_4", 100000))
        priceArray.add(BazaarPrice("price_5", 250000))
        priceArray.add(BazaarPrice("price_6", 500000))
        val isAdmin = PrefHelper(fragment.requireContext()).isAdmin
        // Only admins, as read from PrefHelper, get a seventh entry whose price is 0.
        if (isAdmin) {
            priceArray.add(BazaarPrice("10toman", 0))
        }
        return priceArray
    }

    // for connect to bazaar
    fun connect() {
        // The helper returned by the execute().connect() chain is kept so that payment() and
        // destroy() can reach it later.
        poolakey = PoolakeyHelper(fragment.requireActivity(), this).execute().connect()
    }

    // for pay
    fun payment(payload: String = "") {
        // If no price has been chosen, a toast is shown and the method returns before any purchase
        // starts.
        if (selectedPriceId.isNullOrEmpty()) {
            fragment.showToast(fragment.getString(R.string.price_is_empty))
            return
        }
        // The extra string is the payload, a dash, then the id. For example, the default empty
        // payload with price_2 gives "-price_2".
        poolakey?.payment(selectedPriceId!!, "$payload-${selectedPriceId}")

    }

    // for destroy
    fun destroy() {
        poolakey?.destroy()
    }

    fun setSelectedPrice(priceId: String) {
        this.selectedPriceId = priceId
    }

    fun showDonePaymentDialog() {
        AgDialogHelper(
            fragment.requireContext(),
            fragment.getString(R.string.payment_done),
            fragment.getString(R.string.payment_done_msg),
            R.drawable.ic_done_2, false
        ).show()
    }

    override fun onConnectionSucceed() {

    }

    override fun onConnectionFailed(msg: String) {

    }

    override fun onPurchaseStart() {

    }

    /**
     * This is the only callback that does anything; it forwards the purchase unchanged.
     */
    override fun onPurchaseSucceed(purchaseEntity: PurchaseInfo) {
        listener.onPurchaseSucceed(purchaseEntity)
    }

    override fun onPurchaseCanceled() {

    }

    override fun onPurchaseFailed(msg: String) {

    }

    override fun onConsumeSucceed() {

    }

    override fun onConsumeFailed(msg: String) {

    }

    override fun onPurchaseFailToStart(msg: String) {

    }

    override fun onDisconnected() {

    }

    interface BazaarListener {
        fun onPurchaseSucceed(purchaseEntity: PurchaseInfo)
    }
}

/*
 * Shows one product's details and lets the user order it with their stored credit. newInstance
 * packs the id, name and price into arguments. onActivityCreated reads them, sets role-based
 * visibility from PrefHelper, then fetches the product and the current credit from the API helper.
 * getData replaces the argument price with the server price before filling the views, and
 * getCredit writes the fetched credit back into preferences, so submitOrder compares against the
 * latest known values. submitOrder routes to a guest dialog, a low-credit dialog, an admin order
 * or a normal order, and a completed order opens a confirmation dialog that posts events.
 */
package com.misano.arzongram.view.products

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.misano.arzongram.R
import com.misano.arzongram.helper.AgDialogHelper
import com.misano.arzongram.model.OrderModel
import com.misano.arzongram.model.rest.product.ProductResponse
import com.misano.arzongram.repository.Provider
import com.misano.arzongram.repository.events.OnOrderFollowupEvent
import com.misano.arzongram.repository.events.OnProfileUpdate
import com.misano.arzongram.repository.pref.PrefHelper
import com.misano.arzongram.view.login.BaseLoginActivity
import com.misano.arzongram.view.profile.credit.CreditFragment

import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.basicConfig
import ir.misano.basemodule.commons.changeTo
import ir.misano.basemodule.commons.doOnTry
import ir.misano.basemodule.commons.goTo
import ir.misano.basemodule.commons.isAbove
import ir.misano.basemodule.commons.setTextWithAnimation
import ir.misano.basemodule.commons.showToast
import ir.misano.basemodule.commons.toMoneyString
import ir.misano.basemodule.commons.visibleByBoolean

class ProductDetailsFragment : BaseFragment() {
    companion object {
        /**
         * The argument keys here must match the ones read in onActivityCreated. The price passed
         * in only holds until getData replaces it with the server value.
         */
        fun newInstance(productId: Int, productName: String, productPrice: Int): ProductDetailsFragment {
            val myFragment = ProductDetailsFragment()
            val args = Bundle()
            args.putInt("productId", productId)
            args.putString("productName", productName)
            args.putInt("productPrice", productPrice)
            myFragment.arguments = args
            return myFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.product_details_fragment, container, false)
    }

    /**
     * Created in onActivityCreated before any API call, so the callbacks below can read and write
     * the credit through it.
     */
    lateinit var shp: PrefHelper
    private var productId: Int = -1
    private var productName = ""
    /**
     * -1 marks the price as unset. onActivityCreated overwrites it from the arguments, falling
     * back to 1 if the key is absent, and getData later overwrites it with the server price.
     */
    private var productPrice = -1

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        shp = PrefHelper(requireContext())
        productName = arguments?.getString("productName", "")!!
        productPrice = arguments?.getInt("productPrice", 1)!!
        (requireView().findViewById<TextView>(R.id.tvTitleToolbar)).text = productName

        // Unlike the price lookup, this passes no default, so a missing key yields getInt's
        // default of 0.
        productId = arguments?.getInt("productId")!!
        // Guests get no credit row. The order type switch, the owner title and the owner field are
        // shown only to admins.
        requireView().findViewById<LinearLayout>(R.id.lnrUserCredit).visibleByBoolean(!shp.isGuest)
        requireView().findViewById<LinearLayout>(R.id.lnrType).visibleByBoolean(shp.isAdmin)
        requireView().findViewById<TextView>(R.id.lnrUserTitle).visibleByBoolean(shp.isAdmin)
        requireView().findViewById<TextInputLayout>(R.id.etUserHint).visibleByBoolean(shp.isAdmin)
        // Shows the cached credit at once, before getCredit returns the fresh value.
        requireView().findViewById<TextView>(R.id.tvUserCredit).setTextWithAnimation(shp.credit.toMoneyString())
        getData()
        getCredit()

        requireView().findViewById<ConstraintLayout>(R.id.lnrBack).back()

        // Older devices show the price directly on the submit button
        if (!isAbove(Build.VERSION_CODES.LOLLIPOP)) {
            (requireView().findViewById<Button>(R.id.btnSubmitOrder)).text = getString(R.string.submit_order) + " " + productPrice + " تومان "
        }

        requireView().findViewById<Button>(R.id.btnSubmitOrder).setOnClickListener { submitOrder() }
        // Tapping the credit text fetches it again from the server.
        requireView().findViewById<TextView>(R.id.tvUserCredit).setOnClickListener {
            getCredit()
        }

    }

    private fun getData() {
        Provider.provideApiHelper(this).getProduct(productId) { response->
            this.productPrice = response.data.price
            putDataInViews(response)
        }
    }

    private fun getCredit() {
        Provider.provideApiHelper(this).getCredit { response->
            shp.credit = response.user.credit
            requireView().findViewById<TextView>(R.id.tvUserCredit).setTextWithAnimation(response.user.credit.toMoneyString())

        }
    }

    private fun submitOrder() {
        val page: String = requireView().findViewById<TextInputEditText>(R.id.etProfileId).text.toString()
        // The checks run in order and the first match wins. An empty page id stops everything, and
        // guests never reach the credit check. The credit check comes before the admin branch, so
        // admins also need enough credit. For example, a price of 5000 with a credit of 3000 shows
        // the low-credit dialog, while a credit of 5000 passes because the test is strictly
        // greater.
        if (page.isEmpty()) {
            showToast(getString(R.string.missing_enter_data))
        } else if (shp.isGuest) {
            // The guest path both prompts for login and records a log entry with the entered page.
            guestDialog()
            createGuestLog(page, productName, productPrice)
        } else if (productPrice > shp.credit) {
            notEnoughCreditDialog()
            createSubmitLog(page, productName, productPrice)
        } else if (shp.isAdmin) {
            val owner = requireView().findViewById<TextInputEditText>(R.id.etUser).text.toString()
            // The switch state is sent as the order type flag along with the owner text, which may
            // be empty.
            val type = requireView().findViewById<SwitchMaterial>(R.id.swOrderType).isChecked
            Provider.provideApiHelper(this).adminSubmitOrder(page, productId, productPrice, owner, type) {
                submitDialog(it.order)
            }
        } else {
            Provider.provideApiHelper(this).submitOrder(page, productId, productPrice) {
                submitDialog(it.order)
            }
        }
    }

    private fun createSubmitLog(page: String, productName: String, productPrice: Int) {
        // The empty callback means the log result is ignored.
        Provider.provideApiHelper(this).createLog(
            "کمبود اعتبار در ثبت سفارش",
            "",
            "user " + shp.username + ", " + shp.name + ", page: " + page + ",  product: " + productName + ", product price: " + productPrice, "submit_order"
        ) {}
    }

    private fun createGuestLog(page: String, productName: String, productPrice: Int) {
        Provider.provideApiHelper(this).createLog(
            "ثبت سفارش کاربر مهمان",
            "",
            "user: " + shp.username + ", " + shp.name + ", page: " + page + ",  product: " + productName + ", product price: " + productPrice, "guest_submit_order"
        ) {}
    }

    private fun putDataInViews(response: ProductResponse) {
        requireView().findViewById<TextView>(R.id.tvProductTitle).text = response.data.title
        requireView().findViewById<TextView>(R.id.tvProductDescription).text = response.data.description
        requireView().findViewById<TextInputLayout>(R.id.etProfileIdHint).hint = response.data.title
        requireView().findViewById<TextView>(R.id.tvProductPrice).text = productPrice.toMoneyString()
        requireView().findViewById<TextView>(R.id.tvDiscountPrice).text = response.data.discount.toMoneyString()
        // The discount row is visible only when the discount is positive.
        requireView().findViewById<LinearLayout>(R.id.lnrDiscount).visibleByBoolean(response.data.discount > 0)
    }

    private fun guestDialog() {
        AgDialogHelper(
            requireContext(), getString(R.string.guest), getString(R.string.guest_msg),
            cancellable = true, showCancel = true, confirmButtonText = getString(R.string.login), cancelButtonText = getString(R.string.back),
            doOnConfirm = { goTo(BaseLoginActivity::class.java) }
        ).show()
    }

    private fun notEnoughCreditDialog() {
        AgDialogHelper(
            requireContext(), getString(R.string.notEnoughCreditTitle), getString(R.string.notEnoughCreditMsg),
            cancellable = true, showCancel = true, confirmButtonText = getString(R.string.increase_credit),
            cancelButtonText = getString(
                R.string.back
            ),
            doOnConfirm = {
                fragmentManager?.changeTo(R.id.fragContainer, CreditFragment(), gravity = Gravity.BOTTOM)
                it.dismiss()
            },
            doOnCancel = {
                getCredit()
                it.dismiss()
            }
        ).show()
    }

    private fun submitDialog(order: OrderModel) {
        val dialog = Dialog(requireContext(), R.style.MyDialogTheme)
        dialog.basicConfig(R.layout.submit_done_dialog, false)
        dialog.findViewById<Button>(R.id.btnFollowup).setOnClickListener {
            // Posts the order id for follow-up, then goes back twice to leave this screen and the
            // one beneath it.
            postEvent(OnOrderFollowupEvent(order.id))
            onBackPressed()
            onBackPressed()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.btnClose).setOnClickListener {
            // The close button only posts a profile refresh and leaves the user on this screen.
            postEvent(OnProfileUpdate())
            dialog.dismiss()
        }
        doOnTry({ dialog.show() })
    }


}

/*
 * Lets an admin add credit to a user by username and amount, with a switch marking the credit as a
 * gift, and look that user up beforehand. The two fields can be prefilled from the arguments set
 * by newInstance. Submit checks both fields before calling addCredit. The check button fetches the
 * user and shows or hides the user panel. A successful credit clears the form and hides that panel
 * again.
 */
package com.misano.arzongram.view.admin.credit

import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.misano.arzongram.R
import com.misano.arzongram.repository.Provider
import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.changeVisibility
import ir.misano.basemodule.commons.showToast
import ir.misano.basemodule.commons.toMoneyString
import ir.misano.basemodule.commons.visibleByBoolean
import kotlinx.android.synthetic.main.admin_credit_fragment.*

class AdminCreditFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.admin_credit_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvTitleToolbar.text = getString(R.string.increase_credit)
        tilMaterial.hint = getString(R.string.increase_credit)
        etMaterial.inputType = InputType.TYPE_CLASS_NUMBER
        etMaterial.gravity = Gravity.RIGHT
        back(lnrBack)

        // From newInstance a missing value arrives as an empty string, so the field starts blank.
        // Without any arguments the safe call yields null instead.
        etMaterial.setText(arguments?.getString("price"))
        etUser.setText(arguments?.getString("customer"))

        btnSubmit.setOnClickListener {
            val price = etMaterial.text.toString()
            val username = etUser.text.toString()
            // The switch is read at tap time, so its current state is sent with the request as
            // isGift.
            val isGift = swTransactionType.isChecked

            // when(true) takes the first branch whose condition holds. An empty price is reported
            // before an empty username, and both cases show the same toast.
            when (true) {
                price.isEmpty() -> {
                    showToast(getString(R.string.missing_enter_data))
                    return@setOnClickListener
                }
                username.isEmpty() -> {
                    showToast(getString(R.string.missing_enter_data))
                    return@setOnClickListener
                }
                else -> {}
            }

            // Both fields are nonempty here; the price text is parsed as an Int, so "5000" becomes
            // 5000, and a number past the Int range only toasts.
            val amount = price.toIntOrNull()
            if (amount == null) {
                showToast(getString(R.string.invalid_price))
                return@setOnClickListener
            }
            addCredit(username, amount, isGift)
        }

        // A lookup needs only the username; the amount field may still be empty here.
        btnCheckUser.setOnClickListener {
            val username = etUser.text.toString()
            if (username.isEmpty()) {
                showToast(getString(R.string.missing_enter_data))
                return@setOnClickListener
            }
            checkUser(username)
        }

    }

    private fun addCredit(username: String, price: Int, isGift : Boolean) {
        Provider.provideApiHelper(this).addCredit(username, price,isGift) {
            showToast(it.message)
            // Clearing both fields and hiding the user panel after a success leaves no earlier
            // user's details on screen for the next entry.
            etMaterial.setText("")
            etUser.setText("")
            lnrUserCheck.changeVisibility(View.GONE)
        }
    }

    private fun checkUser(username: String) {
        // On success the panel is filled from it.user: the name, the VIP row only when isVip is
        // true, and the credit formatted by toMoneyString. On failure the panel is hidden so an
        // earlier lookup does not stay visible.
        Provider.provideApiHelper(this).getAdminUser(username,
            {
                lnrUserCheck.changeVisibility(View.VISIBLE)
                lnrUserCheck.visibleByBoolean(true)
                tvUserName.text = it.user.name
                lnrVip.visibleByBoolean(it.user.isVip)
                tvUserCredit.text = it.user.credit.toMoneyString()
            }, {
                lnrUserCheck.changeVisibility(View.GONE)
            })
    }


    companion object {
        /**
         * Both keys are always stored, with null turned into an empty string. For example,
         * newInstance() leaves both fields blank, while newInstance("user1", "5000") prefills the
         * username and the amount 5000.
         */
        fun newInstance(customer: String? = null, price: String? = null) =
            AdminCreditFragment().apply {
                arguments = Bundle().apply {
                    putString("customer", customer ?: "")
                    putString("price", price ?: "")
                }
            }
    }

}

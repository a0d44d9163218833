/*
 * Shows an admin form for recording an outgoing payment. It has a price field prefilled from the
 * fragment arguments, a message field and a list of payment types fetched from the API.
 * onActivityCreated installs the type list's adapter before getPaymentOutTypes fills it. The
 * submit button validates the inputs, and addOutPayment then sends them and toasts the server's
 * reply.
 */
package com.misano.arzongram.view.admin.credit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.misano.arzongram.R
import com.misano.arzongram.repository.Provider
import com.misano.arzongram.view.base.SimpleTextsAdapter
import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.adp
import ir.misano.basemodule.commons.init
import ir.misano.basemodule.commons.showToast

class AdminOutPaymentFragment : BaseFragment() {

    companion object {
        fun newInstance(price: String? = null): AdminOutPaymentFragment {
            val fragment = AdminOutPaymentFragment()
            fragment.arguments = Bundle().apply {
                // A null price is stored as an empty string, so the price field starts blank.
                putString("price", price.orEmpty())
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.admin_out_payment_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvTitleToolbar).text =
            getString(R.string.out_payment)

        requireView().findViewById<ConstraintLayout>(R.id.lnrBack).back()
        requireView().findViewById<TextInputEditText>(R.id.etPrice).setText(
            arguments?.getString("price")
        )
        requireView().findViewById<RecyclerView>(R.id.rvTypes).init()
        // The click callback does nothing; the chosen type is read later through the adapter's
        // selectedValue.
        requireView().findViewById<RecyclerView>(R.id.rvTypes).adapter =
            SimpleTextsAdapter() {

            }

        requireView().findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            val price = requireView().findViewById<TextInputEditText>(R.id.etPrice).text.toString()
            val msg = requireView().findViewById<TextInputEditText>(R.id.etMsg).text.toString()
            val type = (requireView().findViewById<RecyclerView>(R.id.rvTypes).adp as SimpleTextsAdapter).selectedValue

            // A missing price and an unselected type show the same toast; the request goes out
            // only when both are present and the price fits an Int.
            if (price.isEmpty()) {
                showToast(getString(R.string.missing_enter_data))
            } else if (type.isNullOrEmpty()) {
                showToast(getString(R.string.missing_enter_data))
            } else if (price.toIntOrNull() == null) {
                // For example "12000" passes, while "12,000" or "3000000000" (above Int.MAX_VALUE)
                // gets the invalid-price toast.
                showToast(getString(R.string.invalid_price))
            } else {
                // toInt cannot throw here because the branch above already rejected any text that
                // toIntOrNull cannot parse.
                addOutPayment(type = type, msg = msg, price = price.toInt())
            }
        }

        // This must run after the adapter assignment above, since the response callback casts
        // rvTypes' adapter to SimpleTextsAdapter.
        getPaymentOutTypes()
    }

    private fun getPaymentOutTypes() {
        // A response with null data or null value leaves the type list empty.
        Provider.provideApiHelper(this)
            .getOutPaymentTypes {
                (requireView().findViewById<RecyclerView>(R.id.rvTypes).adp as SimpleTextsAdapter).data =
                    it.data?.value.orEmpty()
            }
    }

    private fun addOutPayment(type: String, msg: String, price: Int) {
        // The form is not cleared after sending; only the response's message is toasted.
        Provider.provideApiHelper(this)
            .addOutPayment(type, msg, price) {
                showToast(it.message)
            }
    }
}

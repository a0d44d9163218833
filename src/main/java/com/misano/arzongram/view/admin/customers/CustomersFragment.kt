/*
 * Lists customers on an admin screen and opens a details dialog for the customer that is tapped.
 * onActivityCreated connects the RecyclerView to a CustomersAdapter that reports clicks back to
 * this fragment, then loads the list. It loads again on pull-to-refresh or when search is tapped.
 * Each load shows the refresher and asks the API helper for customers, and the callback
 * putDataInViews switches between the empty layout and the refresher. A click goes through
 * onItemClick to detailsDialog, whose buttons copy the username or replace the content area with
 * the credit or orders screen for that customer.
 */
package com.misano.arzongram.view.admin.customers

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.misano.arzongram.R
import com.misano.arzongram.model.rest.user.SummaryListResponse
import com.misano.arzongram.model.rest.user.SummaryModel
import com.misano.arzongram.repository.Provider
import com.misano.arzongram.view.admin.credit.AdminCreditFragment
import com.misano.arzongram.view.admin.orders.AdminOrdersFragment
import com.misano.arzongram.view.profile.ProfileCardAdapter
import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.basicConfig
import ir.misano.basemodule.commons.changeTo
import ir.misano.basemodule.commons.copyTextToClipboard
import ir.misano.basemodule.commons.doOnTry
import ir.misano.basemodule.commons.getAdp
import ir.misano.basemodule.commons.hide
import ir.misano.basemodule.commons.init
import ir.misano.basemodule.commons.initGrid
import ir.misano.basemodule.commons.show
import ir.misano.basemodule.commons.visibleByBoolean
import ir.misano.basemodule.helper.views.EditTextTypeWriter
import ir.misano.basemodule.interfaces.OnItemClickListener
import kotlinx.android.synthetic.main.dialog_admin_customer_details.*

class CustomersFragment : BaseFragment(), OnItemClickListener<SummaryModel> {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.admin_customers_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvTitleToolbar).text = getString(R.string.customers)
        requireView().findViewById<RecyclerView>(R.id.rvCustomers).init()
        requireView().findViewById<RecyclerView>(R.id.rvCustomers).adapter = CustomersAdapter(listener = this)

        // The first load passes no search text, so searchText stays null.
        getCustomers()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresher).setOnRefreshListener { getCustomers() }
        requireView().findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            // The field text is sent as typed, so an empty field sends an empty string rather than
            // null.
            requireView().findViewById<EditTextTypeWriter>(R.id.etSearch).text.toString().let { getCustomers(it) }
        }
    }

    private fun getCustomers(searchText: String? = null) {
        // The refresher is shown before the request, and hideRefresher below hides it again.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresher).show()
        Provider.provideApiHelper(this).adminCustomers(searchText) { putDataInViews(it) }
    }

    // Keeps the base behaviour by calling super first, then also hides this fragment's refresher.
    override fun hideRefresher() {
        super.hideRefresher()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresher).hide()
    }

    private fun putDataInViews(response: SummaryListResponse) {
        // Exactly one of the empty layout and the refresher is visible: with zero items the empty
        // layout shows and the refresher is hidden.
        requireView().findViewById<LinearLayout>(R.id.lnrEmpty).visibleByBoolean(response.data.isEmpty())
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresher).visibleByBoolean(response.data.isNotEmpty())
        // The adapter is read back from the RecyclerView, so this cast depends on the
        // CustomersAdapter that onActivityCreated set.
        requireView().findViewById<RecyclerView>(R.id.rvCustomers).getAdp<CustomersAdapter>().setData(response.data)
    }

    override fun onItemClick(item: SummaryModel) {
        detailsDialog(item)
    }

    fun detailsDialog(user: SummaryModel) {
        val dialog = Dialog(requireActivity(), R.style.MyDialogTheme)
        dialog.basicConfig(R.layout.dialog_admin_customer_details, true)
        dialog.tvDialogTitle.text = user.name
        dialog.tvDialogMsg.text = user.username
        dialog.rvSummary.initGrid(2)
        // A null summary is bound as an empty list, and the cards are laid out in a grid of 2
        // columns.
        dialog.rvSummary.adapter = ProfileCardAdapter().also { it.setData(user.summary ?: emptyList()) }

        dialog.btnClose.setOnClickListener {
            dialog.dismiss()
        }
        dialog.lnrCopy.setOnClickListener {
            dialog.context.copyTextToClipboard(user.username)
            dialog.dismiss()
        }
        dialog.btnAddCredit.setOnClickListener {
            // If fragmentManager is null no navigation happens, but the dialog is still dismissed.
            // The credit screen gets the username and enters with START gravity, while the orders
            // screen uses END.
            fragmentManager?.changeTo(R.id.place_content, AdminCreditFragment.newInstance(user.username), gravity = Gravity.START)
            dialog.dismiss()
        }
        dialog.btnOrders.setOnClickListener {
            fragmentManager?.changeTo(R.id.place_content, AdminOrdersFragment.newInstance(user.username), gravity = Gravity.END)
            dialog.dismiss()
        }
        doOnTry({ dialog.show() })
    }

}

/*
 * Shows the admin home screen: a three-column grid of summary cards and a four-column grid of
 * admin actions. Once the view exists, the action grid is filled from a fixed local list. The
 * summary grid is filled later, when the admin summary request returns. A tap on an action comes
 * back through onItemClick, which maps the item's id to a screen and swaps it in through goTo.
 */
package com.misano.arzongram.view.admin

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.misano.arzongram.R
import com.misano.arzongram.model.UserModel
import com.misano.arzongram.repository.Provider
import com.misano.arzongram.view.admin.credit.AdminCreditFragment
import com.misano.arzongram.view.admin.credit.AdminOutPaymentFragment
import com.misano.arzongram.view.admin.customers.CustomersFragment
import com.misano.arzongram.view.admin.orders.AdminOrdersFragment
import com.misano.arzongram.view.admin.support.AdminSupportFragment
import com.misano.arzongram.view.profile.ProfileCardAdapter
import ir.misano.basemodule.baseViews.BaseFragment
import ir.misano.basemodule.commons.adp
import ir.misano.basemodule.commons.changeTo
import ir.misano.basemodule.commons.initGrid
import ir.misano.basemodule.interfaces.OnItemClickListener
import kotlinx.android.synthetic.main.admin_fragment.*

class AdminFragment : BaseFragment(), OnItemClickListener<AdminModel> {

    // Holds the user from the latest summary response and stays null until that request returns.
    var user: UserModel? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.admin_fragment, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        tvTitleToolbar.text = getString(R.string.admin)
        rvSummary.initGrid(3)
        rvSummary.adapter = ProfileCardAdapter()
        rvAdmin.initGrid(4)
        rvAdmin.adapter = AdminAdapter(getItemsData(), this)

        // The summary adapter must already be set when this runs, because the response callback
        // casts rvSummary.adp to ProfileCardAdapter.
        getSummary()
    }

    private fun getSummary() {
        Provider.provideApiHelper(this).getAdminSummary {
            this.user = it.user
            (rvSummary.adp as ProfileCardAdapter).setData(it.summary)
        }
    }

    // Builds the action list in display order. A tap is routed by the enum id, not by position, so
    // reordering these lines does not change what each item opens.
    private fun getItemsData(): ArrayList<AdminModel> {
        val data = ArrayList<AdminModel>()
        data.add(AdminModel(AdminItems.CUSTOMERS, getString(R.string.customers), R.drawable.ic_edit_profile))
        data.add(AdminModel(AdminItems.ADD_CREDIT, getString(R.string.increase_credit_user), R.drawable.ic_increase_credit))
        data.add(AdminModel(AdminItems.ORDERS, getString(R.string.orders), R.drawable.ic_payment))
        data.add(AdminModel(AdminItems.OUT_PAYMENT, getString(R.string.out_payment), R.drawable.ic_support2))
        return data
    }


    // Replaces the content of fl_part2 with the given screen through the changeTo helper. When the
    // fragment is detached and fragmentManager is null, the safe call makes this do nothing.
    private fun goTo(fragment: BaseFragment) {
        fragmentManager?.changeTo(R.id.fl_part2, fragment, false, Gravity.BOTTOM, true)
    }


    private fun goToSupport() = goTo(AdminSupportFragment())

    private fun goToOutPayment() = goTo(AdminOutPaymentFragment.newInstance())

    private fun goToAddTransactions() = goTo(AdminCreditFragment.newInstance())

    private fun goToOrders() = goTo(AdminOrdersFragment())

    private fun goToCustomers() = goTo(CustomersFragment())

    override fun onItemClick(item: AdminModel) {
        // Only the id decides the target screen; the item's name and icon play no part in routing.
        when (item.id) {
            AdminItems.CUSTOMERS -> goToCustomers()
            AdminItems.OUT_PAYMENT -> goToOutPayment()
            AdminItems.ORDERS -> goToOrders()
            AdminItems.ADD_CREDIT -> goToAddTransactions()
            AdminItems.SUPPORT -> goToSupport()
        }
    }
}

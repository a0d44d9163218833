/*
 * Shows the admin orders list by reusing BaseServiceOrdersFragment with its own layout. The list
 * can be limited to one customer, whose name is read from the fragment arguments.
 */
package com.misano.arzongram.view.admin.orders

import android.os.Bundle
import android.widget.TextView
import com.misano.arzongram.R
import com.misano.arzongram.repository.events.OnOrderFollowupEvent
import com.misano.arzongram.view.orders.BaseServiceOrdersFragment
import org.greenrobot.eventbus.Subscribe

class AdminOrdersFragment : BaseServiceOrdersFragment(R.layout.admin_orders_fragment, true) {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Set before super.onActivityCreated, so the value is already in place while the base
        // setup runs.
        customer = arguments?.getString("customer")
        super.onActivityCreated(savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvTitleToolbar).text = getString(R.string.resent_orders_list)
    }

    @Subscribe
    fun onOrderSubmitted(event: OnOrderFollowupEvent) {
    }

    companion object{
        fun newInstance(customer: String? = null): AdminOrdersFragment {
            val fragment = AdminOrdersFragment()
            val bundle = Bundle()
            // A null customer is stored as an empty string, so onActivityCreated reads back empty
            // text rather than null.
            bundle.putString("customer", customer ?: "")
            fragment.arguments = bundle
            return fragment
        }
    }

}

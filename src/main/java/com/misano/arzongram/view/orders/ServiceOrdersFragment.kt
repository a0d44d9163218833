/*
 * Shows the order list screen. It sets the toolbar title and calls guestUser once the parent setup
 * is done. It loads the orders again with getOrders whenever an OnOrderFollowupEvent arrives.
 */
package com.misano.arzongram.view.orders

import android.os.Bundle
import com.misano.arzongram.R
import com.misano.arzongram.commons.guestUser
import com.misano.arzongram.repository.events.OnOrderFollowupEvent
import kotlinx.android.synthetic.main.services_orders_fragment.*
import org.greenrobot.eventbus.Subscribe

class ServiceOrdersFragment : BaseServiceOrdersFragment(R.layout.services_orders_fragment) {


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        tvTitleToolbar.text = getString(R.string.orders_list)

        guestUser()
    }

    /**
     * EventBus delivers this event only while this instance is registered.
     */
    @Subscribe
    fun onOrderSubmitted(event: OnOrderFollowupEvent) {
        getOrders()
    }

}

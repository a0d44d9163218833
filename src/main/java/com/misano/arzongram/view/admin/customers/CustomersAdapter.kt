/*
 * Binds each SummaryModel to a customer_item row, while the RvAdapter base holds the list and the
 * click listener. Credit is formatted as money text, and the VIP marker shows only for VIP
 * customers.
 */
package com.misano.arzongram.view.admin.customers

import android.view.View
import com.misano.arzongram.R
import com.misano.arzongram.model.rest.user.SummaryModel
import ir.misano.basemodule.commons.toMoneyString
import ir.misano.basemodule.commons.visibleByBoolean
import ir.misano.basemodule.helper.RvAdapter
import ir.misano.basemodule.interfaces.OnItemClickListener
import kotlinx.android.synthetic.main.customer_item.view.*

open class CustomersAdapter(
    data: List<SummaryModel> = listOf(),
    listener: OnItemClickListener<SummaryModel>
) : RvAdapter<SummaryModel>(
    R.layout.customer_item, data, listener
) {

    override fun onBindView(
        view: View,
        item: SummaryModel,
        position: Int,
        listener: OnItemClickListener<SummaryModel>?
    ) {
        view.tvUserName.text = item.name
        view.tvCreateTime.text = item.createTime
        view.tvLastOrder.text = item.lastOrder
        view.tvUserCredit.text = item.credit.toMoneyString()
        view.lnrVip.visibleByBoolean(item.isVip)

        // The last order text and its title hide together when lastOrder is null or empty.
        view.tvLastOrder.visibleByBoolean(!item.lastOrder.isNullOrEmpty())
        view.tvLastOrderTitle.visibleByBoolean(!item.lastOrder.isNullOrEmpty())
        // Tapping anywhere on the row passes that customer to the listener, if one was given.
        view.setOnClickListener { listener?.onItemClick(item) }
    }
}

/*
 * Binds one order row: it fills the text views from the OrderModel, picks the status colour, shows
 * or hides two views and sends row clicks to the listener. RvAdapter supplies the layout and the
 * data list, and calls onBindView for each row.
 */
package com.misano.arzongram.view.orders

import android.view.View
import com.misano.arzongram.R
import com.misano.arzongram.model.OrderModel
import ir.misano.basemodule.commons.getCollor
import ir.misano.basemodule.commons.setTintColor
import ir.misano.basemodule.commons.visibleByBoolean
import ir.misano.basemodule.helper.RvAdapter
import ir.misano.basemodule.interfaces.OnItemClickListener
import kotlinx.android.synthetic.main.orders_item.view.*

open class ServiceOrdersAdapter(data: List<OrderModel> = emptyList(), listener: OnItemClickListener<OrderModel>, val isAdmin: Boolean = false) : RvAdapter<OrderModel>(R.layout.orders_item, data, listener) {

    override fun onBindView(view: View, item: OrderModel, position: Int, listener: OnItemClickListener<OrderModel>?) {

        view.tvProductTitle.text = item.productName
        view.tvOrderId.text = item.id
        // The tvToman label is visible only when isNotDeal() returns true for the order.
        view.tvToman.visibleByBoolean(item.isNotDeal())
        // The created-by row is shown only when the adapter was built with isAdmin set to true.
        view.lnrCreatedBy.visibleByBoolean(isAdmin)
        view.tvOrderPrice.text = item.priceText
        view.tvOrderDate.text = item.date
        view.tvCustomer.text = item.customerUsername
        view.tvCreatedBy.text = item.createdByName
        view.tvStatus.text = item.getStatusString()
        // statusColor is used in two ways: it is resolved with getCollor for the status text, and
        // it is passed as it is to setTintColor for the status icon.
        view.tvStatus.setTextColor(view.context.getCollor(item.statusColor))
        view.ivStatus.setTintColor(item.statusColor)
        // The listener may be null, and then a tap does nothing.
        view.setOnClickListener { listener?.onItemClick(item) }
    }
}

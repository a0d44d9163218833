/*
 * Binds each OrderModel to an orders_item row through the shared RvAdapter base, which receives
 * the layout, the data and the click listener. onBindView copies the order fields into the row's
 * views and forwards row clicks to the listener when one is set.
 */
package com.misano.arzongram.view.admin.orders

import android.view.View
import com.misano.arzongram.R
import com.misano.arzongram.model.OrderModel
import ir.misano.basemodule.commons.getCollor
import ir.misano.basemodule.commons.setTintColor
import ir.misano.basemodule.commons.visibleByBoolean
import ir.misano.basemodule.helper.RvAdapter
import ir.misano.basemodule.interfaces.OnItemClickListener
import kotlinx.android.synthetic.main.orders_item.view.*

open class AdminOrdersAdapter(data: List<OrderModel> = emptyList(), listener: OnItemClickListener<OrderModel>)
    : RvAdapter<OrderModel>(R.layout.orders_item, data, listener) {

    override fun onBindView(view: View, item: OrderModel, position: Int, listener: OnItemClickListener<OrderModel>?) {
        with(view) {
            tvProductTitle.text = item.productName
            tvOrderId.text = item.id
            // The toman label is shown only when isNotDeal() returns true.
            tvToman.visibleByBoolean(item.isNotDeal())
            tvOrderPrice.text = item.priceText
            tvOrderDate.text = item.date
            tvCustomer.text = item.customerUsername
            tvStatus.text = item.getStatusString()
            // statusColor sets both the status text colour and the icon tint, so the two always
            // match.
            tvStatus.setTextColor(context.getCollor(item.statusColor))
            ivStatus.setTintColor(item.statusColor)
        }
        view.setOnClickListener { listener?.onItemClick(item) }
    }
}

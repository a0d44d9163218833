/*
 * Binds each VIP server product to a row with its title, details and price, and passes a tap on
 * the row to the listener if one was given.
 */
package com.misano.arzongram.view.vip

import android.view.View

import com.misano.arzongram.R
import com.misano.arzongram.model.vip.VipServerProductModel

import ir.misano.basemodule.helper.RvAdapter
import ir.misano.basemodule.interfaces.OnItemClickListener

import kotlinx.android.synthetic.main.vip_server_product_item.view.*

class VipServersProductsAdapter(listener: OnItemClickListener<VipServerProductModel>) :
    RvAdapter<VipServerProductModel>(R.layout.vip_server_product_item, listener = listener) {
    override fun onBindView(
        view: View,
        item: VipServerProductModel,
        position: Int,
        listener: OnItemClickListener<VipServerProductModel>?
    ) {
        view.tvName.text = item.title
        view.tvDetails.text = item.details
        // The price is assigned directly to the text, so it is shown exactly as the model holds
        // it, with no formatting.
        view.tvPrice.text = item.price
        view.setOnClickListener { listener?.onItemClick(item) }
    }
}

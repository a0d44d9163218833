/*
 * Shows VIP servers as cards and highlights the one tapped last. The selected card gets the
 * primary background with white text, and every other card gets a white background with the
 * primary text color.
 */
package com.misano.arzongram.view.vip

import android.view.View

import com.misano.arzongram.R
import com.misano.arzongram.model.vip.VipServerModel

import ir.misano.basemodule.commons.getCollor
import ir.misano.basemodule.helper.RvAdapter
import ir.misano.basemodule.interfaces.OnItemClickListener

import kotlinx.android.synthetic.main.vip_server_item.view.*

class VipServersAdapter(listener: OnItemClickListener<VipServerModel>) :
    RvAdapter<VipServerModel>(R.layout.vip_server_item, listener = listener) {
    // Id of the last tapped server, or null before any tap, in which case no card is highlighted.
    private var selectedValue: Int? = null
    override fun onBindView(
        view: View,
        item: VipServerModel,
        position: Int,
        listener: OnItemClickListener<VipServerModel>?
    ) {
        view.tvName.text = item.title
        if (selectedValue == null || selectedValue != item.id) {
            view.crdServer.setCardBackgroundColor(view.context.getCollor(R.color.white))
            view.tvName.setTextColor(view.context.getCollor(R.color.textPrimary))
        } else {
            view.crdServer.setCardBackgroundColor(view.context.getCollor(R.color.colorPrimary))
            view.tvName.setTextColor(view.context.getCollor(R.color.white))
        }

        view.setOnClickListener {
            selectedValue = item.id
            listener?.onItemClick(item)
            // Every row is rebound so that the previously selected card goes back to white colors.
            notifyDataSetChanged()
        }
    }
}

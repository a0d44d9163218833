/*
 * Binds each ProfileItemModel's name and icon into a profile_item row and passes taps on the whole
 * row to the listener, which ProfileFragment uses to dispatch menu actions.
 */
package com.misano.arzongram.view.profile

import android.view.View

import com.misano.arzongram.R

import ir.misano.basemodule.helper.RvAdapter
import ir.misano.basemodule.interfaces.OnItemClickListener

import kotlinx.android.synthetic.main.profile_item.view.*

class ProfileItemsAdapter(data: List<ProfileItemModel>, listener: OnItemClickListener<ProfileItemModel>) :
    RvAdapter<ProfileItemModel>(R.layout.profile_item, data, listener) {

    override fun onBindView(
        view: View,
        item: ProfileItemModel,
        position: Int,
        listener: OnItemClickListener<ProfileItemModel>?
    ) {
        view.apply {
            tvItemName.text = item.name
            ivItemImage.setImageResource(item.icon)
            // The listener is set at bind time, so each tap reports the item this row currently
            // shows.
            setOnClickListener {
                listener?.onItemClick(item)
            }
        }
    }

}

/*
 * Binds one summary card per SummaryCardModel into the profile_card_item layout, filling value,
 * sub-value, titles and suffixes from the model. The sub-value, its subtitle and its suffix share
 * one visibility switch, and a tap passes the bound item to the optional listener.
 */
package com.misano.arzongram.view.profile

import android.view.View

import com.misano.arzongram.R
import com.misano.arzongram.model.rest.user.SummaryCardModel

import ir.misano.basemodule.commons.visibleByBoolean
import ir.misano.basemodule.helper.RvAdapter
import ir.misano.basemodule.interfaces.OnItemClickListener

import kotlinx.android.synthetic.main.profile_card_item.view.*

class ProfileCardAdapter(listener: OnItemClickListener<SummaryCardModel>? = null) :
    RvAdapter<SummaryCardModel>(R.layout.profile_card_item, listener = listener) {

    override fun onBindView(
        view: View,
        item: SummaryCardModel,
        position: Int,
        listener: OnItemClickListener<SummaryCardModel>?
    ) {
        view.apply {
            tvProfileCardValue.text = item.stringValue
            tvProfileCardSubValue.text = item.stringSubValue
            tvProfileCardTitle.text = item.title
            tvProfileCardSubTitle.text = item.subtitle
            tvProfileCardValueSuffix.text = item.valueTitle
            tvProfileCardSubValueSuffix.text = item.subValueTitle
            // All three sub-value views follow haveSubValue() together, and their texts are set
            // above even when they end up hidden.
            tvProfileCardSubValue.visibleByBoolean(item.haveSubValue())
            tvProfileCardSubTitle.visibleByBoolean(item.haveSubValue())
            tvProfileCardSubValueSuffix.visibleByBoolean(item.haveSubValue())
            // With no listener, which is how ProfileFragment creates this adapter, the safe call
            // makes taps do nothing.
            setOnClickListener {
                listener?.onItemClick(item)
            }
        }
    }
}

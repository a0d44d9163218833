/*
 * Binds price options into a list where the item whose id equals selectedValue is highlighted.
 * Each bind sets the card and text colors by checking that match. A click stores the new id, tells
 * the listener and rebinds every row so the old highlight clears. setSelected changes the id
 * without a refresh, so the caller must trigger a rebind for the change to show.
 */
package com.misano.arzongram.view.profile.credit.bazaar

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.misano.arzongram.R
import ir.misano.basemodule.commons.getCollor
import ir.misano.basemodule.commons.toMoneyString
import ir.misano.basemodule.helper.RvAdapter
import ir.misano.basemodule.interfaces.OnItemClickListener

class BazaarPriceAdapter(data: List<BazaarPrice>?, listener: OnItemClickListener<BazaarPrice>? = null) :
    RvAdapter<BazaarPrice>(R.layout.bazaar_price_item, data ?: emptyList(), listener) {
    /**
     * Defaults to the first item's id. Null or empty data leaves nothing selected.
     */
    private var selectedValue: String? = data?.firstOrNull()?.id

    override fun onBindView(
        view: View,
        item: BazaarPrice,
        position: Int,
        listener: OnItemClickListener<BazaarPrice>?
    ) {
        view.findViewById<TextView>(R.id.tvValue).text = item.price.toMoneyString()

        // Both branches set all three colors, so a recycled row never keeps the colors of the item
        // it showed before.
        if (selectedValue == item.id) {
            view.findViewById<CardView>(R.id.crdPrice)
                .setCardBackgroundColor(view.context.getCollor(R.color.colorPrimary))
            view.findViewById<TextView>(R.id.tvValue)
                .setTextColor(view.context.getCollor(R.color.white))
            view.findViewById<TextView>(R.id.tvSuffix)
                .setTextColor(view.context.getCollor(R.color.white))
        } else {
            view.findViewById<CardView>(R.id.crdPrice)
                .setCardBackgroundColor(view.context.getCollor(R.color.white))
            view.findViewById<TextView>(R.id.tvValue)
                .setTextColor(view.context.getCollor(R.color.textPrimaryColorize))
            view.findViewById<TextView>(R.id.tvSuffix)
                .setTextColor(view.context.getCollor(R.color.textPrimaryColorize))
        }

        view.setOnClickListener {
            selectedValue = item.id
            listener?.onItemClick(item)
            // A full refresh is needed so the row that was selected before is redrawn as
            // unselected.
            notifyDataSetChanged()
        }

    }

    /**
     * This does not call notifyDataSetChanged, so rows already drawn keep their old highlight
     * until the next bind.
     */
    fun setSelected(selected: String) {
        selectedValue = selected
    }
}

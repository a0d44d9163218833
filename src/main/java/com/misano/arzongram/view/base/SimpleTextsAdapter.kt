/*
 * Single-choice list of title and subtitle cards, where a tap selects or deselects a card. The
 * selection is held in selectedValue as a title, and every bind colours its card by comparing
 * against it. A tap updates the selection, reports it through onStatusChanged and the item click
 * listener, then redraws all rows.
 */
package com.misano.arzongram.view.base

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.misano.arzongram.R
import com.misano.arzongram.model.SimpleText

import ir.misano.basemodule.commons.getCollor
import ir.misano.basemodule.helper.RvAdapter
import ir.misano.basemodule.interfaces.OnItemClickListener

open class SimpleTextsAdapter(private val onStatusChanged: (String) -> (Unit)) : RvAdapter<SimpleText>(R.layout.simple_text_item) {
    /**
     * Starts null, so no card is highlighted until the first tap. It is matched against titles, so
     * cards with equal titles highlight together.
     */
    var selectedValue: String? = null

    override fun onBindView(view: View, item: SimpleText, position: Int, onItemClickListener: OnItemClickListener<SimpleText>?) {
        view.findViewById<TextView>(R.id.tvTitle).text = item.title
        view.findViewById<TextView>(R.id.tvSubtitle).text = item.subtitle
        if (selectedValue == item.title) {
            view.findViewById<CardView>(R.id.crdCard).setCardBackgroundColor(view.context.getCollor(R.color.colorPrimary))
            view.findViewById<TextView>(R.id.tvTitle).setTextColor(view.context.getCollor(R.color.white))
            view.findViewById<TextView>(R.id.tvSubtitle).setTextColor(view.context.getCollor(R.color.white))


        } else {
            view.findViewById<CardView>(R.id.crdCard).setCardBackgroundColor(view.context.getCollor(R.color.white))
            view.findViewById<TextView>(R.id.tvTitle).setTextColor(view.context.getCollor(R.color.textPrimary))
            view.findViewById<TextView>(R.id.tvSubtitle).setTextColor(view.context.getCollor(R.color.textSecondary))

        }
        view.setOnClickListener {
            // Toggle: with A selected, tapping A sets an empty string and tapping B sets B. The
            // elvis fallback on the next line also reports an empty string rather than null.
            selectedValue = if (selectedValue == item.title) ""
            else item.title
            onStatusChanged(selectedValue ?: "")
            onItemClickListener?.onItemClick(item)
            // A full refresh is needed so the previously highlighted card is rebound and returns
            // to white.
            notifyDataSetChanged()
        }
    }

}

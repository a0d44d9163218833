/*
 * Shows order statuses as selectable count cards, and allows at most one status to be selected.
 * The selected status is kept in selectedValue, and each bind paints a card highlighted or plain
 * by comparing its status with that value. A click sets or clears the selection, reports it
 * through onStatusChanged, forwards the item to the listener and rebinds every card.
 */
package com.misano.arzongram.view.orders

import android.view.View
import com.misano.arzongram.R
import com.misano.arzongram.model.OrderStatusModel
import ir.misano.basemodule.commons.getCollor
import ir.misano.basemodule.commons.visibleByBoolean
import ir.misano.basemodule.helper.RvAdapter
import ir.misano.basemodule.interfaces.OnItemClickListener
import kotlinx.android.synthetic.main.profile_card_item.view.*

open class ServiceOrdersStatusAdapter(private val onStatusChanged: (status: String) -> Unit) : RvAdapter<OrderStatusModel>(R.layout.profile_card_item) {


    // Starts as null, so no card is highlighted at first. Clearing the selection sets it to an
    // empty string.
    private var selectedValue: String? = null


    override fun onBindView(view: View, item: OrderStatusModel, position: Int, listener: OnItemClickListener<OrderStatusModel>?) {
        view.tvProfileCardValue.text = item.count.toString()
        view.tvProfileCardTitle.text = item.title
        view.tvProfileCardValueSuffix.text = item.valueTitle
        // The sub-value and sub-title views in this shared card layout are always hidden here.
        view.tvProfileCardSubValue.visibleByBoolean(false)
        view.tvProfileCardSubTitle.visibleByBoolean(false)
        view.tvProfileCardSubValueSuffix.visibleByBoolean(false)

        // The selected card gets the primary background with white text. Every other card is set
        // back to white with the normal text colour, so recycled views do not keep an old
        // highlight.
        if (selectedValue == item.status) {
            view.crdCard.setCardBackgroundColor(view.context.getCollor(R.color.colorPrimary))
            view.tvProfileCardTitle.setTextColor(view.context.getCollor(R.color.white))
            view.tvProfileCardValueSuffix.setTextColor(view.context.getCollor(R.color.white))
            view.tvProfileCardValue.setTextColor(view.context.getCollor(R.color.white))
        } else {
            view.crdCard.setCardBackgroundColor(view.context.getCollor(R.color.white))
            view.tvProfileCardTitle.setTextColor(view.context.getCollor(R.color.textPrimaryColorize))
            view.tvProfileCardValueSuffix.setTextColor(view.context.getCollor(R.color.textPrimaryColorize))
            view.tvProfileCardValue.setTextColor(view.context.getCollor(R.color.textPrimaryColorize))
        }

        // The click handler is set again on each bind, so it uses the item bound at this position.
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // Clicking the selected status again clears the selection
                selectedValue = if (selectedValue == item.status) ""
                else item.status
                // The callback gets the new status, or an empty string when the selection is
                // cleared.
                onStatusChanged(selectedValue ?: "")
                listener?.onItemClick(item)
                // A full rebind is needed so the card that was selected before loses its
                // highlight. For example, with A selected, a click on B paints A white and B
                // primary. A second click on B clears the selection and paints every card white.
                notifyDataSetChanged()
            }

        })
    }
}

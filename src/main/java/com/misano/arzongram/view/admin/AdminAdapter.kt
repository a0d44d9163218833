/*
 * Binds each AdminModel in the admin grid to one admin_item row, showing its name and icon. A tap
 * on the row hands that same model to the listener.
 */
package com.misano.arzongram.view.admin

import android.view.View
import com.misano.arzongram.R
import ir.misano.basemodule.helper.RvAdapter
import ir.misano.basemodule.interfaces.OnItemClickListener
import kotlinx.android.synthetic.main.admin_item.view.*

class AdminAdapter(
    data: MutableList<AdminModel>,
    listener: OnItemClickListener<AdminModel>
) : RvAdapter<AdminModel>(R.layout.admin_item, data, listener) {
    override fun onBindView(
        view: View,
        item: AdminModel,
        position: Int,
        listener: OnItemClickListener<AdminModel>?
    ) {
        view.run {
            tvAdminTitle.text = item.name
            ivAdminIcon.setImageResource(item.icon)
            // The listener is nullable here, so a tap does nothing when no listener is given.
            setOnClickListener { listener?.onItemClick(item) }
        }
    }
}

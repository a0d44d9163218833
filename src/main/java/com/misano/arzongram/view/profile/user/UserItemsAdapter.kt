/*
 * Binds one label and value pair of a user's profile to a row. The label is followed by a colon
 * separator, and each tap is passed to the optional listener.
 */
package com.misano.arzongram.view.profile.user

import android.view.View
import android.widget.TextView
import com.misano.arzongram.R
import ir.misano.basemodule.helper.RvAdapter
import ir.misano.basemodule.interfaces.OnItemClickListener

class UserItemsAdapter(data: List<UserItemModel>, listener: OnItemClickListener<UserItemModel>) :
    RvAdapter<UserItemModel>(R.layout.user_item, data, listener) {
    override fun onBindView(
        view: View,
        item: UserItemModel,
        position: Int,
        listener: OnItemClickListener<UserItemModel>?
    ) {

        // For example, a label "Name" is shown as "Name : ", next to its value in a separate text
        // view.
        view.findViewById<TextView>(R.id.tvItemName).text = item.name + " : "
        view.findViewById<TextView>(R.id.tvItemValue).text = item.value
        // When the listener is null, a tap on the row does nothing.
        view.setOnClickListener {
            listener?.onItemClick(item)
        }
    }
}

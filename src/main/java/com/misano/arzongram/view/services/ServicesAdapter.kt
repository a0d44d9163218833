/*
 * Binds each category to a home_item cell with its name and image, and passes a tap on the whole
 * cell to the listener given by the hosting screen.
 */
package com.misano.arzongram.view.services

import android.view.View

import com.misano.arzongram.R
import com.misano.arzongram.model.CategoryModel

import ir.misano.basemodule.commons.loadPicasso
import ir.misano.basemodule.helper.RvAdapter
import ir.misano.basemodule.interfaces.OnItemClickListener

import kotlinx.android.synthetic.main.home_item.view.*

class ServicesAdapter(listener: OnItemClickListener<CategoryModel>) :
    RvAdapter<CategoryModel>(R.layout.home_item, listener = listener) {
    override fun onBindView(
        view: View,
        item: CategoryModel,
        position: Int,
        listener: OnItemClickListener<CategoryModel>?
    ) {
        view.tvNameHomeItem.text = item.name
        view.ivIconHomeItem.loadPicasso(item.image)
        // With a null listener the cell still renders, but a tap does nothing.
        view.setOnClickListener { listener?.onItemClick(item) }
    }
}

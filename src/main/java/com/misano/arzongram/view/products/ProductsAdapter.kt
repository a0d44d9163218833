/*
 * Renders each ProductModel into a product_item row: name, formatted current and real prices,
 * image and tag text, with the tag, VIP and discount sections shown or hidden per item. Row taps
 * go to the listener given to the constructor.
 */
package com.misano.arzongram.view.products

import android.view.View

import com.misano.arzongram.R
import com.misano.arzongram.model.ProductModel

import ir.misano.basemodule.commons.*
import ir.misano.basemodule.helper.RvAdapter
import ir.misano.basemodule.interfaces.OnItemClickListener

import kotlinx.android.synthetic.main.product_item.view.*

class ProductsAdapter(listener: OnItemClickListener<ProductModel>) :
    RvAdapter<ProductModel>(R.layout.product_item, listener = listener) {
    override fun onBindView(
        view: View,
        item: ProductModel,
        position: Int,
        listener: OnItemClickListener<ProductModel>?
    ) {
        view.tvItemName.text = item.name
        view.tvItemPrice.text = item.price.toMoneyString()
        view.tvItemRealPrice.text = item.real_price.toMoneyString()
        view.ivItemImage.loadPicasso(item.image)
        view.tvTag.text = item.tag
        // The tag view's visibility follows haveTag() rather than the tag text itself.
        view.tvTag.visibleByBoolean(item.haveTag())
        view.lnrVip.visibleByBoolean(item.vip)
        // Only a strictly positive discount shows the badge, so a discount of 0 leaves it hidden.
        view.lnrDiscount.visibleByBoolean(item.discount > 0)
        view.setOnClickListener {
            // The listener is nullable, so with no listener a tap does nothing.
            listener?.onItemClick(item)
        }
    }
}

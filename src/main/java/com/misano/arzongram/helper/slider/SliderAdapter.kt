/*
 * Feeds slides to a SliderView. onCreateViewHolder inflates slider_item and caches its image, text
 * and shadow views in SliderAdapterVH, and onBindViewHolder fills them from the slide at each
 * position and sends clicks to the optional listener. getCount reports the list size, which bounds
 * the positions the slider asks for.
 */
package com.misano.arzongram.helper.slider

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.misano.arzongram.R
import com.misano.arzongram.model.SlideModel
import com.smarteist.autoimageslider.SliderViewAdapter
import ir.misano.basemodule.commons.inflate
import ir.misano.basemodule.commons.loadPicasso
import ir.misano.basemodule.commons.visibleByBoolean
import ir.misano.basemodule.interfaces.OnItemClickListener

class SliderAdapter(private var sliderItems: MutableList<SlideModel>,
                            val listener: OnItemClickListener<SlideModel>?) : SliderViewAdapter<SliderAdapter.SliderAdapterVH>() {

    override fun onCreateViewHolder(parent: ViewGroup): SliderAdapterVH {
        return SliderAdapterVH(parent.inflate(R.layout.slider_item))
    }

    override fun onBindViewHolder(viewHolder: SliderAdapterVH, position: Int) {
        // position must be below getCount, or the list lookup throws.
        val slide = sliderItems[position]

        // The shadow behind the caption is shown only when there is description text, so a null or
        // empty caption leaves no shadow.
        viewHolder.lnrShadow.visibleByBoolean(!slide.descriptions.isNullOrEmpty())
        viewHolder.tvSlider.text = slide.descriptions
        viewHolder.ivSlider.loadPicasso(slide.image)
        viewHolder.ivSlider.scaleType = slide.imageScaleType

        // The listener is nullable, so with no listener a click does nothing; each bind replaces
        // the handler on a reused view, so it always points at the current slide.
        viewHolder.baseView.setOnClickListener {
            listener?.onItemClick(slide)
        }
    }

    override fun getCount(): Int {
        return sliderItems.size
    }

    inner class SliderAdapterVH(itemView: View) : ViewHolder(itemView) {
        var baseView = itemView

        var ivSlider: ImageView = itemView.findViewById(R.id.ivSlider)
        var tvSlider: TextView = itemView.findViewById(R.id.tvSlider)
        var lnrShadow: FrameLayout = itemView.findViewById(R.id.flShadow)
    }

}

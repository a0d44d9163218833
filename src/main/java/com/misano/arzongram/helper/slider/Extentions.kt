/*
 * Sets up a SliderView as an auto-cycling carousel. It hides the view when there are no slides,
 * attaches a SliderAdapter whose click handler does nothing, then sets animation timing, indicator
 * style and page transform before starting the cycle.
 */
package com.misano.arzongram.helper.slider

import com.misano.arzongram.model.SlideModel
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType
import com.smarteist.autoimageslider.SliderAnimations
import com.smarteist.autoimageslider.SliderView
import ir.misano.basemodule.commons.visibleByBoolean
import ir.misano.basemodule.interfaces.OnItemClickListener

fun SliderView.config(slides: MutableList<SlideModel>) {
    // Only visibility changes for an empty list; the adapter and the cycle are still set up.
    visibleByBoolean(slides.isNotEmpty())
    sliderAdapter = SliderAdapter(slides, object : OnItemClickListener<SlideModel> {
        override fun onItemClick(item: SlideModel) {
            // slides do nothing on click
        }
    })

    setSliderAnimationDuration(1500)
    setIndicatorAnimationDuration(1500)
    scrollTimeInSec = 3
    indicatorAnimation = IndicatorAnimationType.WORM
    setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION)

    isAutoCycle = true
    autoCycleDirection = 2
    startAutoCycle()
}

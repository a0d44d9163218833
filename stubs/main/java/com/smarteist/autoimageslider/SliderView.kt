// Stand-in for the auto image slider's view, because that library is not served here: it shows the
// adapter's pages one at a time and, once auto cycle is started, moves to the next every interval.
// Animations, indicators and the cycle direction are accepted and not used.
package com.smarteist.autoimageslider

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType

class SliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val cycleHandler = Handler(Looper.getMainLooper())
    private var currentPage = 0
    private val cycle = object : Runnable {
        override fun run() {
            showPage(currentPage + 1)
            cycleHandler.postDelayed(this, scrollTimeInSec * 1000L)
        }
    }

    var sliderAdapter: SliderViewAdapter<*>? = null
        set(value) {
            field = value
            removeAllViews()
            // Every page is built and bound at once, while the library's pager creates pages only
            // as they are paged to.
            for (position in 0 until (value?.getCount() ?: 0)) addView(value!!.createPage(this, position))
            showPage(0)
        }

    var scrollTimeInSec = 2
    var isAutoCycle = false
    var autoCycleDirection = 0
    var indicatorAnimation = IndicatorAnimationType.WORM

    fun setSliderAnimationDuration(duration: Int) {}

    fun setIndicatorAnimationDuration(duration: Int) {}

    fun setSliderTransformAnimation(animation: SliderAnimations) {}

    fun startAutoCycle() {
        cycleHandler.removeCallbacks(cycle)
        if (isAutoCycle) cycleHandler.postDelayed(cycle, scrollTimeInSec * 1000L)
    }

    private fun showPage(position: Int) {
        currentPage = if (childCount == 0) 0 else position % childCount
        for (index in 0 until childCount) getChildAt(index).visibility = if (index == currentPage) VISIBLE else GONE
    }

    override fun onDetachedFromWindow() {
        cycleHandler.removeCallbacks(cycle)
        super.onDetachedFromWindow()
    }
}

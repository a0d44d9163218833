// Stand-in for the auto image slider's adapter, because that library is not served here.
package com.smarteist.autoimageslider

import android.view.View
import android.view.ViewGroup

/**
 * Unlike the library's adapter, this one does not extend PagerAdapter.
 */
abstract class SliderViewAdapter<VH : SliderViewAdapter.ViewHolder> {
    abstract fun getCount(): Int

    abstract fun onCreateViewHolder(parent: ViewGroup): VH

    abstract fun onBindViewHolder(viewHolder: VH, position: Int)

    /**
     * Builds and binds the page view shown at position.
     */
    fun createPage(parent: ViewGroup, position: Int): View =
        onCreateViewHolder(parent).also { onBindViewHolder(it, position) }.itemView

    open class ViewHolder(val itemView: View)
}

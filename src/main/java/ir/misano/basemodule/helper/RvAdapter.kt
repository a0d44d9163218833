/*
 * Base RecyclerView adapter with one row layout: it inflates that layout for every row and hands
 * the row view, the item, its position and the click listener to the subclass's onBindView.
 */
package ir.misano.basemodule.helper

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ir.misano.basemodule.commons.inflate
import ir.misano.basemodule.interfaces.OnItemClickListener

abstract class RvAdapter<T>(
    private val layout: Int,
    data: List<T> = emptyList(),
    private val listener: OnItemClickListener<T>? = null
) : RecyclerView.Adapter<RvAdapter.ViewHolder>() {

    // Setting the list redraws the rows; the setter is renamed on the JVM so setData below can exist.
    var data: List<T> = data
        @JvmName("changeData") set(value) {
            field = value
            // Every row is rebound; no per-item change is worked out.
            notifyDataSetChanged()
        }

    fun setData(data: List<T>) {
        // Goes through the property setter, so it also redraws.
        this.data = data
    }

    /**
     * Click handling is up to the subclass, and the listener may be null.
     */
    abstract fun onBindView(view: View, item: T, position: Int, listener: OnItemClickListener<T>?)

    /**
     * viewType is ignored, so all rows share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent.inflate(layout))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        onBindView(holder.itemView, data[position], position, listener)

    override fun getItemCount() = data.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}

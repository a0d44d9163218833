/*
 * Callback that receives the item of type T that a row reports as clicked.
 */
package ir.misano.basemodule.interfaces

interface OnItemClickListener<T> {
    fun onItemClick(item: T)
}

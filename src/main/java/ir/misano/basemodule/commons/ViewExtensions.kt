/*
 * View helpers for visibility, RecyclerView setup, swipe-refresh state, inflating, dialog setup, a
 * loading dialog tied to BaseFragment, image loading with Picasso, short animations, and fragment
 * transactions whose enter animation follows a gravity side.
 */
package ir.misano.basemodule.commons

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.squareup.picasso.Picasso
import ir.misano.basemodule.R
import ir.misano.basemodule.baseViews.BaseFragment

fun View.visibleByBoolean(visible: Boolean) {
    // GONE, not INVISIBLE, so a hidden view also gives up its space.
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.changeVisibility(visibility: Int) {
    this.visibility = visibility
}

fun RecyclerView.init(isVertical: Boolean = true) {
    // The last argument keeps items in normal, not reversed, order.
    layoutManager = LinearLayoutManager(context, if (isVertical) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
}

fun RecyclerView.initGrid(spanCount: Int) {
    layoutManager = GridLayoutManager(context, spanCount)
}

/**
 * The cast is unchecked, so a wrong T only fails where the result is used, with a
 * ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
fun <T> RecyclerView.getAdp(): T = adapter as T

val RecyclerView.adp: RecyclerView.Adapter<*>?
    get() = adapter

fun SwipeRefreshLayout.show() {
    isRefreshing = true
}

fun SwipeRefreshLayout.hide() {
    isRefreshing = false
}

/**
 * With attachToRoot false, the parent only supplies layout params and the caller adds the view.
 */
fun ViewGroup.inflate(layout: Int, attachToRoot: Boolean = false): View =
    LayoutInflater.from(context).inflate(layout, this, attachToRoot)

fun Dialog.basicConfig(layout: Int, cancelable: Boolean) {
    // requestWindowFeature must come before setContentView, which the platform enforces.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    setContentView(layout)
    setCancelable(cancelable)
}

/**
 * Opens a loading dialog that hideRefresher() of the fragment closes.
 */
fun BaseFragment.showLoading() {
    // Closing the previous dialog first keeps at most one loading dialog open.
    loadingDialog?.dismiss()
    loadingDialog = Dialog(requireContext()).apply {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(ProgressBar(context))
        // A transparent window background leaves only the spinner visible.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Showing can throw once the activity's window is gone, so the failure is logged instead.
        doOnTry { show() }
    }
}

fun ImageView.setTintColor(color: Int) = setColorFilter(context.getCollor(color))

fun ImageView.loadPicasso(url: String?) {
    // A null or empty url leaves the image as it is.
    if (!url.isNullOrEmpty()) Picasso.get().load(url).into(this)
}

fun TextView.setTextWithAnimation(text: String) {
    // The text starts invisible and fades in over 300 ms.
    alpha = 0f
    this.text = text
    animate().alpha(1f).setDuration(300)
}

fun View.startRightAnimation() = slideIn(resources.displayMetrics.widthPixels.toFloat())

fun View.startLeftAnimation() = slideIn(-resources.displayMetrics.widthPixels.toFloat())

private fun View.slideIn(fromX: Float) {
    // The view starts a full screen width away, to the right for a positive fromX and to the left
    // for a negative one, and slides into place over 1000 ms.
    translationX = fromX
    animate().translationX(0f).setDuration(1000)
}

fun View.startMakeBiggerAnimation(duration: Long) {
    // The view grows to 120% over duration, then the end action shrinks it back, so the whole
    // pulse takes twice duration.
    animate().scaleX(1.2f).scaleY(1.2f).setDuration(duration)
        .withEndAction { animate().scaleX(1f).scaleY(1f).setDuration(duration) }
}

fun View.rotateAnimation() {
    // rotationBy adds to the current rotation, so each call turns the view one more full circle.
    animate().rotationBy(360f).setDuration(500)
}

/**
 * Shows the fragment in the container, sliding in from the gravity side (CENTER fades in).
 * replace = false adds it over what the container shows.
 */
fun FragmentManager.changeTo(
    containerId: Int,
    fragment: Fragment,
    replace: Boolean = true,
    gravity: Int = Gravity.END,
    addToBackStack: Boolean = true
) {
    // An exit animation of 0 gives the outgoing fragment none, and no pop animations are set, so
    // going back is not animated.
    val transaction = beginTransaction().setCustomAnimations(enterAnimation(gravity), 0)
    if (replace) transaction.replace(containerId, fragment) else transaction.add(containerId, fragment)
    // With a null name, the back button undoes this transaction.
    if (addToBackStack) transaction.addToBackStack(null)
    // commit() runs later, and it throws if called after the activity has saved its state.
    transaction.commit()
}

/**
 * Gravity.LEFT and RIGHT differ from START and END, so they land in the else branch and fade in.
 */
private fun enterAnimation(gravity: Int) = when (gravity) {
    Gravity.START -> android.R.anim.slide_in_left
    Gravity.END -> R.anim.base_slide_in_right
    Gravity.BOTTOM -> R.anim.base_slide_in_bottom
    Gravity.TOP -> R.anim.base_slide_in_top
    else -> android.R.anim.fade_in
}

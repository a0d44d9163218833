/*
 * Small shared helpers: money formatting, calls whose exceptions are logged, delayed main-thread
 * work, EventBus registration, Rx threading, intent logging, and wiring a ViewPager to a bottom
 * navigation bar so that either one moves the other.
 */
package ir.misano.basemodule.commons

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

// Grouped by thousands: 25000 gives "25,000".
fun Int.toMoneyString(): String = String.format(Locale.US, "%,d", this)

/**
 * Catches Exception only, logs it through Timber and swallows it; Errors still propagate.
 */
fun doOnTry(func: () -> Unit) {
    try {
        func()
    } catch (e: Exception) {
        Timber.e(e)
    }
}

// Runs func on the main thread after millis, unless the activity is finishing by then.
fun delay(activity: Activity, millis: Long, func: () -> Unit) {
    // isFinishing is read when the task runs, not when it is posted, and the activity stays
    // referenced until then.
    Handler(Looper.getMainLooper()).postDelayed({ if (!activity.isFinishing) func() }, millis)
}

/**
 * Inclusive: isAbove(21) is true on API 21 itself.
 */
fun isAbove(version: Int) = Build.VERSION.SDK_INT >= version

fun setEventBus(subscriber: Any, register: Boolean) {
    val bus = EventBus.getDefault()
    // The isRegistered checks make a repeated call with the same flag do nothing, instead of
    // registering twice.
    if (register && !bus.isRegistered(subscriber)) bus.register(subscriber)
    else if (!register && bus.isRegistered(subscriber)) bus.unregister(subscriber)
}

/**
 * Subscription work runs on the io scheduler, and results are delivered on the main thread.
 */
fun <T> networkSchedulers(observable: Observable<T>): Observable<T> =
    observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

@Suppress("DEPRECATION")
fun printExtras(intent: Intent) {
    // Returns without logging when the intent carries no extras.
    val extras = intent.extras ?: return
    extras.keySet().forEach { Timber.d("%s = %s", it, extras.get(it)) }
}

/**
 * Shows the fragments as pages of the pager, the i-th page tied to the i-th item of the bottom
 * navigation's menu, and opens defaultPage.
 */
fun setupViewPage(
    pager: ViewPager,
    fragmentManager: FragmentManager,
    bottomNavigation: BottomNavigationView,
    fragments: List<Fragment>,
    defaultPage: Int
) {
    // With this behaviour only the page on screen reaches the resumed state; the others stay
    // started.
    pager.adapter = object : FragmentPagerAdapter(
        fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {
        override fun getItem(position: Int) = fragments[position]

        override fun getCount() = fragments.size
    }
    val menu = bottomNavigation.menu
    pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // menu.getItem(position) needs the menu to have at least as many items as there are
            // fragments.
            menu.getItem(position).isChecked = true
        }
    })
    // The tapped item's index in the menu becomes the page, so tapping the third item shows
    // fragments[2]; returning true lets the item show as selected.
    bottomNavigation.setOnItemSelectedListener { item ->
        pager.currentItem = (0 until menu.size()).first { menu.getItem(it) == item }
        true
    }
    // Set last, so the listeners above already keep the menu in step when the page changes.
    pager.currentItem = defaultPage
}

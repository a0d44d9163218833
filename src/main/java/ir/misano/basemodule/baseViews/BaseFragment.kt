/*
 * Keeps request subscriptions, a loading dialog and the host activity together: subscriptions and
 * the dialog end with the view, logout() is passed on to an activity that implements
 * ApiSubscriber, and back presses reach the activity even after detachment.
 */
package ir.misano.basemodule.baseViews

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : Fragment(), ApiSubscriber {
    private val disposables = CompositeDisposable()

    // The dialog showLoading() opened; hideRefresher() closes it.
    var loadingDialog: Dialog? = null

    override fun subscribe(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun hideRefresher() {
        loadingDialog?.dismiss()
        // Nulled so a second call does nothing and the next showLoading() starts fresh.
        loadingDialog = null
    }

    /**
     * Does nothing when the fragment is detached or its activity is not an ApiSubscriber.
     */
    override fun logout() {
        (activity as? ApiSubscriber)?.logout()
    }

    /**
     * Makes a click on view call onBackPressed().
     */
    fun back(view: View) = view.back()

    // Renamed on the JVM, where it would clash with back(view).
    @JvmName("backOnClick")
    fun View.back() = setOnClickListener { onBackPressed() }

    // The host is kept: a back step pops this fragment at once, and a second call from the same
    // click must still reach the activity.
    private var host: FragmentActivity? = null

    fun onBackPressed() {
        host = activity ?: host
        host?.onBackPressed()
    }

    /**
     * Reaches subscribers registered on the default EventBus, for example through setEventBus.
     */
    fun postEvent(event: Any) = EventBus.getDefault().post(event)

    // Cleared, not disposed: a fragment back from the back stack makes a new view and subscribes again.
    override fun onDestroyView() {
        disposables.clear()
        loadingDialog?.dismiss()
        super.onDestroyView()
    }
}

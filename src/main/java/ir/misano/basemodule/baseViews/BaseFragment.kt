package ir.misano.basemodule.baseViews

import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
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
        loadingDialog = null
    }

    override fun logout() {
        (activity as? ApiSubscriber)?.logout()
    }

    fun back(view: View) = view.back()

    // Renamed on the JVM, where it would clash with back(view).
    @JvmName("backOnClick")
    fun View.back() = setOnClickListener { onBackPressed() }

    fun onBackPressed() {
        activity?.onBackPressed()
    }

    fun postEvent(event: Any) = EventBus.getDefault().post(event)

    // Cleared, not disposed: a fragment back from the back stack makes a new view and subscribes again.
    override fun onDestroyView() {
        disposables.clear()
        loadingDialog?.dismiss()
        super.onDestroyView()
    }
}

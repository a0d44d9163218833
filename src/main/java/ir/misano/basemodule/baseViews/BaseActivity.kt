/*
 * Collects request subscriptions in one CompositeDisposable and disposes them all when the
 * activity is destroyed; hideRefresher() and logout() do nothing here until a subclass overrides
 * them.
 */
package ir.misano.basemodule.baseViews

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseActivity : AppCompatActivity(), ApiSubscriber {
    private val disposables = CompositeDisposable()

    // Wrapped so that the fonts ViewPump is set up with apply to this activity's views.
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    override fun subscribe(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun hideRefresher() {
    }

    override fun logout() {
    }

    override fun onDestroy() {
        // Disposing also makes any disposable added after this point be disposed at once.
        disposables.dispose()
        super.onDestroy()
    }
}

/*
 * Contract for screens that own request subscriptions: they keep the Disposables handed to them,
 * can hide their loading indicator and can log out.
 */
package ir.misano.basemodule.baseViews

import io.reactivex.disposables.Disposable

interface ApiSubscriber {
    fun subscribe(disposable: Disposable)

    fun hideRefresher()

    fun logout()
}

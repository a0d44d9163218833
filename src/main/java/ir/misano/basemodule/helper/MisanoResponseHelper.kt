/*
 * Routes API results to subclasses. An ok response hides the subscriber's refresher, then goes to
 * onSuccessful when isOk() holds and to onShowError otherwise. An auth failure logs out through
 * the subscriber. Subclasses must implement onSuccessful.
 */
package ir.misano.basemodule.helper

import android.app.Activity
import ir.misano.basemodule.baseViews.ApiSubscriber
import ir.misano.basemodule.commons.showToast

abstract class MisanoResponseHelper<T : MisanoBaseResponse>(
    private val activity: Activity,
    private val apiSubscriber: ApiSubscriber,
    private val showDialog: Boolean = true
) : ResponseHelper<T>(activity, showDialog) {


    override fun onResponseOk(response: T) {
        apiSubscriber.hideRefresher()
        if (response.isOk()) {
            onSuccessful(response)
        } else {
            onShowError(response)
        }
    }

    abstract fun onSuccessful(response: T)

    override fun onAuthFail() {
        apiSubscriber.logout()
    }

    override fun onError(msg: String) {
        apiSubscriber.hideRefresher()
    }

    /**
     * Shows the message as a toast, then passes it to onError, which hides the refresher again;
     * subclasses that override onError still receive it.
     */
    open fun onShowError(response: T) {
        activity.showToast(response.getMessage())
        onError(response.getMessage())
    }

}

/*
 * An Rx observer that sorts each Retrofit Response into one of three abstract callbacks.
 */
package ir.misano.basemodule.helper

import android.app.Activity
import io.reactivex.observers.DisposableObserver
import retrofit2.Response

/**
 * A successful response's body goes to onResponseOk, HTTP 401 to onAuthFail, and any other failure
 * (an HTTP error or a network error) to onError.
 */
abstract class ResponseHelper<T>(
    private val activity: Activity,
    private val showDialog: Boolean
) : DisposableObserver<Response<T>>() {

    abstract fun onResponseOk(response: T)

    abstract fun onAuthFail()

    abstract fun onError(msg: String)

    override fun onNext(response: Response<T>) {
        val body = response.body()
        when {
            // Checked first, so a 401 never reaches onError.
            response.code() == 401 -> onAuthFail()
            // A successful code with a null body, such as an empty 200 reply, goes to onError with
            // the status message.
            response.isSuccessful && body != null -> onResponseOk(body)
            else -> onError(response.message())
        }
    }

    override fun onError(e: Throwable) {
        // A stream error ends the observable, so this is the last callback; a throwable without a
        // message is described by toString().
        onError(e.message ?: e.toString())
    }

    override fun onComplete() {
    }
}

/*
 * Runs repository calls through MisanoResponseHelper and records, in order, which of its callbacks
 * fire. The calls cover success, a refusal, an expired session and an unreachable server. The
 * subscriber and the overridden callbacks only append to seen, which handle clears first and
 * copies at the end.
 */
package ir.misano.basemodule.helper

import android.app.Activity
import com.misano.arzongram.AppTest
import com.misano.arzongram.repository.Provider
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import ir.misano.basemodule.baseViews.ApiSubscriber
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import retrofit2.Response

class MisanoResponseHelperTest : AppTest() {
    private val seen = mutableListOf<String>()
    private val subscriber = object : ApiSubscriber {
        override fun subscribe(disposable: Disposable) {}
        override fun hideRefresher() { seen += "hide" }
        override fun logout() { seen += "logout" }
    }

    private fun <T : MisanoBaseResponse> handle(call: Observable<Response<T>>): List<String> {
        seen.clear()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        call.subscribeWith(object : MisanoResponseHelper<T>(activity, subscriber) {
            override fun onSuccessful(response: T) { seen += "ok" }
            override fun onError(msg: String) { super.onError(msg); seen += "error" }
        })
        // Hiding the refresher can be recorded before the outcome, so the wait ends only once some
        // other event appears.
        waitUntil { seen.any { it != "hide" } }
        return seen.toList()
    }

    @Test
    fun `ok reaches onSuccessful, a refusal toasts its message, a 401 logs out and a dead server ends in onError`() {
        val repo = Provider.provideApiRepo()
        assertEquals(listOf("hide", "ok"), handle(repo.getRules()))
        assertEquals("error", handle(repo.validate("09120000002", "0")).last())
        assertEquals("کد تایید صحیح نیست", toast())
        // A 401 gives logout alone, with no hide, ok or error recorded.
        assertEquals(listOf("logout"), handle(repo.credit(2)))
        server.stop()
        assertEquals(listOf("hide", "error"), handle(repo.getRules()))
    }
}

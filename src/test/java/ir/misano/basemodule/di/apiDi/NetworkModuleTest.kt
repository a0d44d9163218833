/*
 * Builds an OkHttpClient through NetworkModule's factories, each given its dependency as a
 * provider, then checks three things: a request goes out with the stored token, full bodies are
 * logged, and the cache lives in the directory supplied.
 */
package ir.misano.basemodule.di.apiDi

import com.misano.arzongram.AppTest
import ir.misano.basemodule.helper.PrefHelper
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class NetworkModuleTest : AppTest() {
    @Test
    fun `the built client sends the stored token as bearer, logs bodies and caches in the given file`() {
        val module = NetworkModule()
        val store = PrefHelper(app)
        val dir = File(app.cacheDir, "http")
        val client = NetworkModule_OkHttpClientFactory.create(module,
            NetworkModule_InterceptorFactory.create(module) { store },
            NetworkModule_LaggingInterceptorFactory.create(module),
            NetworkModule_CacheFactory.create(module) { dir }).get()
        // The token is set only after the client is built, so the 200 below depends on the token
        // being read from the store when the request goes out.
        store.token = server.tokenOf("09120000002")
        val reply = client.newCall(Request.Builder().url(server.baseUrl + "api/v1/customer/2/credit").build()).execute()
        assertEquals(200, reply.code)
        assertTrue(reply.body!!.string().contains("09120000002"))
        assertEquals(dir, client.cache!!.directory)
        assertTrue(client.interceptors.any { it is HttpLoggingInterceptor && it.level == HttpLoggingInterceptor.Level.BODY })
    }
}

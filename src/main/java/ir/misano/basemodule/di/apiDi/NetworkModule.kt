/*
 * Dagger module that builds the OkHttp client: every request gets a bearer Authorization header
 * from PrefHelper, is logged with its body, and can be served from a disk cache.
 */
package ir.misano.basemodule.di.apiDi

import dagger.Module
import dagger.Provides
import ir.misano.basemodule.helper.PrefHelper
import java.io.File
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

@Module
class NetworkModule {

    /**
     * 10L * 1024 * 1024 = 10,485,760 bytes, so at most 10 MiB is kept in cacheFile.
     */
    @Provides
    fun cache(cacheFile: File): Cache = Cache(cacheFile, 10L * 1024 * 1024)

    // The token is read on every request, so a new login applies to the same client.
    @Provides
    fun interceptor(pref: PrefHelper): Interceptor = Interceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + pref.token).build())
    }

    @Provides
    fun laggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

    /**
     * Interceptors run in the order added, so the logger sees the request with the header already
     * set.
     */
    @Provides
    fun okHttpClient(interceptor: Interceptor, laggingInterceptor: HttpLoggingInterceptor, cache: Cache): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .addInterceptor(laggingInterceptor)
            .cache(cache)
            .build()
}

/*
 * Assembles the OkHttpClient for Dagger from three upstream providers: the plain Interceptor, the
 * HttpLoggingInterceptor and the Cache. Each get pulls all three and passes them, with the module,
 * to the static okHttpClient helper, which calls the module's okHttpClient method and rejects a
 * null result.
 */
package ir.misano.basemodule.di.apiDi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class NetworkModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Interceptor> interceptorProvider;

  private final Provider<HttpLoggingInterceptor> laggingInterceptorProvider;

  private final Provider<Cache> cacheProvider;

  public NetworkModule_OkHttpClientFactory(NetworkModule module,
      Provider<Interceptor> interceptorProvider,
      Provider<HttpLoggingInterceptor> laggingInterceptorProvider, Provider<Cache> cacheProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
    this.laggingInterceptorProvider = laggingInterceptorProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Java evaluates these arguments left to right, so the interceptor provider runs first, then
    // the logging interceptor, then the cache, and a failure in an earlier provider stops the
    // later ones from being asked.
    return okHttpClient(module, interceptorProvider.get(), laggingInterceptorProvider.get(), cacheProvider.get());
  }

  public static NetworkModule_OkHttpClientFactory create(NetworkModule module,
      Provider<Interceptor> interceptorProvider,
      Provider<HttpLoggingInterceptor> laggingInterceptorProvider, Provider<Cache> cacheProvider) {
    return new NetworkModule_OkHttpClientFactory(module, interceptorProvider, laggingInterceptorProvider, cacheProvider);
  }

  public static OkHttpClient okHttpClient(NetworkModule instance, Interceptor interceptor,
      HttpLoggingInterceptor laggingInterceptor, Cache cache) {
    // Being static, this can be called with values already in hand, without going through the
    // providers; a null client from the module throws a NullPointerException.
    return Preconditions.checkNotNull(instance.okHttpClient(interceptor, laggingInterceptor, cache), "Cannot return null from a non-@Nullable @Provides method");
  }
}

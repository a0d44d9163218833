/*
 * Supplies the HttpLoggingInterceptor from the module, which needs no dependencies, so get simply
 * delegates to the static laggingInterceptor helper.
 */
package ir.misano.basemodule.di.apiDi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class NetworkModule_LaggingInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public NetworkModule_LaggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return laggingInterceptor(module);
  }

  public static NetworkModule_LaggingInterceptorFactory create(NetworkModule module) {
    return new NetworkModule_LaggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor laggingInterceptor(NetworkModule instance) {
    // A null from the module method raises a NullPointerException carrying this message instead of
    // being injected.
    return Preconditions.checkNotNull(instance.laggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

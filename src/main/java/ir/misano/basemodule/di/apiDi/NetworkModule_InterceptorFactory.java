/*
 * Builds the okhttp3 Interceptor for Dagger: get resolves a PrefHelper from its provider and
 * passes it to the module's interceptor method, whose result must not be null.
 */
package ir.misano.basemodule.di.apiDi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ir.misano.basemodule.helper.PrefHelper;

import javax.inject.Provider;

import okhttp3.Interceptor;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class NetworkModule_InterceptorFactory implements Factory<Interceptor> {
  private final NetworkModule module;

  private final Provider<PrefHelper> prefProvider;

  public NetworkModule_InterceptorFactory(NetworkModule module,
      Provider<PrefHelper> prefProvider) {
    this.module = module;
    this.prefProvider = prefProvider;
  }

  @Override
  public Interceptor get() {
    // The PrefHelper is fetched on every get, before the module method runs, so the module
    // receives whatever instance the provider yields at that moment.
    return interceptor(module, prefProvider.get());
  }

  public static NetworkModule_InterceptorFactory create(NetworkModule module,
      Provider<PrefHelper> prefProvider) {
    return new NetworkModule_InterceptorFactory(module, prefProvider);
  }

  public static Interceptor interceptor(NetworkModule instance, PrefHelper pref) {
    return Preconditions.checkNotNull(instance.interceptor(pref), "Cannot return null from a non-@Nullable @Provides method");
  }
}

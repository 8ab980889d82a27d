/*
 * Sets a SplashDrawable's context field from a Provider of Context, fetching a fresh value on each
 * injectMembers call. injectContext writes the field directly and does no null check.
 */
package app;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashDrawable_MembersInjector implements MembersInjector<SplashDrawable> {
  private final Provider<Context> contextProvider;

  public SplashDrawable_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<SplashDrawable> create(Provider<Context> contextProvider) {
    return new SplashDrawable_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(SplashDrawable instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(SplashDrawable instance, Context context) {
    instance.context = context;
  }
}

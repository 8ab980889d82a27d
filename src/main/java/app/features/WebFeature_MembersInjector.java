/*
 * Sets WebFeature's two @Inject fields, activityAccessor and context, from Dagger providers. The
 * constructor or create stores the providers. injectMembers asks each one for an instance once per
 * WebFeature and assigns it through the static setters.
 */
package app.features;

import android.content.Context;

import app.ActivityAccessor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebFeature_MembersInjector implements MembersInjector<WebFeature> {
  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<Context> contextProvider;

  public WebFeature_MembersInjector(Provider<ActivityAccessor> activityAccessorProvider,
      Provider<Context> contextProvider) {
    this.activityAccessorProvider = activityAccessorProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<WebFeature> create(
      Provider<ActivityAccessor> activityAccessorProvider, Provider<Context> contextProvider) {
    return new WebFeature_MembersInjector(activityAccessorProvider, contextProvider);
  }

  @Override
  public void injectMembers(WebFeature instance) {
    // activityAccessor is assigned before context, so if the first provider throws, context stays
    // unset.
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectActivityAccessor(WebFeature instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectContext(WebFeature instance, Context context) {
    instance.context = context;
  }
}

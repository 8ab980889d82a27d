/*
 * Fills TextProvider's injected context field: injectMembers takes a value from the context
 * provider on each call and assigns it through injectContext, which the field's protected access
 * allows from this package.
 */
package app.global;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TextProvider_MembersInjector implements MembersInjector<TextProvider> {
  private final Provider<Context> contextProvider;

  public TextProvider_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<TextProvider> create(Provider<Context> contextProvider) {
    return new TextProvider_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(TextProvider instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(TextProvider instance, Context context) {
    instance.context = context;
  }
}

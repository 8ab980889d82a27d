/*
 * Sets the text provider field of a CardWidgetSettingsButton. create wraps a Provider in a new
 * injector, and each injectMembers call fetches a value from that provider and assigns it through
 * injectTextProvider, which can also be called directly with a ready value.
 */
package app.cardview;

import app.global.TextProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardWidgetSettingsButton_MembersInjector implements MembersInjector<CardWidgetSettingsButton> {
  private final Provider<TextProvider> textProvider;

  public CardWidgetSettingsButton_MembersInjector(Provider<TextProvider> textProvider) {
    this.textProvider = textProvider;
  }

  public static MembersInjector<CardWidgetSettingsButton> create(
      Provider<TextProvider> textProvider) {
    return new CardWidgetSettingsButton_MembersInjector(textProvider);
  }

  @Override
  public void injectMembers(CardWidgetSettingsButton instance) {
    // The provider is asked again on every injection, so whether instances share a text provider
    // depends on how it is scoped.
    injectTextProvider(instance, textProvider.get());
  }

  public static void injectTextProvider(CardWidgetSettingsButton instance,
      TextProvider textProvider) {
    instance.textProvider = textProvider;
  }
}

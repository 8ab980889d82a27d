/*
 * Fills the duration picker's activityAccessor and remoteConfig fields from two Providers.
 * injectMembers fetches one value from each provider per call, accessor first, and assigns them
 * through the static inject methods, which write the protected fields directly. remoteConfig must
 * already be set when the picker's constructor reads it right after its injection call. create is
 * a static factory matching the constructor.
 */
package app.cardview;

import app.ActivityAccessor;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardWidgetDurationPicker_MembersInjector
    implements MembersInjector<CardWidgetDurationPicker> {
  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  public CardWidgetDurationPicker_MembersInjector(
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<CustomerConfiguration> remoteConfigProvider) {
    this.activityAccessorProvider = activityAccessorProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<CardWidgetDurationPicker> create(
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<CustomerConfiguration> remoteConfigProvider) {
    return new CardWidgetDurationPicker_MembersInjector(
        activityAccessorProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(CardWidgetDurationPicker instance) {
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectActivityAccessor(
      CardWidgetDurationPicker instance, ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectRemoteConfig(
      CardWidgetDurationPicker instance, CustomerConfiguration remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}

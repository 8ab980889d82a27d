/*
 * Fills the three injected fields of UserDataProvider. injectMembers takes one value from each
 * provider and assigns context, bus and push notification wrapper in that order through the static
 * inject methods, which the protected fields allow from this package. UserDataProvider's
 * constructor relies on this running before it registers on the bus, since the bus field is null
 * until injectBus has run.
 */
package app.global;

import android.content.Context;

import app.pushnotification.PushNotificationWrapper;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class UserDataProvider_MembersInjector implements MembersInjector<UserDataProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<PushNotificationWrapper> pushNotificationProvider;

  public UserDataProvider_MembersInjector(
      Provider<Context> contextProvider,
      Provider<EventBus> busProvider,
      Provider<PushNotificationWrapper> pushNotificationProvider) {
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.pushNotificationProvider = pushNotificationProvider;
  }

  public static MembersInjector<UserDataProvider> create(
      Provider<Context> contextProvider,
      Provider<EventBus> busProvider,
      Provider<PushNotificationWrapper> pushNotificationProvider) {
    return new UserDataProvider_MembersInjector(
        contextProvider, busProvider, pushNotificationProvider);
  }

  /**
   * Each call asks every provider again, so injecting twice replaces all three fields.
   */
  @Override
  public void injectMembers(UserDataProvider instance) {
    injectContext(instance, contextProvider.get());
    injectBus(instance, busProvider.get());
    injectPushNotification(instance, pushNotificationProvider.get());
  }

  public static void injectContext(UserDataProvider instance, Context context) {
    instance.context = context;
  }

  public static void injectBus(UserDataProvider instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectPushNotification(
      UserDataProvider instance, PushNotificationWrapper pushNotification) {
    instance.pushNotification = pushNotification;
  }
}

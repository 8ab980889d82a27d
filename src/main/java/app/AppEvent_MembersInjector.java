/*
 * Dagger members injector that fills AppEvent's protected bus field, which this class can reach
 * because both share the app package.
 */
package app;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AppEvent_MembersInjector implements MembersInjector<AppEvent> {
  private final Provider<EventBus> busProvider;

  public AppEvent_MembersInjector(Provider<EventBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<AppEvent> create(Provider<EventBus> busProvider) {
    return new AppEvent_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(AppEvent instance) {
    // Calls the provider once for each injected event.
    injectBus(instance, busProvider.get());
  }

  /**
   * Static setter so a component can assign an EventBus it already holds, without building an
   * injector.
   */
  public static void injectBus(AppEvent instance, EventBus bus) {
    instance.bus = bus;
  }
}

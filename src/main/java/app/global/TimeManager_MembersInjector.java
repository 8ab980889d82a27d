/*
 * Fills TimeManager's injected EventBus field: injectMembers takes a bus from the provider on each
 * call and assigns it through injectBus, which the protected field allows within this package.
 */
package app.global;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TimeManager_MembersInjector implements MembersInjector<TimeManager> {
  private final Provider<EventBus> busProvider;

  public TimeManager_MembersInjector(Provider<EventBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<TimeManager> create(Provider<EventBus> busProvider) {
    return new TimeManager_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(TimeManager instance) {
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(TimeManager instance, EventBus bus) {
    instance.bus = bus;
  }
}

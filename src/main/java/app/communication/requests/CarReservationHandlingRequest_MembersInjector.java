package app.communication.requests;

import android.content.Context;

import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.global.UserDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * The base request fields go through BaseRequest_MembersInjector, then the location provider.
 */
public final class CarReservationHandlingRequest_MembersInjector implements MembersInjector<CarReservationHandlingRequest> {
  private final Provider<EventBus> _eventBusProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserDataProvider> userDataProviderProvider;

  private final Provider<TextProvider> textProviderProvider;

  private final Provider<LocationDataProvider> locationDataProviderProvider;

  public CarReservationHandlingRequest_MembersInjector(
      Provider<EventBus> _eventBusProvider,
      Provider<Context> contextProvider,
      Provider<UserDataProvider> userDataProviderProvider,
      Provider<TextProvider> textProviderProvider,
      Provider<LocationDataProvider> locationDataProviderProvider) {
    this._eventBusProvider = _eventBusProvider;
    this.contextProvider = contextProvider;
    this.userDataProviderProvider = userDataProviderProvider;
    this.textProviderProvider = textProviderProvider;
    this.locationDataProviderProvider = locationDataProviderProvider;
  }

  public static MembersInjector<CarReservationHandlingRequest> create(
      Provider<EventBus> _eventBusProvider,
      Provider<Context> contextProvider,
      Provider<UserDataProvider> userDataProviderProvider,
      Provider<TextProvider> textProviderProvider,
      Provider<LocationDataProvider> locationDataProviderProvider) {
    return new CarReservationHandlingRequest_MembersInjector(_eventBusProvider, contextProvider, userDataProviderProvider, textProviderProvider, locationDataProviderProvider);
  }

  @Override
  public void injectMembers(CarReservationHandlingRequest instance) {
    BaseRequest_MembersInjector.inject_eventBus(instance, _eventBusProvider.get());
    BaseRequest_MembersInjector.injectContext(instance, contextProvider.get());
    BaseRequest_MembersInjector.injectUserDataProvider(instance, userDataProviderProvider.get());
    BaseRequest_MembersInjector.injectTextProvider(instance, textProviderProvider.get());
    injectLocationDataProvider(instance, locationDataProviderProvider.get());
  }

  public static void injectLocationDataProvider(CarReservationHandlingRequest instance, LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }
}

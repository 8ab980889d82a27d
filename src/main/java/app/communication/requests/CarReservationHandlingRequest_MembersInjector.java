/*
 * Fills CarReservationHandlingRequest's injected fields for Dagger: the four inherited ones
 * through BaseRequest_MembersInjector's static methods and locationDataProvider through its own.
 * injectMembers asks each of the five providers once per call, in that order.
 */
package app.communication.requests;

import android.content.Context;

import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.global.UserDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CarReservationHandlingRequest_MembersInjector implements MembersInjector<CarReservationHandlingRequest> {
  private final Provider<EventBus> _eventBusProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<TextProvider> textProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  public CarReservationHandlingRequest_MembersInjector(Provider<EventBus> _eventBusProvider,
      Provider<Context> contextProvider, Provider<UserDataProvider> userDataProvider,
      Provider<TextProvider> textProvider, Provider<LocationDataProvider> locationDataProvider) {
    this._eventBusProvider = _eventBusProvider;
    this.contextProvider = contextProvider;
    this.userDataProvider = userDataProvider;
    this.textProvider = textProvider;
    this.locationDataProvider = locationDataProvider;
  }

  public static MembersInjector<CarReservationHandlingRequest> create(
      Provider<EventBus> _eventBusProvider, Provider<Context> contextProvider,
      Provider<UserDataProvider> userDataProvider, Provider<TextProvider> textProvider,
      Provider<LocationDataProvider> locationDataProvider) {
    return new CarReservationHandlingRequest_MembersInjector(_eventBusProvider, contextProvider, userDataProvider, textProvider, locationDataProvider);
  }

  @Override
  public void injectMembers(CarReservationHandlingRequest instance) {
    // Reusing the base injector's statics gives the fields declared in BaseRequest a single
    // assignment path.
    BaseRequest_MembersInjector.inject_eventBus(instance, _eventBusProvider.get());
    BaseRequest_MembersInjector.injectContext(instance, contextProvider.get());
    BaseRequest_MembersInjector.injectUserDataProvider(instance, userDataProvider.get());
    BaseRequest_MembersInjector.injectTextProvider(instance, textProvider.get());
    // appendPosition reads this field when a request is built, so it must be set before any public
    // request method runs.
    injectLocationDataProvider(instance, locationDataProvider.get());
  }

  public static void injectLocationDataProvider(CarReservationHandlingRequest instance,
      LocationDataProvider locationDataProvider) {
    // Assignable from here because the field is protected and this class shares its package.
    instance.locationDataProvider = locationDataProvider;
  }
}

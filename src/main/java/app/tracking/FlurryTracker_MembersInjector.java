/*
 * Assigns the four injected fields of a FlurryTracker from Providers. injectMembers calls get() on
 * each provider once, in declaration order, starting with the Context. It stores each value
 * through a static setter, and those setters can also fill a single field directly. create is a
 * static factory that does the same as the constructor.
 */
package app.tracking;

import android.content.Context;

import app.global.LocationDataProvider;
import app.global.ReservationDataProvider;
import app.global.UserDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FlurryTracker_MembersInjector implements MembersInjector<FlurryTracker> {
  /**
   * Held as Providers rather than as values, so a fresh get() happens on every injectMembers call.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<ReservationDataProvider> reservationDataProvider;

  public FlurryTracker_MembersInjector(
      Provider<Context> contextProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<ReservationDataProvider> reservationDataProvider) {
    this.contextProvider = contextProvider;
    this.userDataProvider = userDataProvider;
    this.locationDataProvider = locationDataProvider;
    this.reservationDataProvider = reservationDataProvider;
  }

  public static MembersInjector<FlurryTracker> create(
      Provider<Context> contextProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<ReservationDataProvider> reservationDataProvider) {
    return new FlurryTracker_MembersInjector(
        contextProvider, userDataProvider, locationDataProvider, reservationDataProvider);
  }

  @Override
  public void injectMembers(FlurryTracker instance) {
    // Each get() result is stored as returned, with no null check; a provider that yields null
    // leaves that field null.
    injectContext(instance, contextProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
    injectLocationDataProvider(instance, locationDataProvider.get());
    injectReservationDataProvider(instance, reservationDataProvider.get());
  }

  public static void injectContext(FlurryTracker instance, Context context) {
    // Writes the protected field directly, which works because this class is in the same
    // app.tracking package as the tracker.
    instance.context = context;
  }

  public static void injectUserDataProvider(
      FlurryTracker instance, UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectLocationDataProvider(
      FlurryTracker instance, LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  public static void injectReservationDataProvider(
      FlurryTracker instance, ReservationDataProvider reservationDataProvider) {
    instance.reservationDataProvider = reservationDataProvider;
  }
}

/*
 * Assigns the four injected fields of an AdjustTracker from Providers. injectMembers calls get()
 * on each provider once, in declaration order, and stores each value through a static setter. The
 * static setters can also fill a single field directly. create is a static factory that does the
 * same as the constructor.
 */
package app.tracking;

import android.content.Context;

import app.global.LocationDataProvider;
import app.global.ReservationDataProvider;
import app.global.UserDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdjustTracker_MembersInjector implements MembersInjector<AdjustTracker> {
  /**
   * Held as Providers rather than as values, so a fresh get() happens on every injectMembers call.
   */
  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<Context> contextProvider;

  private final Provider<LocationDataProvider> locationDataProvider;

  private final Provider<ReservationDataProvider> reservationDataProvider;

  public AdjustTracker_MembersInjector(
      Provider<UserDataProvider> userDataProvider,
      Provider<Context> contextProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<ReservationDataProvider> reservationDataProvider) {
    this.userDataProvider = userDataProvider;
    this.contextProvider = contextProvider;
    this.locationDataProvider = locationDataProvider;
    this.reservationDataProvider = reservationDataProvider;
  }

  public static MembersInjector<AdjustTracker> create(
      Provider<UserDataProvider> userDataProvider,
      Provider<Context> contextProvider,
      Provider<LocationDataProvider> locationDataProvider,
      Provider<ReservationDataProvider> reservationDataProvider) {
    return new AdjustTracker_MembersInjector(
        userDataProvider, contextProvider, locationDataProvider, reservationDataProvider);
  }

  @Override
  public void injectMembers(AdjustTracker instance) {
    // Each get() result is stored as returned, with no null check; a provider that yields null
    // leaves that field null.
    injectUserDataProvider(instance, userDataProvider.get());
    injectContext(instance, contextProvider.get());
    injectLocationDataProvider(instance, locationDataProvider.get());
    injectReservationDataProvider(instance, reservationDataProvider.get());
  }

  public static void injectUserDataProvider(
      AdjustTracker instance, UserDataProvider userDataProvider) {
    // Writes the protected field directly, which works because this class is in the same
    // app.tracking package as the tracker.
    instance.userDataProvider = userDataProvider;
  }

  public static void injectContext(AdjustTracker instance, Context context) {
    instance.context = context;
  }

  public static void injectLocationDataProvider(
      AdjustTracker instance, LocationDataProvider locationDataProvider) {
    instance.locationDataProvider = locationDataProvider;
  }

  public static void injectReservationDataProvider(
      AdjustTracker instance, ReservationDataProvider reservationDataProvider) {
    instance.reservationDataProvider = reservationDataProvider;
  }
}

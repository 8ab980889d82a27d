/*
 * Dagger members injector that fills the three public fields of CarSharingApplication.AppProvider.
 * Each field has its own provider, and injectMembers asks every provider for one value before
 * assigning it.
 */
package app;

import app.communication.RequestManager;
import app.global.ReservationDataProvider;
import app.global.UserDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarSharingApplication_AppProvider_MembersInjector implements MembersInjector<CarSharingApplication.AppProvider> {
  /**
   * Despite the missing Provider suffix, this field holds a provider, like the other two.
   */
  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<ReservationDataProvider> reservationDataProvider;

  private final Provider<RequestManager> requestManagerProvider;

  /**
   * The constructor takes the providers in the order user data, reservation data, request manager,
   * and create passes them on in that same order.
   */
  public CarSharingApplication_AppProvider_MembersInjector(
      Provider<UserDataProvider> userDataProvider,
      Provider<ReservationDataProvider> reservationDataProvider,
      Provider<RequestManager> requestManagerProvider) {
    this.userDataProvider = userDataProvider;
    this.reservationDataProvider = reservationDataProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<CarSharingApplication.AppProvider> create(
      Provider<UserDataProvider> userDataProvider,
      Provider<ReservationDataProvider> reservationDataProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new CarSharingApplication_AppProvider_MembersInjector(userDataProvider, reservationDataProvider, requestManagerProvider);
  }

  @Override
  public void injectMembers(CarSharingApplication.AppProvider instance) {
    // Fields are set in constructor order. The provider's scope decides whether each get returns a
    // shared or a new instance.
    injectUserDataProvider(instance, userDataProvider.get());
    injectReservationDataProvider(instance, reservationDataProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
  }

  /**
   * The static setters let a component assign instances it already holds without creating an
   * injector. Each setter writes exactly one field.
   */
  public static void injectUserDataProvider(CarSharingApplication.AppProvider instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectReservationDataProvider(CarSharingApplication.AppProvider instance,
      ReservationDataProvider reservationDataProvider) {
    instance.reservationDataProvider = reservationDataProvider;
  }

  public static void injectRequestManager(CarSharingApplication.AppProvider instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}

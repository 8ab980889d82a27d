/*
 * Supplies Reservation's fleetFormat field from a Provider. injectMembers asks the provider for a
 * FleetFormat and hands it to injectFleetFormat, which writes the protected field directly; that
 * works because both classes share the app.model package.
 */
package app.model;

import com.sysarel.businesscomponents.util.FleetFormat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Reservation_MembersInjector implements MembersInjector<Reservation> {
  private final Provider<FleetFormat> fleetFormatProvider;

  public Reservation_MembersInjector(Provider<FleetFormat> fleetFormatProvider) {
    this.fleetFormatProvider = fleetFormatProvider;
  }

  public static MembersInjector<Reservation> create(Provider<FleetFormat> fleetFormatProvider) {
    return new Reservation_MembersInjector(fleetFormatProvider);
  }

  @Override
  public void injectMembers(Reservation instance) {
    // The provider is queried on every injection, so repeated injections may assign a different
    // instance, depending on the provider.
    injectFleetFormat(instance, fleetFormatProvider.get());
  }

  public static void injectFleetFormat(Reservation instance, FleetFormat fleetFormat) {
    instance.fleetFormat = fleetFormat;
  }
}

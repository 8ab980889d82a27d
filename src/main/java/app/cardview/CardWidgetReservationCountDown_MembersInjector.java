/*
 * Fills CardWidgetReservationCountDown's injected bus and format fields from providers. Each
 * injectMembers call takes a fresh value from both providers and assigns them, bus first, through
 * static setters that write the protected fields directly. That direct access needs this class to
 * share the widget's package.
 */
package app.cardview;

import com.sysarel.businesscomponents.util.FleetFormat;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CardWidgetReservationCountDown_MembersInjector
    implements MembersInjector<CardWidgetReservationCountDown> {
  private final Provider<EventBus> busProvider;

  private final Provider<FleetFormat> fleetFormatProvider;

  /**
   * Keeps providers rather than values, so each injection gets whatever the provider returns at
   * that moment.
   */
  public CardWidgetReservationCountDown_MembersInjector(
      Provider<EventBus> busProvider, Provider<FleetFormat> fleetFormatProvider) {
    this.busProvider = busProvider;
    this.fleetFormatProvider = fleetFormatProvider;
  }

  public static MembersInjector<CardWidgetReservationCountDown> create(
      Provider<EventBus> busProvider, Provider<FleetFormat> fleetFormatProvider) {
    return new CardWidgetReservationCountDown_MembersInjector(busProvider, fleetFormatProvider);
  }

  /**
   * No null checks: a null from either provider leaves that field null.
   */
  @Override
  public void injectMembers(CardWidgetReservationCountDown instance) {
    injectBus(instance, busProvider.get());
    injectFleetFormat(instance, fleetFormatProvider.get());
  }

  /**
   * Each static setter assigns a single field with no provider involved.
   */
  public static void injectBus(CardWidgetReservationCountDown instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectFleetFormat(
      CardWidgetReservationCountDown instance, FleetFormat fleetFormat) {
    instance.fleetFormat = fleetFormat;
  }
}

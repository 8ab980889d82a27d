/*
 * Fills CardWidgetTally's four injected fields from Dagger Providers. The constructor and create
 * only store the providers. injectMembers asks each provider for a value when it is called and
 * assigns it, in this order: text provider, location provider, bus, then fleet format.
 */
package app.cardview;

import app.global.LocationDataProvider;
import app.global.TextProvider;

import com.sysarel.businesscomponents.util.FleetFormat;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CardWidgetTally_MembersInjector
    implements MembersInjector<CardWidgetTally> {
  private final Provider<TextProvider> textProvider;

  private final Provider<LocationDataProvider> locationProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<FleetFormat> fleetFormatProvider;

  public CardWidgetTally_MembersInjector(
      Provider<TextProvider> textProvider,
      Provider<LocationDataProvider> locationProvider,
      Provider<EventBus> busProvider,
      Provider<FleetFormat> fleetFormatProvider) {
    this.textProvider = textProvider;
    this.locationProvider = locationProvider;
    this.busProvider = busProvider;
    this.fleetFormatProvider = fleetFormatProvider;
  }

  /**
   * Factory equivalent of the constructor, taking the same providers in the same order.
   */
  public static MembersInjector<CardWidgetTally> create(
      Provider<TextProvider> textProvider,
      Provider<LocationDataProvider> locationProvider,
      Provider<EventBus> busProvider,
      Provider<FleetFormat> fleetFormatProvider) {
    return new CardWidgetTally_MembersInjector(
        textProvider, locationProvider, busProvider, fleetFormatProvider);
  }

  @Override
  public void injectMembers(CardWidgetTally instance) {
    // get is called on every injection, so whether instances are shared depends on each provider's
    // scope.
    injectTextProvider(instance, textProvider.get());
    injectLocationProvider(instance, locationProvider.get());
    injectBus(instance, busProvider.get());
    injectFleetFormat(instance, fleetFormatProvider.get());
  }

  /**
   * Each static setter assigns a single field directly, so one dependency can be set without the
   * others.
   */
  public static void injectTextProvider(CardWidgetTally instance, TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  public static void injectLocationProvider(
      CardWidgetTally instance, LocationDataProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectBus(CardWidgetTally instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectFleetFormat(CardWidgetTally instance, FleetFormat fleetFormat) {
    instance.fleetFormat = fleetFormat;
  }
}

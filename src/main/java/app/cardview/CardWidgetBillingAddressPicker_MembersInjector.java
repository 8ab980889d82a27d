/*
 * Supplies the picker's EventBus field from a Provider. injectMembers fetches one bus from
 * busProvider on each call and hands it to injectBus, which assigns it directly to the protected
 * field. create is a static factory equivalent to the constructor.
 */
package app.cardview;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CardWidgetBillingAddressPicker_MembersInjector
    implements MembersInjector<CardWidgetBillingAddressPicker> {
  private final Provider<EventBus> busProvider;

  public CardWidgetBillingAddressPicker_MembersInjector(Provider<EventBus> busProvider) {
    this.busProvider = busProvider;
  }

  public static MembersInjector<CardWidgetBillingAddressPicker> create(
      Provider<EventBus> busProvider) {
    return new CardWidgetBillingAddressPicker_MembersInjector(busProvider);
  }

  @Override
  public void injectMembers(CardWidgetBillingAddressPicker instance) {
    injectBus(instance, busProvider.get());
  }

  public static void injectBus(CardWidgetBillingAddressPicker instance, EventBus bus) {
    instance.bus = bus;
  }
}

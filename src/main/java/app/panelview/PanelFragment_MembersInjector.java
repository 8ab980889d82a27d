/*
 * Sets a PanelFragment's EventBus and Context from two Dagger providers. The constructor and
 * create only store the providers. injectMembers calls get on the bus provider and then on the
 * context provider, and writes each value into the fragment's field through the static setters.
 */
package app.panelview;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class PanelFragment_MembersInjector implements MembersInjector<PanelFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<Context> contextProvider;

  public PanelFragment_MembersInjector(
      Provider<EventBus> busProvider,
      Provider<Context> contextProvider) {
    this.busProvider = busProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<PanelFragment> create(
      Provider<EventBus> busProvider,
      Provider<Context> contextProvider) {
    return new PanelFragment_MembersInjector(busProvider, contextProvider);
  }

  @Override
  public void injectMembers(PanelFragment instance) {
    // Both fields must be set before the fragment's constructor calls bus.register, which runs
    // straight after injection.
    injectBus(instance, busProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectBus(PanelFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectContext(PanelFragment instance, Context context) {
    instance.context = context;
  }
}

/*
 * Fills the five @Inject fields of CardWidgetLocation from providers. Each injectMembers call
 * takes a fresh get() from every provider, in the order bus, context, text provider, location
 * provider, activity accessor. It hands each value to a static setter that writes the protected
 * field directly. That direct access works only because this class shares the widget's package.
 * The widget's constructor reaches this through the application component.
 */
package app.cardview;

import android.content.Context;

import app.ActivityAccessor;
import app.global.LocationDataProvider;
import app.global.TextProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CardWidgetLocation_MembersInjector
    implements MembersInjector<CardWidgetLocation> {
  /**
   * Only providers are held, not values, so each injected widget receives whatever its provider
   * yields at the moment of injection.
   */
  private final Provider<EventBus> busProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TextProvider> textProvider;

  private final Provider<LocationDataProvider> locationProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  public CardWidgetLocation_MembersInjector(
      Provider<EventBus> busProvider,
      Provider<Context> contextProvider,
      Provider<TextProvider> textProvider,
      Provider<LocationDataProvider> locationProvider,
      Provider<ActivityAccessor> activityAccessorProvider) {
    this.busProvider = busProvider;
    this.contextProvider = contextProvider;
    this.textProvider = textProvider;
    this.locationProvider = locationProvider;
    this.activityAccessorProvider = activityAccessorProvider;
  }

  /**
   * Static factory that does the same as the constructor; the argument order must match the
   * constructor's.
   */
  public static MembersInjector<CardWidgetLocation> create(
      Provider<EventBus> busProvider,
      Provider<Context> contextProvider,
      Provider<TextProvider> textProvider,
      Provider<LocationDataProvider> locationProvider,
      Provider<ActivityAccessor> activityAccessorProvider) {
    return new CardWidgetLocation_MembersInjector(
        busProvider, contextProvider, textProvider, locationProvider, activityAccessorProvider);
  }

  /**
   * No value is null-checked, so a provider that returns null leaves the matching field null on
   * the widget.
   */
  @Override
  public void injectMembers(CardWidgetLocation instance) {
    injectBus(instance, busProvider.get());
    injectContext(instance, contextProvider.get());
    injectTextProvider(instance, textProvider.get());
    injectLocationProvider(instance, locationProvider.get());
    injectActivityAccessor(instance, activityAccessorProvider.get());
  }

  /**
   * Each static setter assigns one field without any provider, so a single dependency can be set
   * on its own.
   */
  public static void injectBus(CardWidgetLocation instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectContext(CardWidgetLocation instance, Context context) {
    instance.context = context;
  }

  public static void injectTextProvider(CardWidgetLocation instance, TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  public static void injectLocationProvider(
      CardWidgetLocation instance, LocationDataProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }

  public static void injectActivityAccessor(
      CardWidgetLocation instance, ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }
}

/*
 * Fills the dependency fields of a ReservationConclusionFragment from ten javax.inject providers
 * that are kept from construction onward. Each injectMembers call asks every provider for one
 * instance and passes it on. The five fields declared on BasePanelFragment are set first, through
 * that class's own static injectors. The five fields declared on the fragment itself are then set
 * through the static inject methods below. Those methods assign the fields directly, so the target
 * fields must stay non-private and keep these names. Each method can also be called alone to set a
 * single field.
 */
package app.fragment;

import app.common.FleetLocalConfig;
import app.global.CurrentUserViewModel;
import app.global.ReservationDataProvider;
import app.global.TextProvider;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.businesscomponents.util.FleetFormat;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * The class holds no state beyond the providers, so one injector can serve any number of
 * fragments. get() is called afresh on every injection, so whether two fragments share an object
 * depends on each provider's scope.
 */
public final class ReservationConclusionFragment_MembersInjector
    implements MembersInjector<ReservationConclusionFragment> {
  private final Provider<AnalyticsWrapper> analyticsProvider;

  /**
   * The CustomerConfiguration from this provider ends up in the base class's remoteConfig field
   * through injectRemoteConfig.
   */
  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<TextProvider> textProvider;

  private final Provider<CurrentUserViewModel> currentUserViewModelProvider;

  private final Provider<ReservationDataProvider> reservationProvider;

  private final Provider<FleetFormat> fleetFormatProvider;

  /**
   * Only stores the providers without calling them, so nothing is resolved until injectMembers
   * runs.
   */
  public ReservationConclusionFragment_MembersInjector(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<EventBus> busProvider,
      Provider<TextProvider> textProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<ReservationDataProvider> reservationProvider,
      Provider<FleetFormat> fleetFormatProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.busProvider = busProvider;
    this.textProvider = textProvider;
    this.currentUserViewModelProvider = currentUserViewModelProvider;
    this.reservationProvider = reservationProvider;
    this.fleetFormatProvider = fleetFormatProvider;
  }

  /**
   * Static factory that only forwards its arguments to the constructor, in the same order.
   */
  public static MembersInjector<ReservationConclusionFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<EventBus> busProvider,
      Provider<TextProvider> textProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<ReservationDataProvider> reservationProvider,
      Provider<FleetFormat> fleetFormatProvider) {
    return new ReservationConclusionFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, toolbarAccessorProvider, trackingManagerProvider, busProvider, textProvider, currentUserViewModelProvider, reservationProvider, fleetFormatProvider);
  }

  @Override
  public void injectMembers(ReservationConclusionFragment instance) {
    // Base-class fields are assigned before the subclass fields. Each get() is evaluated just
    // before its own assignment, so a provider that throws leaves every later field unset.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, toolbarAccessorProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    // The five assignments below target fields declared on ReservationConclusionFragment itself
    // and go through this class's own helpers.
    injectBus(instance, busProvider.get());
    injectTextProvider(instance, textProvider.get());
    injectCurrentUserViewModel(instance, currentUserViewModelProvider.get());
    injectReservationProvider(instance, reservationProvider.get());
    injectFleetFormat(instance, fleetFormatProvider.get());
  }

  /**
   * Each static helper writes exactly one field and does nothing else; there is no null check, so
   * passing null simply clears the field.
   */
  public static void injectBus(ReservationConclusionFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectTextProvider(ReservationConclusionFragment instance,
      TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  public static void injectCurrentUserViewModel(ReservationConclusionFragment instance,
      CurrentUserViewModel currentUserViewModel) {
    instance.currentUserViewModel = currentUserViewModel;
  }

  public static void injectReservationProvider(ReservationConclusionFragment instance,
      ReservationDataProvider reservationProvider) {
    instance.reservationProvider = reservationProvider;
  }

  public static void injectFleetFormat(ReservationConclusionFragment instance,
      FleetFormat fleetFormat) {
    instance.fleetFormat = fleetFormat;
  }
}

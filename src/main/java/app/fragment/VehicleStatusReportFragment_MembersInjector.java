/*
 * Fills the dependency fields of a VehicleStatusReportFragment from seven providers. The
 * constructor or create stores the providers, and injectMembers then asks each one for a value and
 * writes it into the fragment. The five fields shared with the base panel are set through
 * BasePanelFragment_MembersInjector's static helpers. The reservation data provider and the event
 * bus are set through this class's own static helpers, which can also be called alone to set one
 * field.
 */
package app.fragment;

import app.common.FleetLocalConfig;
import app.global.ReservationDataProvider;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class VehicleStatusReportFragment_MembersInjector implements MembersInjector<VehicleStatusReportFragment> {
  /**
   * Providers are kept instead of values, so each injectMembers call asks them again; whether that
   * yields a new or shared object depends on each provider's own scoping.
   */
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<ReservationDataProvider> reservationDataProvider;

  private final Provider<EventBus> busProvider;

  public VehicleStatusReportFragment_MembersInjector(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<ReservationDataProvider> reservationDataProvider, Provider<EventBus> busProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.reservationDataProvider = reservationDataProvider;
    this.busProvider = busProvider;
  }

  /**
   * Static factory that does nothing beyond the constructor, taking the same seven providers in
   * the same order.
   */
  public static MembersInjector<VehicleStatusReportFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<ReservationDataProvider> reservationDataProvider, Provider<EventBus> busProvider) {
    return new VehicleStatusReportFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, toolbarAccessorProvider, trackingManagerProvider, reservationDataProvider, busProvider);
  }

  @Override
  public void injectMembers(VehicleStatusReportFragment instance) {
    // Base panel fields are set first, then the two fields this fragment declares. Each value from
    // get() is stored as returned, with no null check here.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, toolbarAccessorProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    injectReservationDataProvider(instance, reservationDataProvider.get());
    injectBus(instance, busProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment's reservationDataProvider field must stay visible
   * to this package for this helper to compile.
   */
  public static void injectReservationDataProvider(VehicleStatusReportFragment instance,
      ReservationDataProvider reservationDataProvider) {
    instance.reservationDataProvider = reservationDataProvider;
  }

  /**
   * Same direct assignment as above, for the fragment's bus field.
   */
  public static void injectBus(VehicleStatusReportFragment instance, EventBus bus) {
    instance.bus = bus;
  }
}

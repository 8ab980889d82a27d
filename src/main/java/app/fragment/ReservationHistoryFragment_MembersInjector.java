/*
 * Fills a ReservationHistoryFragment's dependency fields from seven providers. Each injectMembers
 * call fetches one instance per provider. The five base-class fields are set first, through
 * BasePanelFragment's static injectors. The event bus and the reservation data provider are then
 * set through the helpers here. The fragment registers with bus in onCreate and reads
 * reservationDataProvider whenever its list is rebuilt, so both must be set before then.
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

/**
 * The class holds nothing but the providers. get() is called afresh on every injection, so whether
 * fragments share instances rests on each provider's scope.
 */
public final class ReservationHistoryFragment_MembersInjector
    implements MembersInjector<ReservationHistoryFragment> {
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<ReservationDataProvider> reservationDataProvider;

  public ReservationHistoryFragment_MembersInjector(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<EventBus> busProvider,
      Provider<ReservationDataProvider> reservationDataProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.busProvider = busProvider;
    this.reservationDataProvider = reservationDataProvider;
  }

  /**
   * Static factory that only forwards its arguments to the constructor, in the same order.
   */
  public static MembersInjector<ReservationHistoryFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider, Provider<EventBus> busProvider,
      Provider<ReservationDataProvider> reservationDataProvider) {
    return new ReservationHistoryFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, toolbarAccessorProvider, trackingManagerProvider, busProvider, reservationDataProvider);
  }

  @Override
  public void injectMembers(ReservationHistoryFragment instance) {
    // Base-class fields are set first. remoteConfig is among them, and the fragment hands that
    // value to its adapter right after inject(this) in its constructor.
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, toolbarAccessorProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    injectBus(instance, busProvider.get());
    injectReservationDataProvider(instance, reservationDataProvider.get());
  }

  /**
   * Writes the field directly with no null check. The value must be non-null by the fragment's
   * onCreate, which registers with it.
   */
  public static void injectBus(ReservationHistoryFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  /**
   * Direct field write; the fragment reads this provider's history list each time it rebuilds the
   * list.
   */
  public static void injectReservationDataProvider(ReservationHistoryFragment instance,
      ReservationDataProvider reservationDataProvider) {
    instance.reservationDataProvider = reservationDataProvider;
  }
}

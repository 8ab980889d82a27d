/*
 * Fills the dependency fields of a CardViewControllerCompactOpenCarCheck from fifteen providers,
 * implementing Dagger's MembersInjector. The constructor, usually reached through create, only
 * stores the providers, and they are read each time injectMembers runs. injectMembers first hands
 * eleven values to the CardViewControllerBase_MembersInjector setters, then writes four more
 * through this class's own static setters, which assign fields of the card controller directly.
 * Because the second group runs last, its values are the ones left in place for any field written
 * twice.
 */
package app.cardview;

import android.content.Context;

import app.ActivityAccessor;
import app.bottomsheet.BottomSheetManager;
import app.common.FleetLocalConfig;
import app.controller.vehicle.VehicleController;
import app.global.CurrentUserViewModel;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * CardViewControllerCompactOpenCarCheck_MembersInjector
 *
 * @see dagger.MembersInjector
 */
public final class CardViewControllerCompactOpenCarCheck_MembersInjector implements MembersInjector<CardViewControllerCompactOpenCarCheck> {

    /**
     * Providers whose values go to the CardViewControllerBase_MembersInjector setters; get() is
     * called on each once per injectMembers call.
     */
    private final Provider<EventBus> busProvider;
    private final Provider<Context> contextProvider;
    private final Provider<TextProvider> textProvider;
    private final Provider<ActivityAccessor> activityAccessorProvider;
    private final Provider<CurrentUserViewModel> currentUserViewModelProvider;
    private final Provider<TrackingManager> trackingManagerProvider;
    private final Provider<AnalyticsWrapper> analyticsProvider;
    private final Provider<LocationDataProvider> locationDataProvider;
    private final Provider<BottomSheetManager> bottomSheetManagerProvider;
    private final Provider<CustomerConfiguration> remoteConfigProvider;
    private final Provider<FleetLocalConfig> localConfigProvider;

    /**
     * Providers for the four fields set by this class's own static setters. Three of them share a
     * type with a provider above (LocationDataProvider, ActivityAccessor, CustomerConfiguration),
     * so both sets are kept and each is read separately.
     */
    private final Provider<VehicleController> vehicleControllerProvider;
    private final Provider<LocationDataProvider> locationDataProvider2;
    private final Provider<ActivityAccessor> activityAccessorProvider2;
    private final Provider<CustomerConfiguration> remoteConfigProvider2;

    /**
     * Stores every provider without calling it, so nothing is resolved until injectMembers runs.
     * The parameter order must match create and the field each value lands in; since several
     * parameters share a type, a swapped pair would still compile but inject from the wrong
     * provider.
     */
    public CardViewControllerCompactOpenCarCheck_MembersInjector(Provider<EventBus> busProvider, Provider<Context> contextProvider, Provider<TextProvider> textProvider, Provider<ActivityAccessor> activityAccessorProvider, Provider<CurrentUserViewModel> currentUserViewModelProvider, Provider<TrackingManager> trackingManagerProvider, Provider<AnalyticsWrapper> analyticsProvider, Provider<LocationDataProvider> locationDataProvider, Provider<BottomSheetManager> bottomSheetManagerProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<FleetLocalConfig> localConfigProvider, Provider<VehicleController> vehicleControllerProvider, Provider<LocationDataProvider> locationDataProvider2, Provider<ActivityAccessor> activityAccessorProvider2, Provider<CustomerConfiguration> remoteConfigProvider2) {
        this.busProvider = busProvider;
        this.contextProvider = contextProvider;
        this.textProvider = textProvider;
        this.activityAccessorProvider = activityAccessorProvider;
        this.currentUserViewModelProvider = currentUserViewModelProvider;
        this.trackingManagerProvider = trackingManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.locationDataProvider = locationDataProvider;
        this.bottomSheetManagerProvider = bottomSheetManagerProvider;
        this.remoteConfigProvider = remoteConfigProvider;
        this.localConfigProvider = localConfigProvider;
        this.vehicleControllerProvider = vehicleControllerProvider;
        this.locationDataProvider2 = locationDataProvider2;
        this.activityAccessorProvider2 = activityAccessorProvider2;
        this.remoteConfigProvider2 = remoteConfigProvider2;
    }

    /**
     * Passes its arguments to the constructor in exactly the same order, which the same-typed
     * pairs make easy to break unnoticed.
     */
    public static MembersInjector<CardViewControllerCompactOpenCarCheck> create(Provider<EventBus> busProvider, Provider<Context> contextProvider, Provider<TextProvider> textProvider, Provider<ActivityAccessor> activityAccessorProvider, Provider<CurrentUserViewModel> currentUserViewModelProvider, Provider<TrackingManager> trackingManagerProvider, Provider<AnalyticsWrapper> analyticsProvider, Provider<LocationDataProvider> locationDataProvider, Provider<BottomSheetManager> bottomSheetManagerProvider, Provider<CustomerConfiguration> remoteConfigProvider, Provider<FleetLocalConfig> localConfigProvider, Provider<VehicleController> vehicleControllerProvider, Provider<LocationDataProvider> locationDataProvider2, Provider<ActivityAccessor> activityAccessorProvider2, Provider<CustomerConfiguration> remoteConfigProvider2) {
        return new CardViewControllerCompactOpenCarCheck_MembersInjector(busProvider, contextProvider, textProvider, activityAccessorProvider, currentUserViewModelProvider, trackingManagerProvider, analyticsProvider, locationDataProvider, bottomSheetManagerProvider, remoteConfigProvider, localConfigProvider, vehicleControllerProvider, locationDataProvider2,activityAccessorProvider2, remoteConfigProvider2);
    }

    /**
     * The instance must not be null, since every setter assigns a field on it. The base setters
     * run first and this class's setters last, with one get() per provider per call.
     */
    @Override
    public void injectMembers(CardViewControllerCompactOpenCarCheck instance) {
        CardViewControllerBase_MembersInjector.injectBus(instance, busProvider.get());
        CardViewControllerBase_MembersInjector.injectContext(instance, contextProvider.get());
        CardViewControllerBase_MembersInjector.injectTextProvider(instance, textProvider.get());
        CardViewControllerBase_MembersInjector.injectActivityAccessor(instance, activityAccessorProvider.get());
        CardViewControllerBase_MembersInjector.injectCurrentUserViewModel(instance, currentUserViewModelProvider.get());
        CardViewControllerBase_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
        CardViewControllerBase_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
        CardViewControllerBase_MembersInjector.injectLocationDataProvider(instance, locationDataProvider.get());
        CardViewControllerBase_MembersInjector.injectBottomSheetManager(instance, bottomSheetManagerProvider.get());
        CardViewControllerBase_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
        CardViewControllerBase_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
        // From here on the fields of CardViewControllerCompactOpenCarCheck are written; if a field
        // was also reached by a base setter above, these values overwrite it.
        injectVehicleController(instance, vehicleControllerProvider.get());
        injectLocationDataProvider(instance, locationDataProvider2.get());
        injectActivityAccessor(instance, activityAccessorProvider2.get());
        injectRemoteConfig(instance, remoteConfigProvider2.get());
    }

    /**
     * Plain assignment with no null check; being public and static, it lets a single field be set
     * without building the whole injector.
     */
    public static void injectVehicleController(CardViewControllerCompactOpenCarCheck instance, VehicleController vehicleController) {
        instance.vehicleController = vehicleController;
    }

    /**
     * Writes the instance's locationDataProvider field; in injectMembers it receives the value
     * from locationDataProvider2, not from locationDataProvider.
     */
    public static void injectLocationDataProvider(CardViewControllerCompactOpenCarCheck instance, LocationDataProvider locationDataProvider) {
        instance.locationDataProvider = locationDataProvider;
    }

    /**
     * Writes the instance's activityAccessor field; injectMembers feeds it from
     * activityAccessorProvider2.
     */
    public static void injectActivityAccessor(CardViewControllerCompactOpenCarCheck instance, ActivityAccessor activityAccessor) {
        instance.activityAccessor = activityAccessor;
    }

    /**
     * Writes the instance's remoteConfig field; injectMembers feeds it from remoteConfigProvider2.
     */
    public static void injectRemoteConfig(CardViewControllerCompactOpenCarCheck instance, CustomerConfiguration remoteConfig) {
        instance.remoteConfig = remoteConfig;
    }

}

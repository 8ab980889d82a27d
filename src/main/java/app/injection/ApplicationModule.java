/*
 * Supplies the application-level Dagger bindings, all marked @Singleton, so one instance of each
 * is shared per component. It holds the CarSharingApplication it is built with and hands that
 * object out as both Application and Context. Most providers construct their object directly, some
 * return an existing INSTANCE, and others receive their dependencies as parameters that Dagger
 * resolves from other bindings. The static component field lets code without injection reach the
 * graph once it has been set.
 */
package app.injection;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.ActivityAccessor;
import app.CarSharingApplication;
import app.R;
import app.api.ApiAdapter;
import app.api.fleetbird.ApiAdapterFleetbird;
import app.bottomsheet.BottomSheetManager;
import app.common.FleetLocalConfig;
import app.communication.RequestManager;
import app.controller.vehicle.VehicleController;
import app.features.CallFeature;
import app.features.ConnectionCheckFeature;
import app.features.WebFeature;
import app.global.CurrentUserViewModel;
import app.global.DeeplinkManager;
import app.global.LocationDataProvider;
import app.global.ReservationDataProvider;
import app.global.TextProvider;
import app.global.TimeManager;
import app.global.UserDataProvider;
import app.calrenor.CalreNorManager;
import app.map.MapMarkerGraphicProvider;
import app.pushnotification.PushNotificationWrapper;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;
import app.util.FirebaseCrashReportTree;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.businesscomponents.extension.InputStreamKt;
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler;
import com.sysarel.businesscomponents.util.FleetFormat;
import com.sysarel.directionsapi.api.DirectionsAPI;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.fleetapi.di.ApiModule;
import com.sysarel.fleetapi.model.config.FleetConfig;

import dagger.Module;
import dagger.Provides;

import java.io.InputStream;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

@Module(
        includes = ApiModule.class)
public class ApplicationModule {

    /**
     * Null until setComponent is called; getComponent returns whatever was stored last, with no
     * check.
     */
    private static ApplicationComponent component;

    public static ApplicationComponent getComponent() {
        return component;
    }

    public static void setComponent(ApplicationComponent newComponent) {
        component = newComponent;
    }

    private final CarSharingApplication app;

    public ApplicationModule(CarSharingApplication app) {

        // Because the tree is planted here, crash-report logging starts as soon as the module is
        // constructed, before the component exists. Timber keeps every planted tree, so each new
        // module adds another one.
        Timber.plant(new FirebaseCrashReportTree());

        this.app = app;
    }

    @Provides @Singleton
    Application provideApplication() {
        return app;
    }

    /**
     * Returns the same application object as provideApplication. Since both are cached per
     * component, Application and Context injections refer to one instance.
     */
    @Provides
    @Singleton
    Context provideContext() {
        return app;
    }

    @Provides
    @Singleton
    ActivityAccessor provideActivityAccessor() {
        return new ActivityAccessor();
    }

    @Provides
    @Singleton
    ApiAdapter provideApiAdapter() {
        return new ApiAdapterFleetbird();
    }

    @Provides
    @Singleton
    FleetAPI provideFleetAPI() {
        return new FleetAPI();
    }

    @Provides
    @Singleton
    DirectionsAPI provideDirectionsAPI() {
        return new DirectionsAPI();
    }

    @Provides
    @Singleton
    TopBarView.TopbarAccessor provideTopbarAccessor() {
        return new TopBarView.TopbarAccessor();
    }

    @Provides
    @Singleton
    EventBus provideEventBus() {
        // Both logging flags are off, so neither posting an event that has no subscriber nor an
        // exception thrown inside a subscriber leaves anything in the log.
        return EventBus.builder().logNoSubscriberMessages(false).logSubscriberExceptions(false).build();

    }

    @Provides
    @Singleton
    LocationDataProvider provideLocationDataProvider() {
        return new LocationDataProvider();
    }

    @Provides
    @Singleton
    TextProvider provideTextProvider() {
        return new TextProvider();
    }

    @Provides
    @Singleton
    UserDataProvider provideUserDataProvider() {
        return new UserDataProvider();
    }

    @Provides
    @Singleton
    MapMarkerGraphicProvider provideMapMarkerGraphicProvider() {
        return new MapMarkerGraphicProvider();
    }

    @Provides
    @Singleton
    ConnectionCheckFeature provideConnectionCheckFeature() {
        return new ConnectionCheckFeature();
    }

    @Provides
    @Singleton
    TimeManager provideTimeManager() {
        return new TimeManager();
    }

    @Provides
    @Singleton
    DeeplinkManager provideDeeplinkManager(ActivityAccessor activityAccessor, AnalyticsWrapper analytics,
            Context context, CustomerConfiguration customerConfiguration, TrackingManager trackingManager,
            VehicleController vehicleController) {
        return new DeeplinkManager(activityAccessor, analytics, context, customerConfiguration, trackingManager,
                vehicleController);
    }

    @Provides
    @Singleton
    CallFeature provideCallFeature() {
        return new CallFeature();
    }

    @Provides
    @Singleton
    WebFeature provideWebFeature() {
        return new WebFeature();
    }

    @Provides
    @Singleton
    TrackingManager provideTrackingManager() {
        return new TrackingManager();
    }

    @Provides
    @Singleton
    RequestManager provideRequestManager(EventBus eventBus) {
        // RequestManager gets the single EventBus that every other injectee of EventBus also
        // receives.
        return new RequestManager(eventBus);
    }

    @Provides
    @Singleton
    CalreNorManager provideHudMessageManager() {
        // One CalreNorManager per component, so every caller shares its queue, its active messages
        // and its single listener slot; setting the listener from one place replaces it for all
        // callers.
        return new CalreNorManager();
    }

    @Provides
    @Singleton
    CurrentUserViewModel provideUserReservationViewModel() {
        return new CurrentUserViewModel();
    }

    @Provides
    @Singleton
    BottomSheetManager provideBottomSheetManager() {
        return new BottomSheetManager();
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences() {
        // A private preferences file with a fixed name; every injectee reads and writes the same
        // file.
        return app.getSharedPreferences("com.levy.app", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    FleetFormat provideFleetFormat() {
        // Returns the existing INSTANCE; @Singleton only caches the reference and does not create
        // another object.
        return FleetFormat.INSTANCE;
    }

    @Provides
    @Singleton
    ReservationDataProvider provideReservationDataProvider(Context context, ApiAdapter apiAdapter, EventBus eventBus,
            SharedPreferences prefs) {
        // The constructor takes its arguments in a different order from this method's parameters,
        // so keep the order eventBus, context, apiAdapter, prefs when editing.
        return new ReservationDataProvider(eventBus, context, apiAdapter, prefs);
    }

    @Provides
    @Singleton
    AnalyticsWrapper provideAnalytics(UserDataProvider userProvider) {
        return new AnalyticsWrapper(userProvider);
    }

    @Provides
    @Singleton
    PushNotificationWrapper providePushNotificationWrapper() {
        return PushNotificationWrapper.INSTANCE;
    }

    @Provides
    @Singleton
    FirebaseAnalytics provideFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    @Provides
    @Singleton
    PayPalHandler providePayPalHandler() {
        return PayPalHandler.INSTANCE;
    }

    @Provides
    @Singleton
    FleetLocalConfig provideFleetLocalConfig(Context context) {
        return new FleetLocalConfig(context);
    }

    @Provides
    @Singleton
    CustomerConfiguration provideCustomerConfiguration(FleetAPI fleetAPI, Context context) {
        // Built on first request: reads the raw configuration resource, turns the stream into a
        // String, parses it with Gson into FleetConfig and pairs it with the FleetAPI singleton.
        // Malformed JSON makes Gson throw JsonSyntaxException out of this provider, and a missing
        // resource makes openRawResource throw Resources.NotFoundException.
        InputStream inputStream = context.getResources().openRawResource(R.raw.configuration);
        String json = InputStreamKt.getString(inputStream);
        FleetConfig configuration = new Gson().fromJson(json, FleetConfig.class);
        return new CustomerConfiguration(fleetAPI, configuration);
    }
}

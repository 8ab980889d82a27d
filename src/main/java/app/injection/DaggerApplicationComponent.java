/*
 * Builds and holds the app-wide object graph for a Dagger component. A Builder collects three
 * modules, and the private constructor runs initialize once. initialize stores each binding in a
 * Provider field, mostly wrapped by DoubleCheck, so the first get() creates the object and every
 * later get() returns that same object. Each public inject overload passes an object built
 * elsewhere to a private injectX method, which assigns its dependencies through the matching
 * _MembersInjector calls, superclass members first. Helper methods build fresh controllers for
 * each injection on top of the shared FleetAPI. A DelegateFactory breaks the cycle between the
 * auth repository and the HTTP client, and must get its delegate before any AuthRepository is
 * requested.
 */
package app.injection;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.ActivityAccessor;
import app.AppEvent;
import app.AppEvent_MembersInjector;
import app.CarSharingApplication;
import app.CarSharingApplication_AppProvider_MembersInjector;
import app.CarSharingApplication_MembersInjector;
import app.ChooserPopup;
import app.LaunchActivity;
import app.LaunchActivity_MembersInjector;
import app.MainActivity;
import app.MainActivity_MembersInjector;
import app.SplashDrawable;
import app.SplashDrawable_MembersInjector;
import app.api.ApiAdapter;
import app.api.fleetbird.ApiAdapterFleetbird;
import app.api.fleetbird.ApiAdapterFleetbird_MembersInjector;
import app.api.fleetbird.FleetbirdRequests_Factory;
import app.api.wunder.StripeCardPaymentRegistration;
import app.api.wunder.StripeCardPaymentRegistration_MembersInjector;
import app.bottomsheet.BottomSheet;
import app.bottomsheet.BottomSheetManager;
import app.bottomsheet.BottomSheetTermsOfService;
import app.bottomsheet.BottomSheetTermsOfService_MembersInjector;
import app.bottomsheet.BottomSheetView;
import app.bottomsheet.BottomSheetView_MembersInjector;
import app.cardview.CardFragment;
import app.cardview.CardFragment_MembersInjector;
import app.cardview.CardViewControllerBase;
import app.cardview.CardViewControllerBase_MembersInjector;
import app.cardview.CardViewControllerCarFreeCompact;
import app.cardview.CardViewControllerCarReserved;
import app.cardview.CardViewControllerCompactOpenCarCheck;
import app.cardview.CardViewControllerCompactOpenCarCheck_MembersInjector;
import app.cardview.CardViewModel;
import app.cardview.CardViewModel_MembersInjector;
import app.cardview.CardWidgetBillingAddressPicker;
import app.cardview.CardWidgetBillingAddressPicker_MembersInjector;
import app.cardview.CardWidgetDurationPicker;
import app.cardview.CardWidgetDurationPicker_MembersInjector;
import app.cardview.CardWidgetLocation;
import app.cardview.CardWidgetLocation_MembersInjector;
import app.cardview.CardWidgetReservationCountDown;
import app.cardview.CardWidgetReservationCountDown_MembersInjector;
import app.cardview.CardWidgetSettingsButton;
import app.cardview.CardWidgetSettingsButton_MembersInjector;
import app.cardview.CardWidgetTally;
import app.cardview.CardWidgetTally_MembersInjector;
import app.common.FleetLocalConfig;
import app.communication.RequestManager;
import app.communication.WebViewJSInterface;
import app.communication.WebViewJSInterface_MembersInjector;
import app.communication.requests.BaseRequest;
import app.communication.requests.BaseRequest_MembersInjector;
import app.communication.requests.CarReservationHandlingRequest;
import app.communication.requests.CarReservationHandlingRequest_MembersInjector;
import app.controller.PaymentController;
import app.controller.PointsOfInterestController;
import app.controller.RegistrationController;
import app.controller.ReservationController;
import app.controller.ServiceNotificationHandler;
import app.controller.UserController;
import app.controller.VerificationController;
import app.controller.vehicle.PersistenceController;
import app.controller.vehicle.VehicleController;
import app.controller.vehicle.VehicleController_Factory;
import app.controller.vehicle.VehicleTypesPersistenceController;
import app.controller.vehicle.VehicleTypesPersistenceController_Factory;
import app.features.CallFeature;
import app.features.CallFeature_MembersInjector;
import app.features.WebFeature;
import app.features.WebFeature_MembersInjector;
import app.fragment.AfterRentalPictureFragment;
import app.fragment.AfterRentalPictureFragment_MembersInjector;
import app.fragment.BasePanelFragment;
import app.fragment.BasePanelFragment_MembersInjector;
import app.fragment.IntroFragment;
import app.fragment.IntroFragment_MembersInjector;
import app.fragment.LoginFragment;
import app.fragment.LoginFragment_MembersInjector;
import app.fragment.NearbyVehiclesFragment;
import app.fragment.NearbyVehiclesFragment_MembersInjector;
import app.fragment.PrivacySettingsFragment;
import app.fragment.PrivacySettingsFragment_MembersInjector;
import app.fragment.ReservationConclusionFragment;
import app.fragment.ReservationConclusionFragment_MembersInjector;
import app.fragment.ReservationHistoryFragment;
import app.fragment.ReservationHistoryFragment_MembersInjector;
import app.fragment.VehicleStatusReportFragment;
import app.fragment.VehicleStatusReportFragment_MembersInjector;
import app.fragment.WebFragment;
import app.fragment.WebFragment_MembersInjector;
import app.fragment.damagereport.DamageListFragment;
import app.fragment.damagereport.DamageListFragment_MembersInjector;
import app.fragment.damagereport.DamageReportFragment;
import app.fragment.damagereport.DamageReportFragment_MembersInjector;
import app.fragment.qrscanner.QrReaderFragment;
import app.fragment.qrscanner.QrReaderFragment_MembersInjector;
import app.fragment.registration.RegistrationCardDataFragment;
import app.fragment.registration.RegistrationCardDataFragment_MembersInjector;
import app.fragment.registration.RegistrationPersonalDataFragment;
import app.fragment.registration.RegistrationPersonalDataFragment_MembersInjector;
import app.fragment.registration.RegistrationSuccessfulFragment;
import app.fragment.registration.RegistrationSuccessfulFragment_MembersInjector;
import app.fragment.subscription.SubscriptionOverviewFragment;
import app.fragment.subscription.SubscriptionOverviewFragment_MembersInjector;
import app.fragment.videoverification.VideoVerificationFragment;
import app.fragment.videoverification.VideoVerificationFragment_MembersInjector;
import app.global.CurrentUserViewModel;
import app.global.CurrentUserViewModel_MembersInjector;
import app.global.DeeplinkManager;
import app.global.LocationDataProvider;
import app.global.LocationDataProvider_MembersInjector;
import app.global.ReservationDataProvider;
import app.global.TextProvider;
import app.global.TextProvider_MembersInjector;
import app.global.TimeManager;
import app.global.TimeManager_MembersInjector;
import app.global.UserDataProvider;
import app.global.UserDataProvider_MembersInjector;
import app.handler.HelmetCheckHandler;
import app.handler.HelmetCheckHandler_MembersInjector;
import app.handler.LocationHandler;
import app.handler.PrivacySettingsHandler;
import app.handler.PrivacySettingsHandler_Factory;
import app.handler.PrivacySettingsHandler_MembersInjector;
import app.handler.SupportPromptHandler;
import app.handler.SupportPromptHandler_MembersInjector;
import app.handler.TrackingHandler;
import app.calrenor.CalreNorDashboardView;
import app.calrenor.CalreNorDashboardView_MembersInjector;
import app.calrenor.CalreNorManager;
import app.map.MapFragment;
import app.map.MapFragment_MembersInjector;
import app.map.MapMarker;
import app.map.MapMarkerCar;
import app.map.MapMarkerCar_MembersInjector;
import app.map.MapMarkerCity;
import app.map.MapMarkerCity_MembersInjector;
import app.map.MapMarkerCluster;
import app.map.MapMarkerCluster_MembersInjector;
import app.map.MapMarkerContainerHexGrid;
import app.map.MapMarkerContainerHexGrid_MembersInjector;
import app.map.MapMarkerController;
import app.map.MapMarkerController_MembersInjector;
import app.map.MapMarkerGraphicProvider;
import app.map.MapMarkerGraphicProvider_MembersInjector;
import app.map.MapMarker_MembersInjector;
import app.map.MapPathController;
import app.map.MapPathController_MembersInjector;
import app.map.MapPolygonController;
import app.map.MapPolygonController_MembersInjector;
import app.map.MapWidgetLocationCarousel;
import app.map.MapWidgetLocationCarousel_MembersInjector;
import app.map.MapWidgetSearchNavigation;
import app.map.MapWidgetSearchNavigation_MembersInjector;
import app.model.Reservation;
import app.model.Reservation_MembersInjector;
import app.panelview.PanelController;
import app.panelview.PanelControllerMainMenu;
import app.panelview.PanelControllerMainMenu_MembersInjector;
import app.panelview.PanelController_MembersInjector;
import app.panelview.PanelFragment;
import app.panelview.PanelFragment_MembersInjector;
import app.pushnotification.PushNotificationWrapper;
import app.topbar.TopBarView;
import app.topbar.TopBarView_BarButton_MembersInjector;
import app.topbar.TopBarView_MembersInjector;
import app.tracking.AdjustTracker;
import app.tracking.AdjustTracker_MembersInjector;
import app.tracking.AnalyticsWrapper;
import app.tracking.FlurryTracker;
import app.tracking.FlurryTracker_MembersInjector;
import app.tracking.TrackingManager;
import app.tracking.TrackingManager_MembersInjector;
import app.util.ui.RequestActivityIndicatorController;
import app.util.ui.RequestActivityIndicatorController_MembersInjector;
import app.vehicle.dto.VehicleTypeDTO;
import app.view.UserVerificationBannerView;
import app.view.UserVerificationBannerView_MembersInjector;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler;
import com.sysarel.businesscomponents.util.FleetFormat;
import com.sysarel.directionsapi.api.DirectionsAPI;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.fleetapi.api.TokenRefreshAuthenticator;
import com.sysarel.fleetapi.api.TokenRefreshAuthenticator_Factory;
import com.sysarel.fleetapi.di.ApiModule;
import com.sysarel.fleetapi.di.ApiModule_ProvideAdapterFactoryFactory;
import com.sysarel.fleetapi.di.ApiModule_ProvideAuthServiceFactory;
import com.sysarel.fleetapi.di.ApiModule_ProvideBaseUrlFactory;
import com.sysarel.fleetapi.di.ApiModule_ProvideConverterFactory;
import com.sysarel.fleetapi.di.ApiModule_ProvideOkHttpClientFactory;
import com.sysarel.fleetapi.di.ApiModule_ProvideRetrofitFactory;
import com.sysarel.fleetapi.di.PersistenceModule;
import com.sysarel.fleetapi.di.PersistenceModule_ProvideAppDatabaseFactory;
import com.sysarel.fleetapi.di.PersistenceModule_ProvideContextFactory;
import com.sysarel.fleetapi.di.PersistenceModule_ProvideVehicleDaoFactory;
import com.sysarel.fleetapi.persistence.AppDatabase;
import com.sysarel.fleetapi.persistence.dao.VehicleDao;
import com.sysarel.fleetapi.repository.AuthRepository;
import com.sysarel.fleetapi.repository.AuthRepository_Factory;
import com.sysarel.fleetapi.service.AuthService;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements ApplicationComponent. All of its state is the Provider fields below, and initialize
 * assigns each of them once. Objects memoized by DoubleCheck live as long as this component
 * instance, so one component per process gives one instance of each such binding. Building a
 * second component would create a second, separate set of those objects, including a second
 * EventBus and FleetAPI.
 */
@SuppressWarnings("unchecked")
public final class DaggerApplicationComponent implements ApplicationComponent {
    private final DaggerApplicationComponent applicationComponent = this;

    /**
     * Context from ApplicationModule, memoized. It is a different binding from
     * provideContextProvider2, which comes from PersistenceModule. It is read by most injectX
     * methods and by the factories for CustomerConfiguration, ReservationDataProvider,
     * FirebaseAnalytics, FleetLocalConfig and DeeplinkManager.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Memoized TimeManager. Only injectCarSharingApplication reads it. The bus inside that
     * TimeManager is set only when the same instance is passed to inject(TimeManager).
     */
    private Provider<TimeManager> provideTimeManagerProvider;

    /**
     * Memoized UserDataProvider. It is also an input to the AnalyticsWrapper factory at the
     * analytics step, so the first request for analytics creates the UserDataProvider as well, if
     * it does not exist yet.
     */
    private Provider<UserDataProvider> provideUserDataProvider;

    /**
     * Memoized CustomerConfiguration, built from FleetAPI and the application Context. Many
     * targets receive it through an injector method named injectRemoteConfig.
     */
    private Provider<CustomerConfiguration> provideCustomerConfigurationProvider;

    /**
     * One EventBus for the whole component. The RequestManager and ReservationDataProvider
     * factories receive this same provider, so every poster and subscriber wired here shares a
     * single bus.
     */
    private Provider<EventBus> provideEventBusProvider;

    /**
     * Memoized ActivityAccessor. It is passed both to many injection targets and to the
     * DeeplinkManager factory.
     */
    private Provider<ActivityAccessor> provideActivityAccessorProvider;

    /**
     * Memoized AnalyticsWrapper, built with the UserDataProvider. inject(AnalyticsWrapper) has an
     * empty body, so nothing is assigned on the AnalyticsWrapper itself.
     */
    private Provider<AnalyticsWrapper> provideAnalyticsProvider;

    /**
     * Memoized TrackingManager. Its module factory gets no providers from this component. The
     * dependencies listed in injectTrackingManager reach an instance only when it is passed to
     * inject(TrackingManager).
     */
    private Provider<TrackingManager> provideTrackingManagerProvider;

    /**
     * Memoized FleetAPI. Every private controller helper below calls get() on it, so every fresh
     * controller shares this one API object.
     */
    private Provider<FleetAPI> provideFleetAPIProvider;

    /**
     * Memoized SharedPreferences. Besides direct injections, it feeds the
     * VehicleTypesPersistenceController factory and the ReservationDataProvider factory.
     */
    private Provider<SharedPreferences> provideSharedPreferencesProvider;

    /**
     * The interface-typed binding for PersistenceController<VehicleTypeDTO>. It wraps the unscoped
     * factory field vehicleTypesPersistenceControllerProvider in DoubleCheck, so every
     * VehicleController and ApiAdapterFleetbird gets the same persistence controller.
     */
    private Provider<PersistenceController<VehicleTypeDTO>> bindVehicleTypesPersistenceControllerProvider;

    /**
     * Memoized DeeplinkManager, built from six providers. inject(DeeplinkManager) is empty, so all
     * of its dependencies arrive through its module factory.
     */
    private Provider<DeeplinkManager> provideDeeplinkManagerProvider;

    /**
     * Memoized PushNotificationWrapper. It goes to MainActivity, UserDataProvider and
     * PrivacySettingsFragment.
     */
    private Provider<PushNotificationWrapper> providePushNotificationWrapperProvider;

    /**
     * Memoized WebFeature. Its Context and ActivityAccessor are set only if the instance is passed
     * to inject(WebFeature).
     */
    private Provider<WebFeature> provideWebFeatureProvider;

    /**
     * Supplies one CurrentUserViewModel, memoized, to the activity, fragments, views and handlers
     * that the injectX methods list.
     */
    private Provider<CurrentUserViewModel> provideUserReservationViewModelProvider;

    /**
     * Memoized LocationDataProvider. It is the most widely injected binding after the EventBus and
     * Context.
     */
    private Provider<LocationDataProvider> provideLocationDataProvider;

    /**
     * Memoized TopbarAccessor. BasePanelFragment and its subclasses receive it through
     * injectToolbarAccessor.
     */
    private Provider<TopBarView.TopbarAccessor> provideTopbarAccessorProvider;

    /**
     * Memoized ApiAdapter. The ReservationDataProvider factory takes it as an input, and map,
     * card, registration and payment targets receive it directly.
     */
    private Provider<ApiAdapter> provideApiAdapterProvider;

    /**
     * Memoized ReservationDataProvider, built from Context, ApiAdapter, EventBus and
     * SharedPreferences. Requesting it the first time also creates any of those four that do not
     * exist yet.
     */
    private Provider<ReservationDataProvider> provideReservationDataProvider;

    /**
     * Memoized PayPalHandler. Only MainActivity and RegistrationCardDataFragment receive it.
     */
    private Provider<PayPalHandler> providePayPalHandlerProvider;

    /**
     * Memoized CalreNorManager. Targets receive it under different injector names: injectHud,
     * injectHudManager and injectCalreNorManager.
     */
    private Provider<CalreNorManager> provideHudMessageManagerProvider;

    /**
     * Memoized TextProvider. Its own Context is set only when the instance is passed to
     * inject(TextProvider).
     */
    private Provider<TextProvider> provideTextProvider;

    /**
     * Memoized Application. Only TrackingManager receives it.
     */
    private Provider<Application> provideApplicationProvider;

    /**
     * Memoized FirebaseAnalytics, built from the application Context. Only TrackingManager
     * receives it.
     */
    private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

    /**
     * Memoized RequestManager, built with the EventBus. AppProvider and
     * RequestActivityIndicatorController share this one instance.
     */
    private Provider<RequestManager> provideRequestManagerProvider;

    /**
     * Memoized FleetFormat. It goes to LocationDataProvider, two card widgets, Reservation and
     * ReservationConclusionFragment.
     */
    private Provider<FleetFormat> provideFleetFormatProvider;

    /**
     * Not memoized: each get() builds a new TokenRefreshAuthenticator. Only the OkHttpClient
     * factory reads it, and that client is memoized, so in practice one authenticator is created
     * for the client.
     */
    private Provider<TokenRefreshAuthenticator> tokenRefreshAuthenticatorProvider;

    /**
     * Holds a DelegateFactory. It is an empty placeholder until initialize sets its delegate at
     * the setDelegate step, and a get() before then throws IllegalStateException. After that it is
     * not memoized, so each get() returns a new AuthRepository.
     */
    private Provider<AuthRepository> authRepositoryProvider;

    /**
     * Memoized MapMarkerGraphicProvider. MapMarkerController and every MapMarker subtype get the
     * same instance.
     */
    private Provider<MapMarkerGraphicProvider> provideMapMarkerGraphicProvider;

    /**
     * Memoized BottomSheetManager. Card view controllers, BottomSheetView and
     * BottomSheetTermsOfService share it.
     */
    private Provider<BottomSheetManager> provideBottomSheetManagerProvider;

    /**
     * Memoized FleetLocalConfig, built with the application Context. BasePanelFragment subclasses
     * and card view controllers receive it through injectLocalConfig.
     */
    private Provider<FleetLocalConfig> provideFleetLocalConfigProvider;

    /**
     * Memoized DirectionsAPI. Only MapPathController receives it.
     */
    private Provider<DirectionsAPI> provideDirectionsAPIProvider;

    /**
     * Memoized CallFeature. It is injected into SupportPromptHandler and DamageListFragment.
     */
    private Provider<CallFeature> provideCallFeatureProvider;

    /**
     * Memoized AppDatabase. It is built from the PersistenceModule Context rather than the
     * ApplicationModule one.
     */
    private Provider<AppDatabase> provideAppDatabaseProvider;

    /**
     * Context from PersistenceModule, memoized. It is assigned inside the expression that builds
     * provideAppDatabaseProvider and read nowhere else.
     */
    private Provider<Context> provideContextProvider2;

    /**
     * Memoized VehicleDao taken from the AppDatabase. Only ApiAdapterFleetbird receives it.
     */
    private Provider<VehicleDao> provideVehicleDaoProvider;

    /**
     * Memoized base URL string, one of the four inputs to Retrofit.
     */
    private Provider<String> provideBaseUrlProvider;

    /**
     * Memoized OkHttpClient, built with the unscoped tokenRefreshAuthenticatorProvider. Because
     * the client is created once, the authenticator factory also runs once for it.
     */
    private Provider<OkHttpClient> provideOkHttpClientProvider;

    /**
     * Memoized Retrofit CallAdapter.Factory from ApiModule.
     */
    private Provider<CallAdapter.Factory> provideAdapterFactoryProvider;

    /**
     * Memoized Gson converter factory from ApiModule.
     */
    private Provider<GsonConverterFactory> provideConverterProvider;

    /**
     * Memoized Retrofit, combining the base URL, the OkHttpClient, the call adapter factory and
     * the converter factory.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    /**
     * Memoized AuthService created from Retrofit. It is the only input to AuthRepository, which
     * closes the authentication cycle.
     */
    private Provider<AuthService> provideAuthServiceProvider;

    /**
     * Unscoped factory for the concrete VehicleTypesPersistenceController. Nothing calls get() on
     * it directly; it is read only through the memoized
     * bindVehicleTypesPersistenceControllerProvider.
     */
    private Provider<VehicleTypesPersistenceController> vehicleTypesPersistenceControllerProvider;

    /**
     * Unscoped VehicleController provider: each get() builds a new controller. It is passed only
     * to the DeeplinkManager factory. All other targets get their controller from
     * vehicleController().
     */
    private Provider<VehicleController> vehicleControllerProvider;

    /**
     * Reachable only through Builder.build, which has already checked that all three modules are
     * non-null. When the constructor returns, every Provider field is assigned, so no inject call
     * can see a null provider.
     */
    private DaggerApplicationComponent(ApplicationModule applicationModuleParam,
        ApiModule apiModuleParam, PersistenceModule persistenceModuleParam) {

        initialize(applicationModuleParam, apiModuleParam, persistenceModuleParam);

    }

    /**
     * Entry point for creating the component. Set all three modules on the returned Builder, then
     * call build.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new VehicleController on every call, so MainActivity, MapFragment, CardViewModel
     * and the others each hold their own controller. Every one of them shares the memoized
     * FleetAPI and the memoized PersistenceController<VehicleTypeDTO>, so data kept in the
     * persistence controller is seen by all of them.
     */
    private VehicleController vehicleController() {
        return new VehicleController(provideFleetAPIProvider.get(), bindVehicleTypesPersistenceControllerProvider.get());
    }

    /**
     * New ServiceNotificationHandler per call. MainActivity, LoginFragment,
     * RegistrationCardDataFragment and RegistrationSuccessfulFragment each get a distinct handler.
     * All of them use the same FleetAPI, TrackingManager and AnalyticsWrapper.
     */
    private ServiceNotificationHandler serviceNotificationHandler() {
        return new ServiceNotificationHandler(provideFleetAPIProvider.get(), provideTrackingManagerProvider.get(), provideAnalyticsProvider.get());
    }

    /**
     * New PointsOfInterestController per call. Only injectMapFragment uses it, so each MapFragment
     * injection gets its own.
     */
    private PointsOfInterestController pointsOfInterestController() {
        return new PointsOfInterestController(provideFleetAPIProvider.get());
    }

    /**
     * New TrackingHandler per call. Passing the same TrackingManager to inject twice replaces its
     * handler with a second, different object.
     */
    private TrackingHandler trackingHandler() {
        return new TrackingHandler(provideFleetAPIProvider.get());
    }

    /**
     * New LocationHandler per call. Only injectLocationDataProvider uses it.
     */
    private LocationHandler locationHandler() {
        return new LocationHandler(provideFleetAPIProvider.get());
    }

    /**
     * Builds an authenticator around a DoubleCheck Lazy over the DelegateFactory. The
     * AuthRepository is not resolved until the authenticator first calls get() on the Lazy, and
     * after that this authenticator keeps the same repository. This instance is separate from the
     * one given to the memoized OkHttpClient.
     */
    private TokenRefreshAuthenticator tokenRefreshAuthenticator() {
        return new TokenRefreshAuthenticator(DoubleCheck.lazy(authRepositoryProvider));
    }

    /**
     * Returns the requests object under the static type Object, built from the application Context
     * and a new authenticator from tokenRefreshAuthenticator(). Each ApiAdapterFleetbird injection
     * therefore gets its own requests object and its own lazily resolved AuthRepository.
     */
    private Object fleetbirdRequests() {
        return FleetbirdRequests_Factory.newInstance(provideContextProvider.get(), tokenRefreshAuthenticator());
    }

    /**
     * New ReservationController per call, backed by the shared FleetAPI. Only CurrentUserViewModel
     * injection uses it.
     */
    private ReservationController reservationController() {
        return new ReservationController(provideFleetAPIProvider.get());
    }

    /**
     * New PaymentController per call. StripeCardPaymentRegistration and
     * RegistrationPersonalDataFragment each get a separate one.
     */
    private PaymentController paymentController() {
        return new PaymentController(provideFleetAPIProvider.get());
    }

    /**
     * New VerificationController per call, used only by VideoVerificationFragment.
     */
    private VerificationController verificationController() {
        return new VerificationController(provideFleetAPIProvider.get());
    }

    /**
     * Creates the handler through its no-argument factory and then fills its FleetAPI field. It
     * uses the same injectPrivacySettingsHandler as the public inject overload, so both paths set
     * the same field. Only PrivacySettingsFragment receives these instances.
     */
    private PrivacySettingsHandler privacySettingsHandler() {
        return injectPrivacySettingsHandler(PrivacySettingsHandler_Factory.newInstance());
    }

    /**
     * New RegistrationController per call, used only by RegistrationPersonalDataFragment.
     */
    private RegistrationController registrationController() {
        return new RegistrationController(provideFleetAPIProvider.get());
    }

    /**
     * New UserController per call, used only by WebViewJSInterface.
     */
    private UserController userController() {
        return new UserController(provideFleetAPIProvider.get());
    }

    /**
     * Wires every binding without creating any object, because DoubleCheck and the factories defer
     * all construction to the first get(). Each factory keeps the provider it is handed at
     * creation. A field must therefore be assigned on an earlier line than any factory that
     * receives it; passing a field that is still null gives a factory a null provider, which fails
     * on that factory's first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationModule applicationModuleParam,
        final ApiModule apiModuleParam, final PersistenceModule persistenceModuleParam) {

        this.provideContextProvider = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(applicationModuleParam));

        this.provideTimeManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideTimeManagerFactory.create(applicationModuleParam));

        this.provideUserDataProvider = DoubleCheck.provider(ApplicationModule_ProvideUserDataProviderFactory.create(applicationModuleParam));

        // FleetAPI is assigned here because the CustomerConfiguration factory on the next line
        // takes provideFleetAPIProvider. If the two lines were swapped, that factory would hold
        // null.
        this.provideFleetAPIProvider = DoubleCheck.provider(ApplicationModule_ProvideFleetAPIFactory.create(applicationModuleParam));

        // The factory keeps both providers and asks them for their objects only when a
        // CustomerConfiguration is first requested. Calling this provider therefore creates
        // FleetAPI and Context as a side effect.
        this.provideCustomerConfigurationProvider = DoubleCheck.provider(ApplicationModule_ProvideCustomerConfigurationFactory.create(applicationModuleParam, provideFleetAPIProvider, provideContextProvider));

        this.provideEventBusProvider = DoubleCheck.provider(ApplicationModule_ProvideEventBusFactory.create(applicationModuleParam));

        this.provideActivityAccessorProvider = DoubleCheck.provider(ApplicationModule_ProvideActivityAccessorFactory.create(applicationModuleParam));

        // The analytics factory keeps provideUserDataProvider, which was assigned earlier in this
        // method. The memoized AnalyticsWrapper and the injected objects therefore see one
        // UserDataProvider.
        this.provideAnalyticsProvider = DoubleCheck.provider(ApplicationModule_ProvideAnalyticsFactory.create(applicationModuleParam, provideUserDataProvider));

        this.provideTrackingManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideTrackingManagerFactory.create(applicationModuleParam));

        // SharedPreferences must be assigned before the next line, which passes it to the
        // VehicleTypesPersistenceController factory.
        this.provideSharedPreferencesProvider = DoubleCheck.provider(ApplicationModule_ProvideSharedPreferencesFactory.create(applicationModuleParam));

        // This factory itself is unscoped: on its own, each get() would build a new persistence
        // controller from the shared SharedPreferences.
        this.vehicleTypesPersistenceControllerProvider = VehicleTypesPersistenceController_Factory.create(provideSharedPreferencesProvider);

        // Wrapping the factory in DoubleCheck makes the interface binding a singleton. The raw
        // Provider cast lets the concrete-type factory serve as a Provider of
        // PersistenceController<VehicleTypeDTO>.
        this.bindVehicleTypesPersistenceControllerProvider = DoubleCheck.provider((Provider) vehicleTypesPersistenceControllerProvider);

        // Not wrapped in DoubleCheck, so each get() builds a new VehicleController. It takes the
        // memoized persistence binding, so every such controller shares the same persistence
        // controller.
        this.vehicleControllerProvider = VehicleController_Factory.create(provideFleetAPIProvider, bindVehicleTypesPersistenceControllerProvider);

        // The DeeplinkManager factory gets six providers, including the unscoped
        // vehicleControllerProvider. All six must already be assigned above. The VehicleController
        // it receives is built only when the DeeplinkManager is first requested, and only once
        // because the manager is memoized.
        this.provideDeeplinkManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideDeeplinkManagerFactory.create(applicationModuleParam, provideActivityAccessorProvider, provideAnalyticsProvider, provideContextProvider, provideCustomerConfigurationProvider, provideTrackingManagerProvider, vehicleControllerProvider));

        this.providePushNotificationWrapperProvider = DoubleCheck.provider(ApplicationModule_ProvidePushNotificationWrapperFactory.create(applicationModuleParam));

        this.provideWebFeatureProvider = DoubleCheck.provider(ApplicationModule_ProvideWebFeatureFactory.create(applicationModuleParam));

        this.provideUserReservationViewModelProvider = DoubleCheck.provider(ApplicationModule_ProvideUserReservationViewModelFactory.create(applicationModuleParam));

        this.provideLocationDataProvider = DoubleCheck.provider(ApplicationModule_ProvideLocationDataProviderFactory.create(applicationModuleParam));

        this.provideTopbarAccessorProvider = DoubleCheck.provider(ApplicationModule_ProvideTopbarAccessorFactory.create(applicationModuleParam));

        this.provideApiAdapterProvider = DoubleCheck.provider(ApplicationModule_ProvideApiAdapterFactory.create(applicationModuleParam));

        // ReservationDataProvider depends on Context, ApiAdapter, EventBus and SharedPreferences,
        // all of which are assigned earlier. provideApiAdapterProvider is set on the line just
        // above for this reason.
        this.provideReservationDataProvider = DoubleCheck.provider(ApplicationModule_ProvideReservationDataProviderFactory.create(applicationModuleParam, provideContextProvider, provideApiAdapterProvider, provideEventBusProvider, provideSharedPreferencesProvider));

        this.providePayPalHandlerProvider = DoubleCheck.provider(ApplicationModule_ProvidePayPalHandlerFactory.create(applicationModuleParam));

        this.provideHudMessageManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideHudMessageManagerFactory.create(applicationModuleParam));

        this.provideTextProvider = DoubleCheck.provider(ApplicationModule_ProvideTextProviderFactory.create(applicationModuleParam));

        this.provideApplicationProvider = DoubleCheck.provider(ApplicationModule_ProvideApplicationFactory.create(applicationModuleParam));

        // FirebaseAnalytics is built from the ApplicationModule Context. Its first request also
        // creates that Context if it does not exist yet.
        this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(ApplicationModule_ProvideFirebaseAnalyticsFactory.create(applicationModuleParam, provideContextProvider));

        // RequestManager shares the single EventBus, so its posts reach the same subscribers as
        // every other bus user wired here.
        this.provideRequestManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideRequestManagerFactory.create(applicationModuleParam, provideEventBusProvider));

        this.provideFleetFormatProvider = DoubleCheck.provider(ApplicationModule_ProvideFleetFormatFactory.create(applicationModuleParam));

        // The PersistenceModule Context is created and stored in provideContextProvider2 inside
        // this expression, then handed to the AppDatabase factory through a raw cast. The database
        // never uses the ApplicationModule Context.
        this.provideAppDatabaseProvider = DoubleCheck.provider(PersistenceModule_ProvideAppDatabaseFactory.create(persistenceModuleParam, (Provider) (this.provideContextProvider2 = DoubleCheck.provider(PersistenceModule_ProvideContextFactory.create(persistenceModuleParam)))));

        // The VehicleDao comes from the memoized AppDatabase, so every DAO request shares one
        // database object.
        this.provideVehicleDaoProvider = DoubleCheck.provider(PersistenceModule_ProvideVehicleDaoFactory.create(persistenceModuleParam, provideAppDatabaseProvider));

        this.provideBaseUrlProvider = DoubleCheck.provider(ApiModule_ProvideBaseUrlFactory.create(apiModuleParam));

        // Starts the authentication cycle. AuthRepository needs AuthService, AuthService needs
        // Retrofit, Retrofit needs the OkHttpClient, and the client needs the
        // TokenRefreshAuthenticator, which in turn needs AuthRepository. An empty DelegateFactory
        // stands in for AuthRepository so the cycle can be built one link at a time.
        this.authRepositoryProvider = new DelegateFactory<>();

        // The authenticator factory holds the still-empty DelegateFactory. This is allowed because
        // nothing calls get() on the DelegateFactory until an authenticator actually runs.
        this.tokenRefreshAuthenticatorProvider = TokenRefreshAuthenticator_Factory.create(authRepositoryProvider);

        // The client is memoized, so its authenticator is built once, on the first request for the
        // client.
        this.provideOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvideOkHttpClientFactory.create(apiModuleParam, tokenRefreshAuthenticatorProvider));

        this.provideAdapterFactoryProvider = DoubleCheck.provider(ApiModule_ProvideAdapterFactoryFactory.create(apiModuleParam));

        this.provideConverterProvider = DoubleCheck.provider(ApiModule_ProvideConverterFactory.create(apiModuleParam));

        // Retrofit combines the four memoized ApiModule bindings. Each of them is assigned above,
        // so this factory holds no null provider.
        this.provideRetrofitProvider = DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(apiModuleParam, provideBaseUrlProvider, provideOkHttpClientProvider, provideAdapterFactoryProvider, provideConverterProvider));

        // AuthService is the last link needed before the DelegateFactory can be completed on the
        // next step.
        this.provideAuthServiceProvider = DoubleCheck.provider(ApiModule_ProvideAuthServiceFactory.create(apiModuleParam, provideRetrofitProvider));

        // Closes the cycle by pointing the placeholder at the real AuthRepository factory.
        // setDelegate throws IllegalStateException if a delegate is already set, so it runs
        // exactly once. It has to come after provideAuthServiceProvider is assigned and before any
        // AuthRepository is requested.
        DelegateFactory.setDelegate((Provider) authRepositoryProvider, (Provider) AuthRepository_Factory.create(provideAuthServiceProvider));

        // The remaining bindings have no link to the authentication cycle. Their position after
        // setDelegate does not matter, as long as the Context they use is already assigned.
        this.provideMapMarkerGraphicProvider = DoubleCheck.provider(ApplicationModule_ProvideMapMarkerGraphicProviderFactory.create(applicationModuleParam));

        this.provideBottomSheetManagerProvider = DoubleCheck.provider(ApplicationModule_ProvideBottomSheetManagerFactory.create(applicationModuleParam));

        // FleetLocalConfig takes the ApplicationModule Context, which was assigned at the start of
        // this method.
        this.provideFleetLocalConfigProvider = DoubleCheck.provider(ApplicationModule_ProvideFleetLocalConfigFactory.create(applicationModuleParam, provideContextProvider));

        this.provideDirectionsAPIProvider = DoubleCheck.provider(ApplicationModule_ProvideDirectionsAPIFactory.create(applicationModuleParam));

        // Last binding. After this line the component is fully wired, and the constructor returns.
        this.provideCallFeatureProvider = DoubleCheck.provider(ApplicationModule_ProvideCallFeatureFactory.create(applicationModuleParam));
    }

    /**
     * The inject overloads only fill fields on objects built elsewhere. An object's injected
     * fields stay unset until its own inject call has run.
     */
    @Override
    public void inject(CarSharingApplication application) {
        injectCarSharingApplication(application);
    }

    /**
     * Every AppEvent passed here receives the one component-wide EventBus.
     */
    @Override
    public void inject(AppEvent appEvent) {
        injectAppEvent(appEvent);
    }

    /**
     * The first LaunchActivity injection triggers creation of the DeeplinkManager and its inputs.
     */
    @Override
    public void inject(LaunchActivity launchActivity) {
        injectLaunchActivity(launchActivity);
    }

    /**
     * A recreated MainActivity gets the same singletons again, plus a new VehicleController and a
     * new ServiceNotificationHandler.
     */
    @Override
    public void inject(MainActivity mainActivity) {
        injectMainActivity(mainActivity);
    }

    @Override
    public void inject(MapFragment mapFragment) {
        injectMapFragment(mapFragment);
    }

    @Override
    public void inject(CardFragment cardFragment) {
        injectCardFragment(cardFragment);
    }

    @Override
    public void inject(PanelFragment panelFragment) {
        injectPanelFragment(panelFragment);
    }

    @Override
    public void inject(TopBarView topBarView) {
        injectTopBarView(topBarView);
    }

    /**
     * Passing the memoized TimeManager here is what gives that singleton its EventBus.
     */
    @Override
    public void inject(TimeManager timeManager) {
        injectTimeManager(timeManager);
    }

    @Override
    public void inject(TrackingManager trackingManager) {
        injectTrackingManager(trackingManager);
    }

    /**
     * The nested AppProvider receives the user, reservation and request singletons.
     */
    @Override
    public void inject(CarSharingApplication.AppProvider appProvider) {
        injectAppProvider(appProvider);
    }

    /**
     * Same pattern as TimeManager: the memoized UserDataProvider gets its Context, bus and push
     * wrapper only when it is passed here.
     */
    @Override
    public void inject(UserDataProvider userDataProvider) {
        injectUserDataProvider(userDataProvider);
    }

    @Override
    public void inject(LocationDataProvider locationDataProvider) {
        injectLocationDataProvider(locationDataProvider);
    }

    @Override
    public void inject(TextProvider textProvider) {
        injectTextProvider(textProvider);
    }

    @Override
    public void inject(MapMarkerGraphicProvider mapMarkerGraphicProvider) {
        injectMapMarkerGraphicProvider(mapMarkerGraphicProvider);
    }

    /**
     * Fills the adapter's FleetAPI, DAO, persistence, vehicle and request dependencies.
     */
    @Override
    public void inject(ApiAdapterFleetbird apiAdapterFleetbird) {
        injectApiAdapterFleetbird(apiAdapterFleetbird);
    }

    @Override
    public void inject(CallFeature callFeature) {
        injectCallFeature(callFeature);
    }

    @Override
    public void inject(WebFeature webFeature) {
        injectWebFeature(webFeature);
    }

    /**
     * Use this overload only for objects typed as BaseRequest. A CarReservationHandlingRequest
     * needs its own overload to also receive a LocationDataProvider.
     */
    @Override
    public void inject(BaseRequest baseRequest) {
        injectBaseRequest(baseRequest);
    }

    @Override
    public void inject(CarReservationHandlingRequest carReservationHandlingRequest) {
        injectCarReservationHandlingRequest(carReservationHandlingRequest);
    }

    @Override
    public void inject(RequestActivityIndicatorController requestActivityIndicatorController) {
        injectRequestActivityIndicatorController(requestActivityIndicatorController);
    }

    @Override
    public void inject(MapMarkerController mapMarkerController) {
        injectMapMarkerController(mapMarkerController);
    }

    @Override
    public void inject(MapPolygonController mapPolygonController) {
        injectMapPolygonController(mapPolygonController);
    }

    /**
     * Card view controller subclasses have their own overloads, which repeat these base
     * assignments.
     */
    @Override
    public void inject(CardViewControllerBase cardViewControllerBase) {
        injectCardViewControllerBase(cardViewControllerBase);
    }

    @Override
    public void inject(
        CardViewControllerCompactOpenCarCheck cardViewControllerCompactOpenCarCheck) {
        injectCardViewControllerCompactOpenCarCheck(cardViewControllerCompactOpenCarCheck);
    }

    @Override
    public void inject(CardViewControllerCarReserved cardViewControllerCarReserved) {
        injectCardViewControllerCarReserved(cardViewControllerCarReserved);
    }

    @Override
    public void inject(CardViewControllerCarFreeCompact cardViewControllerCarFreeCompact) {
        injectCardViewControllerCarFreeCompact(cardViewControllerCarFreeCompact);
    }

    @Override
    public void inject(PanelController panelController) {
        injectPanelController(panelController);
    }

    @Override
    public void inject(PanelControllerMainMenu panelControllerMainMenu) {
        injectPanelControllerMainMenu(panelControllerMainMenu);
    }

    @Override
    public void inject(MapPathController mapPathController) {
        injectMapPathController(mapPathController);
    }

    @Override
    public void inject(CurrentUserViewModel currentUserViewModel) {
        injectCurrentUserViewModel(currentUserViewModel);
    }

    @Override
    public void inject(CardViewModel cardViewModel) {
        injectCardViewModel(cardViewModel);
    }

    @Override
    public void inject(SupportPromptHandler supportPromptHandler) {
        injectSupportPromptHandler(supportPromptHandler);
    }

    @Override
    public void inject(HelmetCheckHandler helmetCheckHandler) {
        injectHelmetCheckHandler(helmetCheckHandler);
    }

    /**
     * The same injectPrivacySettingsHandler is also used by the privacySettingsHandler() helper.
     */
    @Override
    public void inject(PrivacySettingsHandler privacySettingsHandler) {
        injectPrivacySettingsHandler(privacySettingsHandler);
    }

    @Override
    public void inject(CardWidgetTally cardWidgetTally) {
        injectCardWidgetTally(cardWidgetTally);
    }

    @Override
    public void inject(CardWidgetReservationCountDown cardWidgetReservationCountDown) {
        injectCardWidgetReservationCountDown(cardWidgetReservationCountDown);
    }

    @Override
    public void inject(CardWidgetDurationPicker cardWidgetDurationPicker) {
        injectCardWidgetDurationPicker(cardWidgetDurationPicker);
    }

    @Override
    public void inject(CardWidgetBillingAddressPicker cardWidgetBillingAddressPicker) {
        injectCardWidgetBillingAddressPicker(cardWidgetBillingAddressPicker);
    }

    @Override
    public void inject(CardWidgetSettingsButton cardWidgetSettingsButton) {
        injectCardWidgetSettingsButton(cardWidgetSettingsButton);
    }

    @Override
    public void inject(CardWidgetLocation cardWidgetLocation) {
        injectCardWidgetLocation(cardWidgetLocation);
    }

    @Override
    public void inject(UserVerificationBannerView userVerificationBannerView) {
        injectUserVerificationBannerView(userVerificationBannerView);
    }

    @Override
    public void inject(CalreNorDashboardView calreNorDashboardView) {
        injectCalreNorDashboardView(calreNorDashboardView);
    }

    @Override
    public void inject(BottomSheetView bottomSheetView) {
        injectBottomSheetView(bottomSheetView);
    }

    @Override
    public void inject(MapMarkerContainerHexGrid mapMarkerContainerHexGrid) {
        injectMapMarkerContainerHexGrid(mapMarkerContainerHexGrid);
    }

    @Override
    public void inject(MapMarker mapMarker) {
        injectMapMarker(mapMarker);
    }

    @Override
    public void inject(MapMarkerCar mapMarkerCar) {
        injectMapMarkerCar(mapMarkerCar);
    }

    @Override
    public void inject(MapMarkerCity mapMarkerCity) {
        injectMapMarkerCity(mapMarkerCity);
    }

    @Override
    public void inject(MapMarkerCluster mapMarkerCluster) {
        injectMapMarkerCluster(mapMarkerCluster);
    }

    @Override
    public void inject(MapWidgetSearchNavigation mapWidgetSearchNavigation) {
        injectMapWidgetSearchNavigation(mapWidgetSearchNavigation);
    }

    @Override
    public void inject(MapWidgetLocationCarousel mapWidgetLocationCarousel) {
        injectMapWidgetLocationCarousel(mapWidgetLocationCarousel);
    }

    /**
     * Injects the nested BarButton type of TopBarView, separately from TopBarView itself.
     */
    @Override
    public void inject(TopBarView.BarButton barButton) {
        injectBarButton(barButton);
    }

    @Override
    public void inject(SplashDrawable splashDrawable) {
        injectSplashDrawable(splashDrawable);
    }

    @Override
    public void inject(AdjustTracker adjustTracker) {
        injectAdjustTracker(adjustTracker);
    }

    @Override
    public void inject(FlurryTracker flurryTracker) {
        injectFlurryTracker(flurryTracker);
    }

    /**
     * Empty body: a BottomSheet passed here has nothing assigned. BottomSheetView and
     * BottomSheetTermsOfService have their own overloads that do assign fields.
     */
    @Override
    public void inject(BottomSheet bottomSheet) {
    }

    @Override
    public void inject(BottomSheetTermsOfService bottomSheetTermsOfService) {
        injectBottomSheetTermsOfService(bottomSheetTermsOfService);
    }

    @Override
    public void inject(StripeCardPaymentRegistration stripeCardPaymentRegistration) {
        injectStripeCardPaymentRegistration(stripeCardPaymentRegistration);
    }

    /**
     * Reservation model objects passed here receive only the shared FleetFormat.
     */
    @Override
    public void inject(Reservation reservation) {
        injectReservation(reservation);
    }

    /**
     * Each BasePanelFragment subclass has its own overload, which repeats these five assignments
     * and then adds its own.
     */
    @Override
    public void inject(BasePanelFragment basePanelFragment) {
        injectBasePanelFragment(basePanelFragment);
    }

    @Override
    public void inject(NearbyVehiclesFragment nearbyVehiclesFragment) {
        injectNearbyVehiclesFragment(nearbyVehiclesFragment);
    }

    @Override
    public void inject(VideoVerificationFragment videoVerificationFragment) {
        injectVideoVerificationFragment(videoVerificationFragment);
    }

    @Override
    public void inject(LoginFragment loginFragment) {
        injectLoginFragment(loginFragment);
    }

    @Override
    public void inject(QrReaderFragment qrReaderFragment) {
        injectQrReaderFragment(qrReaderFragment);
    }

    @Override
    public void inject(IntroFragment introFragment) {
        injectIntroFragment(introFragment);
    }

    @Override
    public void inject(VehicleStatusReportFragment vehicleStatusReportFragment) {
        injectVehicleStatusReportFragment(vehicleStatusReportFragment);
    }

    @Override
    public void inject(ReservationConclusionFragment reservationConclusionFragment) {
        injectReservationConclusionFragment(reservationConclusionFragment);
    }

    @Override
    public void inject(DamageListFragment damageListFragment) {
        injectDamageListFragment(damageListFragment);
    }

    @Override
    public void inject(DamageReportFragment damageReportFragment) {
        injectDamageReportFragment(damageReportFragment);
    }

    @Override
    public void inject(PrivacySettingsFragment privacySettingsFragment) {
        injectPrivacySettingsFragment(privacySettingsFragment);
    }

    @Override
    public void inject(ReservationHistoryFragment reservationHistoryFragment) {
        injectReservationHistoryFragment(reservationHistoryFragment);
    }

    @Override
    public void inject(WebFragment webFragment) {
        injectWebFragment(webFragment);
    }

    @Override
    public void inject(AfterRentalPictureFragment afterRentalPictureFragment) {
        injectAfterRentalPictureFragment(afterRentalPictureFragment);
    }

    @Override
    public void inject(RegistrationCardDataFragment registrationCardDataFragment) {
        injectRegistrationCardDataFragment(registrationCardDataFragment);
    }

    @Override
    public void inject(RegistrationPersonalDataFragment registrationPersonalDataFragment) {
        injectRegistrationPersonalDataFragment(registrationPersonalDataFragment);
    }

    @Override
    public void inject(RegistrationSuccessfulFragment registrationSuccessfulFragment) {
        injectRegistrationSuccessfulFragment(registrationSuccessfulFragment);
    }

    @Override
    public void inject(SubscriptionOverviewFragment subscriptionOverviewFragment) {
        injectSubscriptionOverviewFragment(subscriptionOverviewFragment);
    }

    /**
     * The JavaScript bridge gets only a new UserController.
     */
    @Override
    public void inject(WebViewJSInterface webview) {
        injectWebViewJSInterface(webview);
    }

    /**
     * Filling these four fields may create them. CustomerConfiguration pulls in FleetAPI and
     * Context, so the first application injection instantiates those too, if they do not exist
     * yet.
     */
    private CarSharingApplication injectCarSharingApplication(CarSharingApplication instance) {
        CarSharingApplication_MembersInjector.injectContext(instance, provideContextProvider.get());
        CarSharingApplication_MembersInjector.injectTimeManager(instance, provideTimeManagerProvider.get());
        CarSharingApplication_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        CarSharingApplication_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        return instance;
    }

    /**
     * Only the bus is set. Each AppEvent passed in holds the same EventBus instance.
     */
    private AppEvent injectAppEvent(AppEvent instance) {
        AppEvent_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        return instance;
    }

    /**
     * The first call creates the DeeplinkManager. Through its factory this also creates
     * ActivityAccessor, AnalyticsWrapper with its UserDataProvider, Context, CustomerConfiguration
     * with FleetAPI, TrackingManager and one VehicleController.
     */
    private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
        LaunchActivity_MembersInjector.injectDeeplinkManager(instance, provideDeeplinkManagerProvider.get());
        return instance;
    }

    /**
     * Sets seventeen dependencies, the widest set in this class. Fifteen are memoized singletons.
     * vehicleController() and serviceNotificationHandler() build new objects for each call, so a
     * second MainActivity gets its own controller and handler but shares everything else.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
        MainActivity_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        MainActivity_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        MainActivity_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        MainActivity_MembersInjector.injectPushNotification(instance, providePushNotificationWrapperProvider.get());
        MainActivity_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        MainActivity_MembersInjector.injectWebFeature(instance, provideWebFeatureProvider.get());
        MainActivity_MembersInjector.injectUserViewModel(instance, provideUserReservationViewModelProvider.get());
        MainActivity_MembersInjector.injectLocationProvider(instance, provideLocationDataProvider.get());
        MainActivity_MembersInjector.injectTopbarAccessor(instance, provideTopbarAccessorProvider.get());
        MainActivity_MembersInjector.injectDeeplinkManager(instance, provideDeeplinkManagerProvider.get());
        MainActivity_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
        MainActivity_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        MainActivity_MembersInjector.injectVehicleController(instance, vehicleController());
        MainActivity_MembersInjector.injectReservationDataProvider(instance, provideReservationDataProvider.get());
        MainActivity_MembersInjector.injectServiceNotificationHandler(instance, serviceNotificationHandler());
        MainActivity_MembersInjector.injectPayPalHandler(instance, providePayPalHandlerProvider.get());
        MainActivity_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        return instance;
    }

    /**
     * Two of the eight are built fresh for each call: the VehicleController and the
     * PointsOfInterestController. The rest are the shared singletons.
     */
    private MapFragment injectMapFragment(MapFragment instance) {
        MapFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        MapFragment_MembersInjector.injectApi(instance, provideApiAdapterProvider.get());
        MapFragment_MembersInjector.injectContext(instance, provideContextProvider.get());
        MapFragment_MembersInjector.injectLocationProvider(instance, provideLocationDataProvider.get());
        MapFragment_MembersInjector.injectUserViewModel(instance, provideUserReservationViewModelProvider.get());
        MapFragment_MembersInjector.injectVehicleController(instance, vehicleController());
        MapFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        MapFragment_MembersInjector.injectPointsOfInterestController(instance, pointsOfInterestController());
        return instance;
    }

    /**
     * The hud field receives the CalreNorManager held by provideHudMessageManagerProvider, the
     * same object that other targets receive under other injector names.
     */
    private CardFragment injectCardFragment(CardFragment instance) {
        CardFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        CardFragment_MembersInjector.injectApi(instance, provideApiAdapterProvider.get());
        CardFragment_MembersInjector.injectCurrentUserViewModel(instance, provideUserReservationViewModelProvider.get());
        CardFragment_MembersInjector.injectHud(instance, provideHudMessageManagerProvider.get());
        CardFragment_MembersInjector.injectText(instance, provideTextProvider.get());
        return instance;
    }

    /**
     * Only the shared bus and the application Context are set.
     */
    private PanelFragment injectPanelFragment(PanelFragment instance) {
        PanelFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        PanelFragment_MembersInjector.injectContext(instance, provideContextProvider.get());
        return instance;
    }

    /**
     * TopBarView and its nested BarButton are injected separately, and both receive the same
     * ActivityAccessor.
     */
    private TopBarView injectTopBarView(TopBarView instance) {
        TopBarView_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        TopBarView_MembersInjector.injectContext(instance, provideContextProvider.get());
        TopBarView_MembersInjector.injectTopbarAccessor(instance, provideTopbarAccessorProvider.get());
        TopBarView_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        TopBarView_MembersInjector.injectCurrentUserViewModel(instance, provideUserReservationViewModelProvider.get());
        return instance;
    }

    /**
     * Only the bus is set. Passing the memoized TimeManager is what connects that singleton to the
     * shared EventBus.
     */
    private TimeManager injectTimeManager(TimeManager instance) {
        TimeManager_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        return instance;
    }

    /**
     * TrackingManager is the only target for Application and FirebaseAnalytics. Its
     * TrackingHandler is built fresh, so calling this twice on the same object swaps in a
     * different handler.
     */
    private TrackingManager injectTrackingManager(TrackingManager instance) {
        TrackingManager_MembersInjector.injectContext(instance, provideContextProvider.get());
        TrackingManager_MembersInjector.injectApplication(instance, provideApplicationProvider.get());
        TrackingManager_MembersInjector.injectLocationProvider(instance, provideLocationDataProvider.get());
        TrackingManager_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
        TrackingManager_MembersInjector.injectAnalyticsWrapper(instance, provideAnalyticsProvider.get());
        TrackingManager_MembersInjector.injectHandler(instance, trackingHandler());
        TrackingManager_MembersInjector.injectFirebaseAnalytics(instance, provideFirebaseAnalyticsProvider.get());
        return instance;
    }

    /**
     * The first call creates the ReservationDataProvider, and with it ApiAdapter, EventBus,
     * SharedPreferences and Context if they do not exist yet. It also creates the RequestManager.
     */
    private CarSharingApplication.AppProvider injectAppProvider(CarSharingApplication.AppProvider instance) {
        CarSharingApplication_AppProvider_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        CarSharingApplication_AppProvider_MembersInjector.injectReservationDataProvider(instance, provideReservationDataProvider.get());
        CarSharingApplication_AppProvider_MembersInjector.injectRequestManager(instance, provideRequestManagerProvider.get());
        return instance;
    }

    /**
     * Sets the fields of whatever UserDataProvider is passed. The memoized one created for
     * AnalyticsWrapper gets these fields only if that same instance is passed here.
     */
    private UserDataProvider injectUserDataProvider(UserDataProvider instance) {
        UserDataProvider_MembersInjector.injectContext(instance, provideContextProvider.get());
        UserDataProvider_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        UserDataProvider_MembersInjector.injectPushNotification(instance, providePushNotificationWrapperProvider.get());
        return instance;
    }

    /**
     * The LocationHandler is new for each call. The API adapter, bus and FleetFormat are shared.
     */
    private LocationDataProvider injectLocationDataProvider(LocationDataProvider instance) {
        LocationDataProvider_MembersInjector.injectContext(instance, provideContextProvider.get());
        LocationDataProvider_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        LocationDataProvider_MembersInjector.injectApi(instance, provideApiAdapterProvider.get());
        LocationDataProvider_MembersInjector.injectLocationHandler(instance, locationHandler());
        LocationDataProvider_MembersInjector.injectFleetFormat(instance, provideFleetFormatProvider.get());
        return instance;
    }

    /**
     * Only the application Context is set.
     */
    private TextProvider injectTextProvider(TextProvider instance) {
        TextProvider_MembersInjector.injectContext(instance, provideContextProvider.get());
        return instance;
    }

    /**
     * The graphic provider receives the same bus and Context that every MapMarker also receives.
     */
    private MapMarkerGraphicProvider injectMapMarkerGraphicProvider(
        MapMarkerGraphicProvider instance) {
        MapMarkerGraphicProvider_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        MapMarkerGraphicProvider_MembersInjector.injectContext(instance, provideContextProvider.get());
        return instance;
    }

    /**
     * The fresh VehicleController and the persistence controller set on the next line share the
     * same PersistenceController<VehicleTypeDTO>. Requesting the VehicleDao creates the
     * AppDatabase from the PersistenceModule Context. fleetbirdRequests() adds a new requests
     * object with its own authenticator.
     */
    private ApiAdapterFleetbird injectApiAdapterFleetbird(ApiAdapterFleetbird instance) {
        ApiAdapterFleetbird_MembersInjector.injectCalreNorManager(instance, provideHudMessageManagerProvider.get());
        ApiAdapterFleetbird_MembersInjector.injectFleetApi(instance, provideFleetAPIProvider.get());
        ApiAdapterFleetbird_MembersInjector.injectVehicleController(instance, vehicleController());
        ApiAdapterFleetbird_MembersInjector.injectVehicleTypePersistenceController(instance, bindVehicleTypesPersistenceControllerProvider.get());
        ApiAdapterFleetbird_MembersInjector.injectVehicleDao(instance, provideVehicleDaoProvider.get());
        ApiAdapterFleetbird_MembersInjector.injectRequests(instance, fleetbirdRequests());
        return instance;
    }

    /**
     * Sets six shared singletons. The memoized CallFeature receives them only when that same
     * instance is passed here.
     */
    private CallFeature injectCallFeature(CallFeature instance) {
        CallFeature_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        CallFeature_MembersInjector.injectContext(instance, provideContextProvider.get());
        CallFeature_MembersInjector.injectCurrentUserViewModel(instance, provideUserReservationViewModelProvider.get());
        CallFeature_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        CallFeature_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        CallFeature_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        return instance;
    }

    /**
     * Only the ActivityAccessor and Context are set.
     */
    private WebFeature injectWebFeature(WebFeature instance) {
        WebFeature_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        WebFeature_MembersInjector.injectContext(instance, provideContextProvider.get());
        return instance;
    }

    /**
     * The bus goes through an injector method named inject_eventBus; the other three follow the
     * usual naming.
     */
    private BaseRequest injectBaseRequest(BaseRequest instance) {
        BaseRequest_MembersInjector.inject_eventBus(instance, provideEventBusProvider.get());
        BaseRequest_MembersInjector.injectContext(instance, provideContextProvider.get());
        BaseRequest_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        BaseRequest_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        return instance;
    }

    /**
     * Repeats the four BaseRequest assignments instead of calling injectBaseRequest, then adds the
     * LocationDataProvider. The two methods must keep the same base list.
     */
    private CarReservationHandlingRequest injectCarReservationHandlingRequest(
        CarReservationHandlingRequest instance) {
        BaseRequest_MembersInjector.inject_eventBus(instance, provideEventBusProvider.get());
        BaseRequest_MembersInjector.injectContext(instance, provideContextProvider.get());
        BaseRequest_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        BaseRequest_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        CarReservationHandlingRequest_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        return instance;
    }

    /**
     * The RequestManager set here is the same instance that AppProvider receives.
     */
    private RequestActivityIndicatorController injectRequestActivityIndicatorController(
        RequestActivityIndicatorController instance) {
        RequestActivityIndicatorController_MembersInjector.injectContext(instance, provideContextProvider.get());
        RequestActivityIndicatorController_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        RequestActivityIndicatorController_MembersInjector.injectRequestManager(instance, provideRequestManagerProvider.get());
        return instance;
    }

    /**
     * Receives the memoized MapMarkerGraphicProvider, the same one that every MapMarker gets.
     */
    private MapMarkerController injectMapMarkerController(MapMarkerController instance) {
        MapMarkerController_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        MapMarkerController_MembersInjector.injectContext(instance, provideContextProvider.get());
        MapMarkerController_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        MapMarkerController_MembersInjector.injectMarkerGraphicProvider(instance, provideMapMarkerGraphicProvider.get());
        return instance;
    }

    /**
     * Receives the CalreNorManager through injectCalreNorManager, together with Context, location
     * and ActivityAccessor.
     */
    private MapPolygonController injectMapPolygonController(MapPolygonController instance) {
        MapPolygonController_MembersInjector.injectContext(instance, provideContextProvider.get());
        MapPolygonController_MembersInjector.injectLocationProvider(instance, provideLocationDataProvider.get());
        MapPolygonController_MembersInjector.injectCalreNorManager(instance, provideHudMessageManagerProvider.get());
        MapPolygonController_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        return instance;
    }

    /**
     * Sets eleven base dependencies, all memoized singletons. The three controller subclasses
     * below repeat this same list in this same order.
     */
    private CardViewControllerBase injectCardViewControllerBase(CardViewControllerBase instance) {
        CardViewControllerBase_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        CardViewControllerBase_MembersInjector.injectContext(instance, provideContextProvider.get());
        CardViewControllerBase_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        CardViewControllerBase_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        CardViewControllerBase_MembersInjector.injectCurrentUserViewModel(instance, provideUserReservationViewModelProvider.get());
        CardViewControllerBase_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        CardViewControllerBase_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        CardViewControllerBase_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        CardViewControllerBase_MembersInjector.injectBottomSheetManager(instance, provideBottomSheetManagerProvider.get());
        CardViewControllerBase_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        CardViewControllerBase_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        return instance;
    }

    /**
     * After the eleven base assignments it sets four of its own. LocationDataProvider,
     * ActivityAccessor and CustomerConfiguration are passed a second time through this subclass's
     * injector and receive the same singleton objects. Only the VehicleController is a new
     * instance.
     */
    private CardViewControllerCompactOpenCarCheck injectCardViewControllerCompactOpenCarCheck(
        CardViewControllerCompactOpenCarCheck instance) {
        CardViewControllerBase_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        CardViewControllerBase_MembersInjector.injectContext(instance, provideContextProvider.get());
        CardViewControllerBase_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        CardViewControllerBase_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        CardViewControllerBase_MembersInjector.injectCurrentUserViewModel(instance, provideUserReservationViewModelProvider.get());
        CardViewControllerBase_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        CardViewControllerBase_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        CardViewControllerBase_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        CardViewControllerBase_MembersInjector.injectBottomSheetManager(instance, provideBottomSheetManagerProvider.get());
        CardViewControllerBase_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        CardViewControllerBase_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        CardViewControllerCompactOpenCarCheck_MembersInjector.injectVehicleController(instance, vehicleController());
        CardViewControllerCompactOpenCarCheck_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        CardViewControllerCompactOpenCarCheck_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        CardViewControllerCompactOpenCarCheck_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        return instance;
    }

    /**
     * Has no members of its own, so it receives exactly the eleven base assignments.
     */
    private CardViewControllerCarReserved injectCardViewControllerCarReserved(
        CardViewControllerCarReserved instance) {
        CardViewControllerBase_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        CardViewControllerBase_MembersInjector.injectContext(instance, provideContextProvider.get());
        CardViewControllerBase_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        CardViewControllerBase_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        CardViewControllerBase_MembersInjector.injectCurrentUserViewModel(instance, provideUserReservationViewModelProvider.get());
        CardViewControllerBase_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        CardViewControllerBase_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        CardViewControllerBase_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        CardViewControllerBase_MembersInjector.injectBottomSheetManager(instance, provideBottomSheetManagerProvider.get());
        CardViewControllerBase_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        CardViewControllerBase_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        return instance;
    }

    /**
     * Has no members of its own, so it receives exactly the eleven base assignments.
     */
    private CardViewControllerCarFreeCompact injectCardViewControllerCarFreeCompact(
        CardViewControllerCarFreeCompact instance) {
        CardViewControllerBase_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        CardViewControllerBase_MembersInjector.injectContext(instance, provideContextProvider.get());
        CardViewControllerBase_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        CardViewControllerBase_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        CardViewControllerBase_MembersInjector.injectCurrentUserViewModel(instance, provideUserReservationViewModelProvider.get());
        CardViewControllerBase_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        CardViewControllerBase_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        CardViewControllerBase_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        CardViewControllerBase_MembersInjector.injectBottomSheetManager(instance, provideBottomSheetManagerProvider.get());
        CardViewControllerBase_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        CardViewControllerBase_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        return instance;
    }

    /**
     * Sets four base dependencies, all shared. PanelControllerMainMenu repeats them.
     */
    private PanelController injectPanelController(PanelController instance) {
        PanelController_MembersInjector.injectTopbarAccessor(instance, provideTopbarAccessorProvider.get());
        PanelController_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        PanelController_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        PanelController_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        return instance;
    }

    /**
     * The four PanelController assignments come first, then six menu-specific singletons. Nothing
     * here is built fresh.
     */
    private PanelControllerMainMenu injectPanelControllerMainMenu(
        PanelControllerMainMenu instance) {
        PanelController_MembersInjector.injectTopbarAccessor(instance, provideTopbarAccessorProvider.get());
        PanelController_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        PanelController_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        PanelController_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        PanelControllerMainMenu_MembersInjector.injectContext(instance, provideContextProvider.get());
        PanelControllerMainMenu_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        PanelControllerMainMenu_MembersInjector.injectCurrentUserViewModel(instance, provideUserReservationViewModelProvider.get());
        PanelControllerMainMenu_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        PanelControllerMainMenu_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        PanelControllerMainMenu_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        return instance;
    }

    /**
     * The only target of DirectionsAPI, together with the shared API adapter, bus and Context.
     */
    private MapPathController injectMapPathController(MapPathController instance) {
        MapPathController_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        MapPathController_MembersInjector.injectContext(instance, provideContextProvider.get());
        MapPathController_MembersInjector.injectApiAdapter(instance, provideApiAdapterProvider.get());
        MapPathController_MembersInjector.injectDirectionsAPI(instance, provideDirectionsAPIProvider.get());
        return instance;
    }

    /**
     * Sets twelve dependencies. The VehicleController and ReservationController are new for each
     * call; the rest are shared.
     */
    private CurrentUserViewModel injectCurrentUserViewModel(CurrentUserViewModel instance) {
        CurrentUserViewModel_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        CurrentUserViewModel_MembersInjector.injectReservationDataProvider(instance, provideReservationDataProvider.get());
        CurrentUserViewModel_MembersInjector.injectContext(instance, provideContextProvider.get());
        CurrentUserViewModel_MembersInjector.injectApi(instance, provideApiAdapterProvider.get());
        CurrentUserViewModel_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        CurrentUserViewModel_MembersInjector.injectVehicleController(instance, vehicleController());
        CurrentUserViewModel_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        CurrentUserViewModel_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        CurrentUserViewModel_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        CurrentUserViewModel_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        CurrentUserViewModel_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        CurrentUserViewModel_MembersInjector.injectReservationController(instance, reservationController());
        return instance;
    }

    /**
     * Sets eleven dependencies. Only the VehicleController is built fresh, and it shares FleetAPI
     * and the persistence controller with all other controllers.
     */
    private CardViewModel injectCardViewModel(CardViewModel instance) {
        CardViewModel_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        CardViewModel_MembersInjector.injectApi(instance, provideApiAdapterProvider.get());
        CardViewModel_MembersInjector.injectContext(instance, provideContextProvider.get());
        CardViewModel_MembersInjector.injectCurrentUserViewModel(instance, provideUserReservationViewModelProvider.get());
        CardViewModel_MembersInjector.injectUserProvider(instance, provideUserDataProvider.get());
        CardViewModel_MembersInjector.injectHudManager(instance, provideHudMessageManagerProvider.get());
        CardViewModel_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        CardViewModel_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        CardViewModel_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        CardViewModel_MembersInjector.injectVehicleController(instance, vehicleController());
        CardViewModel_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        return instance;
    }

    /**
     * Uses the memoized CallFeature, the same one DamageListFragment gets, plus nine other shared
     * singletons.
     */
    private SupportPromptHandler injectSupportPromptHandler(SupportPromptHandler instance) {
        SupportPromptHandler_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        SupportPromptHandler_MembersInjector.injectApi(instance, provideApiAdapterProvider.get());
        SupportPromptHandler_MembersInjector.injectCallFeature(instance, provideCallFeatureProvider.get());
        SupportPromptHandler_MembersInjector.injectContext(instance, provideContextProvider.get());
        SupportPromptHandler_MembersInjector.injectCurrentUserViewModel(instance, provideUserReservationViewModelProvider.get());
        SupportPromptHandler_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        SupportPromptHandler_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        SupportPromptHandler_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        SupportPromptHandler_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        SupportPromptHandler_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        return instance;
    }

    /**
     * Receives FleetAPI directly rather than through a controller.
     */
    private HelmetCheckHandler injectHelmetCheckHandler(HelmetCheckHandler instance) {
        HelmetCheckHandler_MembersInjector.injectApi(instance, provideFleetAPIProvider.get());
        return instance;
    }

    /**
     * Shared by the inject overload and by privacySettingsHandler(). Adding a dependency here
     * applies to both paths.
     */
    private PrivacySettingsHandler injectPrivacySettingsHandler(PrivacySettingsHandler instance) {
        PrivacySettingsHandler_MembersInjector.injectApi(instance, provideFleetAPIProvider.get());
        return instance;
    }

    /**
     * Gets FleetFormat and the shared text, location and bus singletons.
     */
    private CardWidgetTally injectCardWidgetTally(CardWidgetTally instance) {
        CardWidgetTally_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        CardWidgetTally_MembersInjector.injectLocationProvider(instance, provideLocationDataProvider.get());
        CardWidgetTally_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        CardWidgetTally_MembersInjector.injectFleetFormat(instance, provideFleetFormatProvider.get());
        return instance;
    }

    /**
     * Only the bus and FleetFormat are set.
     */
    private CardWidgetReservationCountDown injectCardWidgetReservationCountDown(
        CardWidgetReservationCountDown instance) {
        CardWidgetReservationCountDown_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        CardWidgetReservationCountDown_MembersInjector.injectFleetFormat(instance, provideFleetFormatProvider.get());
        return instance;
    }

    /**
     * Only the ActivityAccessor and CustomerConfiguration are set.
     */
    private CardWidgetDurationPicker injectCardWidgetDurationPicker(
        CardWidgetDurationPicker instance) {
        CardWidgetDurationPicker_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        CardWidgetDurationPicker_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        return instance;
    }

    /**
     * Only the bus is set.
     */
    private CardWidgetBillingAddressPicker injectCardWidgetBillingAddressPicker(
        CardWidgetBillingAddressPicker instance) {
        CardWidgetBillingAddressPicker_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        return instance;
    }

    /**
     * Only the TextProvider is set.
     */
    private CardWidgetSettingsButton injectCardWidgetSettingsButton(
        CardWidgetSettingsButton instance) {
        CardWidgetSettingsButton_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        return instance;
    }

    /**
     * Receives five shared singletons, including the LocationDataProvider.
     */
    private CardWidgetLocation injectCardWidgetLocation(CardWidgetLocation instance) {
        CardWidgetLocation_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        CardWidgetLocation_MembersInjector.injectContext(instance, provideContextProvider.get());
        CardWidgetLocation_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        CardWidgetLocation_MembersInjector.injectLocationProvider(instance, provideLocationDataProvider.get());
        CardWidgetLocation_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        return instance;
    }

    /**
     * Receives SharedPreferences and the CurrentUserViewModel, among other shared objects.
     */
    private UserVerificationBannerView injectUserVerificationBannerView(
        UserVerificationBannerView instance) {
        UserVerificationBannerView_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        UserVerificationBannerView_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
        UserVerificationBannerView_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        UserVerificationBannerView_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        UserVerificationBannerView_MembersInjector.injectCurrentUserViewModel(instance, provideUserReservationViewModelProvider.get());
        return instance;
    }

    /**
     * The dashboard receives the same CalreNorManager that card and map targets use.
     */
    private CalreNorDashboardView injectCalreNorDashboardView(
        CalreNorDashboardView instance) {
        CalreNorDashboardView_MembersInjector.injectHudManager(instance, provideHudMessageManagerProvider.get());
        return instance;
    }

    /**
     * The view gets the memoized BottomSheetManager. BottomSheet objects themselves get nothing,
     * because inject(BottomSheet) is empty.
     */
    private BottomSheetView injectBottomSheetView(BottomSheetView instance) {
        BottomSheetView_MembersInjector.injectBottomSheetManager(instance, provideBottomSheetManagerProvider.get());
        return instance;
    }

    /**
     * Only the application Context is set.
     */
    private MapMarkerContainerHexGrid injectMapMarkerContainerHexGrid(
        MapMarkerContainerHexGrid instance) {
        MapMarkerContainerHexGrid_MembersInjector.injectContext(instance, provideContextProvider.get());
        return instance;
    }

    /**
     * The three base MapMarker assignments, which each marker subtype below repeats first.
     */
    private MapMarker injectMapMarker(MapMarker instance) {
        MapMarker_MembersInjector.injectGraphicProvider(instance, provideMapMarkerGraphicProvider.get());
        MapMarker_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        MapMarker_MembersInjector.injectContext(instance, provideContextProvider.get());
        return instance;
    }

    /**
     * After the base three it adds the shared bus and API adapter.
     */
    private MapMarkerCar injectMapMarkerCar(MapMarkerCar instance) {
        MapMarker_MembersInjector.injectGraphicProvider(instance, provideMapMarkerGraphicProvider.get());
        MapMarker_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        MapMarker_MembersInjector.injectContext(instance, provideContextProvider.get());
        MapMarkerCar_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        MapMarkerCar_MembersInjector.injectApi(instance, provideApiAdapterProvider.get());
        return instance;
    }

    /**
     * After the base three it adds only the bus.
     */
    private MapMarkerCity injectMapMarkerCity(MapMarkerCity instance) {
        MapMarker_MembersInjector.injectGraphicProvider(instance, provideMapMarkerGraphicProvider.get());
        MapMarker_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        MapMarker_MembersInjector.injectContext(instance, provideContextProvider.get());
        MapMarkerCity_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        return instance;
    }

    /**
     * After the base three it adds four of its own. Context and ActivityAccessor go through both
     * the MapMarker and the cluster injectors, and both receive the same singleton objects.
     */
    private MapMarkerCluster injectMapMarkerCluster(MapMarkerCluster instance) {
        MapMarker_MembersInjector.injectGraphicProvider(instance, provideMapMarkerGraphicProvider.get());
        MapMarker_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        MapMarker_MembersInjector.injectContext(instance, provideContextProvider.get());
        MapMarkerCluster_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        MapMarkerCluster_MembersInjector.injectContext(instance, provideContextProvider.get());
        MapMarkerCluster_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        MapMarkerCluster_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        return instance;
    }

    /**
     * Receives six shared singletons, including the ReservationDataProvider.
     */
    private MapWidgetSearchNavigation injectMapWidgetSearchNavigation(
        MapWidgetSearchNavigation instance) {
        MapWidgetSearchNavigation_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        MapWidgetSearchNavigation_MembersInjector.injectLocationProvider(instance, provideLocationDataProvider.get());
        MapWidgetSearchNavigation_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        MapWidgetSearchNavigation_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        MapWidgetSearchNavigation_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        MapWidgetSearchNavigation_MembersInjector.injectReservationDataProvider(instance, provideReservationDataProvider.get());
        return instance;
    }

    /**
     * Only the location provider and the bus are set.
     */
    private MapWidgetLocationCarousel injectMapWidgetLocationCarousel(
        MapWidgetLocationCarousel instance) {
        MapWidgetLocationCarousel_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        MapWidgetLocationCarousel_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        return instance;
    }

    /**
     * Sets the nested button's ActivityAccessor, Context and CustomerConfiguration.
     */
    private TopBarView.BarButton injectBarButton(TopBarView.BarButton instance) {
        TopBarView_BarButton_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        TopBarView_BarButton_MembersInjector.injectContext(instance, provideContextProvider.get());
        TopBarView_BarButton_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        return instance;
    }

    /**
     * Only the application Context is set.
     */
    private SplashDrawable injectSplashDrawable(SplashDrawable instance) {
        SplashDrawable_MembersInjector.injectContext(instance, provideContextProvider.get());
        return instance;
    }

    /**
     * Adjust and Flurry trackers receive the same four data singletons.
     */
    private AdjustTracker injectAdjustTracker(AdjustTracker instance) {
        AdjustTracker_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        AdjustTracker_MembersInjector.injectContext(instance, provideContextProvider.get());
        AdjustTracker_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        AdjustTracker_MembersInjector.injectReservationDataProvider(instance, provideReservationDataProvider.get());
        return instance;
    }

    /**
     * Gets the same four data singletons as AdjustTracker, in a different order.
     */
    private FlurryTracker injectFlurryTracker(FlurryTracker instance) {
        FlurryTracker_MembersInjector.injectContext(instance, provideContextProvider.get());
        FlurryTracker_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        FlurryTracker_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        FlurryTracker_MembersInjector.injectReservationDataProvider(instance, provideReservationDataProvider.get());
        return instance;
    }

    /**
     * Receives seven dependencies, including FleetAPI and the shared BottomSheetManager.
     */
    private BottomSheetTermsOfService injectBottomSheetTermsOfService(
        BottomSheetTermsOfService instance) {
        BottomSheetTermsOfService_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        BottomSheetTermsOfService_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        BottomSheetTermsOfService_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        BottomSheetTermsOfService_MembersInjector.injectContext(instance, provideContextProvider.get());
        BottomSheetTermsOfService_MembersInjector.injectBottomSheetManager(instance, provideBottomSheetManagerProvider.get());
        BottomSheetTermsOfService_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        BottomSheetTermsOfService_MembersInjector.injectApi(instance, provideFleetAPIProvider.get());
        return instance;
    }

    /**
     * The PaymentController is new for each call. The API adapter, bus, accessor and user provider
     * are shared.
     */
    private StripeCardPaymentRegistration injectStripeCardPaymentRegistration(
        StripeCardPaymentRegistration instance) {
        StripeCardPaymentRegistration_MembersInjector.injectContext(instance, provideContextProvider.get());
        StripeCardPaymentRegistration_MembersInjector.injectApi(instance, provideApiAdapterProvider.get());
        StripeCardPaymentRegistration_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        StripeCardPaymentRegistration_MembersInjector.injectActivityAccessor(instance, provideActivityAccessorProvider.get());
        StripeCardPaymentRegistration_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        StripeCardPaymentRegistration_MembersInjector.injectPaymentController(instance, paymentController());
        return instance;
    }

    /**
     * Only the FleetFormat is set on the model object.
     */
    private Reservation injectReservation(Reservation instance) {
        Reservation_MembersInjector.injectFleetFormat(instance, provideFleetFormatProvider.get());
        return instance;
    }

    /**
     * Sets five base dependencies. Every panel fragment method below repeats them first, in the
     * same order.
     */
    private BasePanelFragment injectBasePanelFragment(BasePanelFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        return instance;
    }

    /**
     * Adds the LocationDataProvider after the five base assignments.
     */
    private NearbyVehiclesFragment injectNearbyVehiclesFragment(NearbyVehiclesFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        NearbyVehiclesFragment_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        return instance;
    }

    /**
     * Adds a new VerificationController and the shared UserDataProvider.
     */
    private VideoVerificationFragment injectVideoVerificationFragment(
        VideoVerificationFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        VideoVerificationFragment_MembersInjector.injectVerificationController(instance, verificationController());
        VideoVerificationFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        return instance;
    }

    /**
     * Adds the bus, location, user provider and a new ServiceNotificationHandler.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        LoginFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        LoginFragment_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        LoginFragment_MembersInjector.injectServiceNotificationHandler(instance, serviceNotificationHandler());
        LoginFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        return instance;
    }

    /**
     * Adds a new VehicleController, which shares FleetAPI and the persistence controller.
     */
    private QrReaderFragment injectQrReaderFragment(QrReaderFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        QrReaderFragment_MembersInjector.injectVehicleController(instance, vehicleController());
        return instance;
    }

    /**
     * Adds the TextProvider and CurrentUserViewModel.
     */
    private IntroFragment injectIntroFragment(IntroFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        IntroFragment_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        IntroFragment_MembersInjector.injectCurrentUserViewModel(instance, provideUserReservationViewModelProvider.get());
        return instance;
    }

    /**
     * Adds the ReservationDataProvider and the bus.
     */
    private VehicleStatusReportFragment injectVehicleStatusReportFragment(
        VehicleStatusReportFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        VehicleStatusReportFragment_MembersInjector.injectReservationDataProvider(instance, provideReservationDataProvider.get());
        VehicleStatusReportFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        return instance;
    }

    /**
     * Adds five shared singletons, including ReservationDataProvider and FleetFormat.
     */
    private ReservationConclusionFragment injectReservationConclusionFragment(
        ReservationConclusionFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        ReservationConclusionFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        ReservationConclusionFragment_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        ReservationConclusionFragment_MembersInjector.injectCurrentUserViewModel(instance, provideUserReservationViewModelProvider.get());
        ReservationConclusionFragment_MembersInjector.injectReservationProvider(instance, provideReservationDataProvider.get());
        ReservationConclusionFragment_MembersInjector.injectFleetFormat(instance, provideFleetFormatProvider.get());
        return instance;
    }

    /**
     * Adds the memoized CallFeature.
     */
    private DamageListFragment injectDamageListFragment(DamageListFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        DamageListFragment_MembersInjector.injectCallFeature(instance, provideCallFeatureProvider.get());
        return instance;
    }

    /**
     * Receives both the ApiAdapter and FleetAPI, plus the CalreNorManager.
     */
    private DamageReportFragment injectDamageReportFragment(DamageReportFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        DamageReportFragment_MembersInjector.injectApi(instance, provideApiAdapterProvider.get());
        DamageReportFragment_MembersInjector.injectCalreNorManager(instance, provideHudMessageManagerProvider.get());
        DamageReportFragment_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        DamageReportFragment_MembersInjector.injectFleetApi(instance, provideFleetAPIProvider.get());
        DamageReportFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        return instance;
    }

    /**
     * The PrivacySettingsHandler is new for each call, with its FleetAPI already set. The other
     * additions are shared.
     */
    private PrivacySettingsFragment injectPrivacySettingsFragment(PrivacySettingsFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        PrivacySettingsFragment_MembersInjector.injectSharedPreferences(instance, provideSharedPreferencesProvider.get());
        PrivacySettingsFragment_MembersInjector.injectPushNotification(instance, providePushNotificationWrapperProvider.get());
        PrivacySettingsFragment_MembersInjector.injectPrivacySettingsHandler(instance, privacySettingsHandler());
        PrivacySettingsFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        return instance;
    }

    /**
     * Adds the bus and ReservationDataProvider.
     */
    private ReservationHistoryFragment injectReservationHistoryFragment(
        ReservationHistoryFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        ReservationHistoryFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        ReservationHistoryFragment_MembersInjector.injectReservationDataProvider(instance, provideReservationDataProvider.get());
        return instance;
    }

    /**
     * Adds the memoized WebFeature that MainActivity also receives.
     */
    private WebFragment injectWebFragment(WebFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        WebFragment_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        WebFragment_MembersInjector.injectWebFeature(instance, provideWebFeatureProvider.get());
        WebFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        return instance;
    }

    /**
     * Adds the TextProvider and CurrentUserViewModel.
     */
    private AfterRentalPictureFragment injectAfterRentalPictureFragment(
        AfterRentalPictureFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        AfterRentalPictureFragment_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        AfterRentalPictureFragment_MembersInjector.injectCurrentUserViewModel(instance, provideUserReservationViewModelProvider.get());
        return instance;
    }

    /**
     * Adds five dependencies. Only the ServiceNotificationHandler is new; the PayPalHandler is the
     * shared one.
     */
    private RegistrationCardDataFragment injectRegistrationCardDataFragment(
        RegistrationCardDataFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        RegistrationCardDataFragment_MembersInjector.injectBus(instance, provideEventBusProvider.get());
        RegistrationCardDataFragment_MembersInjector.injectApi(instance, provideApiAdapterProvider.get());
        RegistrationCardDataFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        RegistrationCardDataFragment_MembersInjector.injectServiceNotificationHandler(instance, serviceNotificationHandler());
        RegistrationCardDataFragment_MembersInjector.injectPayPalHandler(instance, providePayPalHandlerProvider.get());
        return instance;
    }

    /**
     * Adds six dependencies. The RegistrationController and PaymentController are each new for
     * every call.
     */
    private RegistrationPersonalDataFragment injectRegistrationPersonalDataFragment(
        RegistrationPersonalDataFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        RegistrationPersonalDataFragment_MembersInjector.injectApi(instance, provideApiAdapterProvider.get());
        RegistrationPersonalDataFragment_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        RegistrationPersonalDataFragment_MembersInjector.injectRegistrationController(instance, registrationController());
        RegistrationPersonalDataFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        RegistrationPersonalDataFragment_MembersInjector.injectLocationDataProvider(instance, provideLocationDataProvider.get());
        RegistrationPersonalDataFragment_MembersInjector.injectPaymentController(instance, paymentController());
        return instance;
    }

    /**
     * Adds a new ServiceNotificationHandler plus the shared text and user providers.
     */
    private RegistrationSuccessfulFragment injectRegistrationSuccessfulFragment(
        RegistrationSuccessfulFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        RegistrationSuccessfulFragment_MembersInjector.injectTextProvider(instance, provideTextProvider.get());
        RegistrationSuccessfulFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        RegistrationSuccessfulFragment_MembersInjector.injectServiceNotificationHandler(instance, serviceNotificationHandler());
        return instance;
    }

    /**
     * Adds only the UserDataProvider after the five base assignments.
     */
    private SubscriptionOverviewFragment injectSubscriptionOverviewFragment(
        SubscriptionOverviewFragment instance) {
        BasePanelFragment_MembersInjector.injectAnalytics(instance, provideAnalyticsProvider.get());
        BasePanelFragment_MembersInjector.injectRemoteConfig(instance, provideCustomerConfigurationProvider.get());
        BasePanelFragment_MembersInjector.injectLocalConfig(instance, provideFleetLocalConfigProvider.get());
        BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, provideTopbarAccessorProvider.get());
        BasePanelFragment_MembersInjector.injectTrackingManager(instance, provideTrackingManagerProvider.get());
        SubscriptionOverviewFragment_MembersInjector.injectUserDataProvider(instance, provideUserDataProvider.get());
        return instance;
    }

    /**
     * Each JavaScript bridge object gets its own UserController, backed by the shared FleetAPI.
     */
    private WebViewJSInterface injectWebViewJSInterface(WebViewJSInterface instance) {
        WebViewJSInterface_MembersInjector.injectUserController(instance, userController());
        return instance;
    }

    /**
     * Empty body: a ChooserPopup passed here has no fields assigned.
     */
    @Override
    public void inject(ChooserPopup chooserPopup) {
    }

    /**
     * Empty body: the DeeplinkManager gets its dependencies through its module factory instead.
     */
    @Override
    public void inject(DeeplinkManager deeplinkManager) {
    }

    /**
     * Empty body: the memoized ReservationDataProvider is built with its four inputs by its
     * factory.
     */
    @Override
    public void inject(ReservationDataProvider reservationDataProvider) {
    }

    /**
     * Empty body: nothing is assigned on the PushNotificationWrapper.
     */
    @Override
    public void inject(PushNotificationWrapper pushNotificationWrapper) {
    }

    /**
     * Empty body: the AnalyticsWrapper receives its UserDataProvider through its factory.
     */
    @Override
    public void inject(AnalyticsWrapper analyticsWrapper) {
    }

    /**
     * Collects the three modules; build() needs every one of them. Calling a setter twice keeps
     * the last module passed.
     */
    public static final class Builder {
        private ApplicationModule applicationModule;

        private ApiModule apiModule;

        private PersistenceModule persistenceModule;

        private Builder() {
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException for a null module, so a null can
         * never be stored here.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        /**
         * Same null check as applicationModule: a null ApiModule throws at once.
         */
        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

        /**
         * Same null check for PersistenceModule, which provides the database, its Context and the
         * VehicleDao.
         */
        public Builder persistenceModule(PersistenceModule persistenceModule) {
            this.persistenceModule = Preconditions.checkNotNull(persistenceModule);
            return this;
        }

        /**
         * Each checkBuilderRequirement throws IllegalStateException naming the module class if its
         * setter was never called. The checks run in this order, so a builder missing both
         * ApiModule and PersistenceModule reports ApiModule first.
         */
        public ApplicationComponent build() {
            Preconditions.checkBuilderRequirement(applicationModule, ApplicationModule.class);
            Preconditions.checkBuilderRequirement(apiModule, ApiModule.class);
            Preconditions.checkBuilderRequirement(persistenceModule, PersistenceModule.class);
            return new DaggerApplicationComponent(applicationModule, apiModule, persistenceModule);
        }
    }
}

/*
 * Declares the application-wide Dagger graph built from ApplicationModule, PersistenceModule and
 * LocalPersistenceModule, and lists the types that can have their @Inject members filled from it.
 * Dagger generates the implementation, and each inject overload takes an already existing instance
 * and sets its injected fields and methods from the graph's bindings. Bindings marked @Singleton
 * in the modules are cached inside one component instance, so every type injected through the same
 * component shares them, for example a single EventBus and a single CalreNorManager.
 * ApplicationModule keeps the built component in a static field, where code can reach it once it
 * has been set.
 */
package app.injection;

import app.AppEvent;
import app.CarSharingApplication;
import app.ChooserPopup;
import app.LaunchActivity;
import app.MainActivity;
import app.SplashDrawable;
import app.api.fleetbird.ApiAdapterFleetbird;
import app.api.wunder.StripeCardPaymentRegistration;
import app.bottomsheet.BottomSheet;
import app.bottomsheet.BottomSheetTermsOfService;
import app.bottomsheet.BottomSheetView;
import app.cardview.CardFragment;
import app.cardview.CardViewControllerBase;
import app.cardview.CardViewControllerCarFreeCompact;
import app.cardview.CardViewControllerCarReserved;
import app.cardview.CardViewControllerCompactOpenCarCheck;
import app.cardview.CardViewModel;
import app.cardview.CardWidgetBillingAddressPicker;
import app.cardview.CardWidgetDurationPicker;
import app.cardview.CardWidgetLocation;
import app.cardview.CardWidgetReservationCountDown;
import app.cardview.CardWidgetSettingsButton;
import app.cardview.CardWidgetTally;
import app.communication.WebViewJSInterface;
import app.communication.requests.BaseRequest;
import app.communication.requests.CarReservationHandlingRequest;
import app.features.CallFeature;
import app.features.WebFeature;
import app.fragment.AfterRentalPictureFragment;
import app.fragment.BasePanelFragment;
import app.fragment.IntroFragment;
import app.fragment.LoginFragment;
import app.fragment.NearbyVehiclesFragment;
import app.fragment.PrivacySettingsFragment;
import app.fragment.ReservationConclusionFragment;
import app.fragment.ReservationHistoryFragment;
import app.fragment.VehicleStatusReportFragment;
import app.fragment.WebFragment;
import app.fragment.damagereport.DamageListFragment;
import app.fragment.damagereport.DamageReportFragment;
import app.fragment.qrscanner.QrReaderFragment;
import app.fragment.registration.RegistrationCardDataFragment;
import app.fragment.registration.RegistrationPersonalDataFragment;
import app.fragment.registration.RegistrationSuccessfulFragment;
import app.fragment.subscription.SubscriptionOverviewFragment;
import app.fragment.videoverification.VideoVerificationFragment;
import app.global.CurrentUserViewModel;
import app.global.DeeplinkManager;
import app.global.LocationDataProvider;
import app.global.ReservationDataProvider;
import app.global.TextProvider;
import app.global.TimeManager;
import app.global.UserDataProvider;
import app.handler.HelmetCheckHandler;
import app.handler.PrivacySettingsHandler;
import app.handler.SupportPromptHandler;
import app.calrenor.CalreNorDashboardView;
import app.injection.persistence.LocalPersistenceModule;
import app.map.MapFragment;
import app.map.MapMarker;
import app.map.MapMarkerCar;
import app.map.MapMarkerCity;
import app.map.MapMarkerCluster;
import app.map.MapMarkerContainerHexGrid;
import app.map.MapMarkerController;
import app.map.MapMarkerGraphicProvider;
import app.map.MapPathController;
import app.map.MapPolygonController;
import app.map.MapWidgetLocationCarousel;
import app.map.MapWidgetSearchNavigation;
import app.model.Reservation;
import app.panelview.PanelController;
import app.panelview.PanelControllerMainMenu;
import app.panelview.PanelFragment;
import app.pushnotification.PushNotificationWrapper;
import app.topbar.TopBarView;
import app.tracking.AdjustTracker;
import app.tracking.AnalyticsWrapper;
import app.tracking.FlurryTracker;
import app.tracking.TrackingManager;
import app.util.ui.RequestActivityIndicatorController;
import app.view.UserVerificationBannerView;

import com.sysarel.fleetapi.di.PersistenceModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, PersistenceModule.class, LocalPersistenceModule.class})
public interface ApplicationComponent {

    // Members injection never creates the target: until its overload has been called on an
    // instance, that instance's @Inject fields stay null, so the call must come before any
    // injected field is used.
    void inject(AppEvent target);
    // Nested classes are listed by their qualified name, and the overload is chosen at compile
    // time from the argument's static type.
    void inject(CarSharingApplication.AppProvider target);
    void inject(CarSharingApplication target);
    void inject(ChooserPopup target);
    void inject(LaunchActivity target);
    void inject(MainActivity target);
    void inject(SplashDrawable target);
    void inject(ApiAdapterFleetbird target);
    void inject(StripeCardPaymentRegistration target);
    void inject(BottomSheet target);
    void inject(BottomSheetTermsOfService target);
    void inject(BottomSheetView target);
    void inject(CardFragment target);
    // Dagger injects only the members of the declared parameter type and its supertypes, so a
    // subclass passed through a reference typed as CardViewControllerBase would not get its own
    // @Inject members filled. A type with injected members of its own needs its own overload.
    void inject(CardViewControllerBase target);
    void inject(CardViewControllerCarFreeCompact target);
    void inject(CardViewControllerCarReserved target);
    void inject(CardViewControllerCompactOpenCarCheck target);
    void inject(CardViewModel target);
    void inject(CardWidgetBillingAddressPicker target);
    void inject(CardWidgetDurationPicker target);
    void inject(CardWidgetLocation target);
    void inject(CardWidgetReservationCountDown target);
    void inject(CardWidgetSettingsButton target);
    void inject(CardWidgetTally target);
    void inject(WebViewJSInterface target);
    void inject(BaseRequest target);
    void inject(CarReservationHandlingRequest target);
    void inject(CallFeature target);
    void inject(WebFeature target);
    void inject(AfterRentalPictureFragment target);
    void inject(BasePanelFragment target);
    void inject(IntroFragment target);
    void inject(LoginFragment target);
    void inject(NearbyVehiclesFragment target);
    void inject(PrivacySettingsFragment target);
    void inject(ReservationConclusionFragment target);
    void inject(ReservationHistoryFragment target);
    void inject(VehicleStatusReportFragment target);
    void inject(WebFragment target);
    void inject(DamageListFragment target);
    void inject(DamageReportFragment target);
    void inject(QrReaderFragment target);
    void inject(RegistrationCardDataFragment target);
    void inject(RegistrationPersonalDataFragment target);
    void inject(RegistrationSuccessfulFragment target);
    void inject(SubscriptionOverviewFragment target);
    void inject(VideoVerificationFragment target);
    void inject(CurrentUserViewModel target);
    void inject(DeeplinkManager target);
    void inject(LocationDataProvider target);
    void inject(ReservationDataProvider target);
    void inject(TextProvider target);
    void inject(TimeManager target);
    void inject(UserDataProvider target);
    void inject(HelmetCheckHandler target);
    void inject(PrivacySettingsHandler target);
    void inject(SupportPromptHandler target);
    // If this view asks for CalreNorManager, it receives the same instance as any other injectee,
    // because that binding is @Singleton, so its queue and active messages are shared.
    void inject(CalreNorDashboardView target);
    void inject(MapFragment target);
    void inject(MapMarker target);
    void inject(MapMarkerCar target);
    void inject(MapMarkerCity target);
    void inject(MapMarkerCluster target);
    void inject(MapMarkerContainerHexGrid target);
    void inject(MapMarkerController target);
    void inject(MapMarkerGraphicProvider target);
    void inject(MapPathController target);
    void inject(MapPolygonController target);
    void inject(MapWidgetLocationCarousel target);
    void inject(MapWidgetSearchNavigation target);
    // Model objects such as Reservation are filled the same way as Android components: only when
    // something passes the instance to this method.
    void inject(Reservation target);
    void inject(PanelController target);
    void inject(PanelControllerMainMenu target);
    void inject(PanelFragment target);
    void inject(PushNotificationWrapper target);
    // TopBarView and its nested BarButton are separate overloads. Injecting a TopBarView does not
    // reach into its buttons, so each BarButton instance needs its own call.
    void inject(TopBarView.BarButton target);
    void inject(TopBarView target);
    void inject(AdjustTracker target);
    void inject(AnalyticsWrapper target);
    void inject(FlurryTracker target);
    void inject(TrackingManager target);
    void inject(RequestActivityIndicatorController target);
    // Every @Inject member of the listed types must have a binding in the graph, and Dagger
    // reports a missing one at compile time. Removing an overload that callers still invoke also
    // fails at compile time rather than at run time.
    void inject(UserVerificationBannerView target);
}

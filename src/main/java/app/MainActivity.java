/*
 * Runs the main map screen: it attaches the card and panel fragments, finds the map fragment
 * inside its navigation host, and ties lifecycle callbacks to location updates, push setup,
 * periodic user refresh and event-bus subscriptions. onCreate builds the fragments, listeners and
 * back handling. onResume either runs the full UI setup, deferred to onUiReady through root.post,
 * or, when returning from a payment, only registers the bus again and resumes positions. onPause
 * undoes the bus registration, position updates and refresh polling. Layout changes on the root
 * and card views drive the map's visible area and keyboard visibility events.
 */
package app;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import app.api.wunder.StripeCardPaymentRegistration;
import app.cardview.CardFragment;
import app.cardview.CardViewControllerCarFree;
import app.communication.requests.UserRequest;
import app.communication.responses.UserResponse;
import app.controller.ServiceNotificationHandler;
import app.controller.vehicle.VehicleController;
import app.extension.UserKt;
import app.features.WebFeature;
import app.fragment.IntroFragment;
import app.global.CurrentUserViewModel;
import app.global.DeeplinkManager;
import app.global.LocationDataProvider;
import app.global.ReservationDataProvider;
import app.global.UserDataProvider;
import app.handler.PaymentHandler;
import app.handler.PermissionHandler;
import app.handler.VerificationHandler;
import app.injection.ApplicationModule;
import app.map.MapFragment;
import app.map.MapWidgetSearchNavigation;
import app.model.UserAccount;
import app.panelview.PanelFragment;
import app.pushnotification.PushNotificationWrapper;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TraceableScreen;
import app.tracking.TrackingManager;
import app.util.InvocationLimiter;
import app.util.Util;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;
import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler;
import com.sysarel.customcomponents.extension.ActivityKt;
import com.sysarel.customcomponents.notificationbanner.FleetBanner;
import com.sysarel.fleetapi.common.FleetError;
import com.sysarel.payment.googlepay.GooglePayPayment;
import com.sysarel.payment.payfort.PayfortPayment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;
import timber.log.Timber;

@RuntimePermissions
public class MainActivity extends AppCompatActivity implements TraceableScreen {
    /**
     * Static stream of keyboard events, fed from onLayoutChanged through the two limiters; as a
     * PublishSubject it gives subscribers only events emitted after they subscribe, and it
     * outlives any single activity instance.
     */
    public static final PublishSubject<KeyboardEventType> KEYBOARD_VISIBILITY = PublishSubject.create();

    @Inject
    protected TopBarView.TopbarAccessor topbarAccessor;
    /**
     * Holds the current activity and a vehicleId that setupCurrentVehicle reads.
     */
    @Inject
    protected ActivityAccessor activityAccessor;
    @Inject
    protected EventBus bus;

    @Inject
    protected AnalyticsWrapper analytics;
    @Inject
    protected UserDataProvider userDataProvider;
    @Inject
    protected CurrentUserViewModel userViewModel;
    @Inject
    protected PushNotificationWrapper pushNotification;
    @Inject
    protected LocationDataProvider locationProvider;
    @Inject
    protected SharedPreferences sharedPreferences;
    @Inject
    protected ServiceNotificationHandler serviceNotificationHandler;
    @Inject
    protected VehicleController vehicleController;

    @Inject
    protected DeeplinkManager deeplinkManager;

    @Inject
    protected ReservationDataProvider reservationDataProvider;
    @Inject
    protected TrackingManager trackingManager;
    @Inject
    protected PayPalHandler payPalHandler;
    /**
     * Read by onUiReady and onEventCardControllerChanged for the intro and the QR and map flags;
     * fetched again on every full resume.
     */
    @Inject
    protected CustomerConfiguration remoteConfig;
    @Inject
    protected WebFeature webFeature;

    /**
     * Its measured height is the baseline for keyboard detection in onLayoutChanged.
     */
    @BindView(com.levy.app.R.id.root)
    protected View root;
    @BindView(R.id.placeholder_card)
    protected View cardView;
    private CardFragment cardFragment;

    /**
     * Non-null only between binding in onCreate and onDestroy; isUiReady uses that as its test.
     */
    private Unbinder unbinder;
    /**
     * Main-looper handler that carries the user refresh loop; onPause removes every pending run
     * from it.
     */
    private Handler refreshUserHandler = new Handler(Looper.getMainLooper());

    /**
     * First non-zero root height seen after a bounds change, taken as the height with the keyboard
     * hidden; 0 means not yet captured.
     */
    private int initialRootHeight = 0;
    /**
     * Last root height that produced a keyboard event, so repeated layouts at the same height emit
     * nothing.
     */
    private int currentRootHeight = 0;
    /**
     * True only until the first full onResume; tells onUiReady whether to do first-time setup.
     */
    private boolean isResumeOnCreate = true;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set by onNewIntent for payment intents and by onActivityResult for the Google Pay and
     * Payfort codes; the next onResume consumes and clears it.
     */
    private boolean isPaymentActive;
    /**
     * Last card height pushed to the map, so setVisibleArea is called only when it changes.
     */
    private int oldMapBottom;
    private MapFragment mapFragment;
    private PanelFragment panelFragment;
    /**
     * Last location id sent as a push segment; starting at 0, a user whose id is 0 never triggers
     * a send.
     */
    private int locationId;
    /**
     * Kept in a field so onDestroy can remove the exact instance registered with observeForever.
     */
    private  Observer<FleetError> liveDataObserver;
    /**
     * Worker started by trackAppGotActive; onDestroy interrupts it.
     */
    private Thread appActiveThread;

    public MainActivity() {
        ApplicationModule.getComponent().inject(this);
        PermissionHandler.INSTANCE.initPermissionManager(this);
    }

    private InvocationLimiter keyboardEventAppearLimiter = new InvocationLimiter(() -> {
        MainActivity.KEYBOARD_VISIBILITY.onNext(KeyboardEventType.APPEARED);

    }, 300);

    private InvocationLimiter keyboardEventDisappearLimiter = new InvocationLimiter(() -> {
        MainActivity.KEYBOARD_VISIBILITY.onNext(KeyboardEventType.DISAPPEARED);
    }, 0);

    /**
     * One listener instance is shared by root and cardView so it can be removed by reference; both
     * views end in onLayoutChanged.
     */
    private View.OnLayoutChangeListener layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
            onLayoutChanged(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fragments are created fresh and attached with replace, so each onCreate puts new
        // instances into the placeholders.
        cardFragment = new CardFragment();
        panelFragment = new PanelFragment();
        // If the map fragment isn't found, the field stays null and the later map calls are
        // guarded by null checks.
        mapFragment = getMapFragment();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.placeholder_card, cardFragment);
        transaction.replace(R.id.placeholder_panel, panelFragment);
        transaction.commit();

        payPalHandler.init(this);

        // Binding must follow setContentView, since root and placeholder_card are looked up in the
        // inflated layout.
        unbinder = ButterKnife.bind(this);
        root.addOnLayoutChangeListener(layoutChangeListener);
        cardView.addOnLayoutChangeListener(layoutChangeListener);

        // The generated dispatcher calls trackAppGotActive when fine location is granted and
        // otherwise asks for it; a denial ends in onDeniedLocationPermission.
        MainActivityPermissionsDispatcher.trackAppGotActiveWithPermissionCheck(this);

        // Payment notifications: a status of exactly "SUCCESS" shows the success banner, while a
        // null or any other status shows the error-type banner.
        liveDataObserver = e -> {
            if(e.getStatus()!=null && e.getStatus().equals("SUCCESS")) {
                ActivityKt.showNotificationBanner(this,getWindow().getDecorView().findViewById(android.R.id.content),
                        getResources().getString(R.string.payfort_payment_banner_title_success),getResources().getString(R.string.payfort_payment_banner_message_success));
            }else {
                ActivityKt.showNotificationBanner(this, getWindow().getDecorView().findViewById(android.R.id.content),
                        getResources().getString(R.string.payfort_payment_banner_title_fail), getResources().getString(R.string.payfort_payment_banner_message_fail), FleetBanner.BannerType.Error.INSTANCE);
            }
        };

        // observeForever isn't bound to the lifecycle, hence the explicit removeObserver in
        // onDestroy.
        PaymentHandler.INSTANCE.getNotificationLiveData().observeForever(liveDataObserver);
        // Back handling resets the top bar on every press, then tries navigating up in the panel
        // graph, then panel back, then card back; the first step that handles the press ends it.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        TopBarView topbar = topbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN);
                        if (topbar != null) {
                            setupTopBar(topbar, preserveTopBar);
                        }
                        AppCompatActivity activity = activityAccessor.getCurrentActivity();
                        if (activity != null && Navigation.findNavController(activity, R.id.nav_host_fragment_panel).navigateUp()) {
                            return;
                        }
                        if (panelFragment.back()) {
                            return;
                        }
                        if (cardFragment.back()) {
                            return;
                        }
                        // switched off for the fallback, or onBackPressed would call this callback again
                        setEnabled(false);
                        MainActivity.this.onBackPressed();
                        setEnabled(true);
                    }
                });

        // After verification refreshes the user, the converted account is posted as a
        // UserDataUpdateEvent so subscribers update without another request.
        VerificationHandler.INSTANCE.setOnUserRefreshed(user -> {
            bus.post(new UserDataProvider.UserDataUpdateEvent(UserKt.toUserAccount(user)));
            return Unit.INSTANCE;
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling starts on every resume, in both branches; onPause stops it.
        beginRefreshingUserPeriodically();
        // A resume that only returns from a payment flow (PayPal intent, request codes 53 or 54)
        // skips the UI setup once and clears the flag; it still registers the bus again and
        // resumes position updates.
        if(!isPaymentActive) {
            // The flag is copied because onUiReady runs later through root.post, after the field
            // below is set false; on the first resume the copy is true, the field becomes false,
            // and the posted call still receives true.
            boolean _isResumeOnCreate = this.isResumeOnCreate;
            this.activityAccessor.setCurrentActivity(this);
            this.enablePushNotification();
            this.trackUiScreen();
            // Registration here pairs with the unregister in onPause; the payment branch registers
            // the bus on its own.
            this.bus.register(this);
            this.requestNotifications();
            this.locationProvider.updateTerritories();
            // Posting to root defers the setup until the root's message queue runs, after the
            // current layout work.
            root.post(() -> {
                onUiReady(_isResumeOnCreate);
            });
            isResumeOnCreate = false;
            this.checkGooglePlayServiceAvailability();
            this.fetchRemoteConfig();
        }else {
            isPaymentActive=false;
            this.bus.register(this);
            this.setPositionUpdateEnabled(true, true);
        }
    }

    /**
     * setIntent makes later getIntent calls return the payment result intent, and the flag sends
     * the next onResume into the payment branch.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (payPalHandler.isPayPalIntent(intent, "com.levy.app")) {
            isPaymentActive = true;
            setIntent(intent);
        }
    }

    /**
     * Checks only the first child of the map nav host; anything else, or a missing host, is logged
     * and yields null.
     */
    private MapFragment getMapFragment(){
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_map);
        MapFragment fragment = null;
        if (navHostFragment != null) {
            List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();
            if (!fragments.isEmpty() && fragments.get(0) instanceof MapFragment) {
                fragment = (MapFragment) fragments.get(0);
            } else {
                Timber.e("MapFragment not found within the navigation fragment");
            }
        } else {
            Timber.e("Couldn't find 'nav_host_fragment_map' FragmentContainerView");
        }
        return fragment;
    }
    /**
     * The success callback does nothing; both lambdas return null to satisfy their Kotlin function
     * types.
     */
    private void fetchRemoteConfig() {
        this.remoteConfig.fetchRemoteConfig(error -> {
            // the remote config couldn't be fetched from the backend, so only the error is logged
            Timber.e("Failed to fetch remote config from the backend.\n" + error.getMessage());
            return null;
        }, config -> null);
    }
    /**
     * User-resolvable Play services errors get the system notification; others show a long toast
     * with the error string.
     */
    private void checkGooglePlayServiceAvailability() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int playServiceAvailable = googleApiAvailability.isGooglePlayServicesAvailable(this);
        if(playServiceAvailable != ConnectionResult.SUCCESS) {
            if(googleApiAvailability.isUserResolvableError(playServiceAvailable)) {
                googleApiAvailability.showErrorNotification(this, playServiceAvailable);
            } else {
                Toast.makeText(this, googleApiAvailability.getErrorString(playServiceAvailable), Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPause() {
        // keepPosition true pauses updates rather than disabling them, so the resumed path can
        // continue from the same state.
        this.setPositionUpdateEnabled(false, true);
        this.bus.unregister(this);
        // Passing null removes every pending callback and message, which ends the self-reposting
        // refresh loop.
        this.refreshUserHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (appActiveThread != null) {
            // Interrupting wakes the sleep in trackAppGotActive so the thread returns without
            // tracking; if it is checking the position at that moment, the next sleep throws at
            // once.
            appActiveThread.interrupt();
        }
        locationProvider.destroy();
        if(this.unbinder != null) {
            this.cardView.removeOnLayoutChangeListener(this.layoutChangeListener);
            this.unbinder.unbind();
            this.unbinder = null;
        }
        this.cardFragment = null;
        // keepPosition false fully disables updates instead of pausing them.
        this.setPositionUpdateEnabled(false, false);
        Util.clearDataCache(this);
        Glide.get(this).clearMemory();
        compositeDisposable.clear();
        PaymentHandler.INSTANCE.getNotificationLiveData().removeObserver(liveDataObserver);
        PaymentHandler.INSTANCE.onDestroy();

        super.onDestroy();
    }

    /**
     * Order: GPS analytics first, then the dispatcher, which calls the granted or denied handler,
     * then the verification handler with the request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.checkGrantedPermissions(permissions, grantResults);
        MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
        VerificationHandler.INSTANCE.onRequestPermissions(requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The verification handler sees every result before the switch.
        VerificationHandler.INSTANCE.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case GooglePayPayment.REQUEST_CODE: {
                // Marks a payment return so the following onResume skips the full UI setup.
                isPaymentActive = true;
                GooglePayPayment.Companion.setStatus(new GooglePayPayment.Status(data, resultCode));
                break;
            }
            case PayfortPayment.REQUEST_CODE: {
                isPaymentActive = true;
                PayfortPayment.Companion.setStatus(new PayfortPayment.Status(data, resultCode),() ->{
                    ActivityKt.showNotificationBanner(this,getWindow().getDecorView().findViewById(android.R.id.content),
                            getResources().getString(R.string.payfort_payment_banner_title_fail),getResources().getString(R.string.payfort_payment_banner_message_fail), FleetBanner.BannerType.Error.INSTANCE);
                    return Unit.INSTANCE;
                });
                break;
            }
            case WebFeature.REQUEST_CODE_WEB_UPLOAD:
                webFeature.invokeWebUploadCallback(data);
                break;
            // Posts the setup-intent event, then forwards the result to the first fragment of the
            // panel nav host.
            case 50001:
                new StripeCardPaymentRegistration.StripeSetupIntentEvent(requestCode, data).post();
                Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_panel);
                if (navHostFragment != null) {
                    Fragment child = navHostFragment.getChildFragmentManager().getFragments().get(0);
                    child.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first run does the one-time setup; later full resumes only report the resume. Both then
     * process pending deeplinks and enable positions: the first run enables them, later runs
     * resume them.
     */
    private void onUiReady(boolean isOnStart) {
        if(isOnStart) {
            TopBarView topbar = this.topbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN);
            if (topbar != null) {
                setupTopBar(topbar, this.preserveTopBar);
            }

            // A direct call with a null controller sets the map's search and QR buttons as for no
            // active card controller.
            this.onEventCardControllerChanged(new CardFragment.EventCardControllerChanged(this.cardFragment, null, null));
            IntroFragment.triggerAutoTutorial(this, remoteConfig.getRemoteConfig().getApp().getIntro());
            this.setupCurrentVehicle();
            // The expired snackbar appears only when the reservation turned invalid with no trip
            // running and no cancellation; the subscription is cleared in onDestroy.
            compositeDisposable.add(reservationDataProvider.getReservationStatusChangeObserver().subscribe(isValidReservation -> {
                if(!isValidReservation && !reservationDataProvider.isTripRunning() && !reservationDataProvider.isReservationCancelled()) {
                    reservationDataProvider.showReservationExpiredSnackbar(this.root);
                }
            }, exception -> Timber.e(exception.getMessage())));
        } else {
            trackingManager.trackAppResumed();
        }

        deeplinkManager.processDeeplink();
        this.setPositionUpdateEnabled(true, !isOnStart);
    }
    private boolean isUiReady() {
        return this.unbinder != null;
    }
    /**
     * Closes the card when there is no current reservation, then, if a vehicleId is set, loads
     * that vehicle and posts an event to show it.
     */
    private void setupCurrentVehicle() {
        if (userViewModel.getCurrentReservation() == null) {
            new CardFragment.EventClose().post();
        }
        if(activityAccessor.vehicleId == null) return;

        this.compositeDisposable.add(this.vehicleController.getVehicleById(activityAccessor.vehicleId).subscribe(vehicle -> {
            new CardFragment.EventShowVehicle(vehicle).post();
        }, Timber::e));
    }

    /**
     * Static so the back callback, onUiReady and the panel-close event share it; with
     * preserveTopBar true the bar is left as it is.
     */
    public static void setupTopBar(TopBarView toolbar, boolean preserveTopBar) {
        if(!preserveTopBar) {
            toolbar.setBarStyle(TopBarView.BarStyle.PRIMARY);
            toolbar.setButtonLeft(TopBarView.ButtonType.OPEN_MENU);
            toolbar.setButtonRight(TopBarView.ButtonType.CALL_SERVICE);
            toolbar.setLogoEnabled(true);
        }
    }

    /**
     * Service notifications are shown only to an authorised user who isn't in the registration
     * process.
     */
    private void requestNotifications() {
        if(this.userViewModel.isUserAuthorized() && !this.userViewModel.isInRegistrationProcess()) {
            this.serviceNotificationHandler.showServiceNotification(this);
        }
    }

    /**
     * Enabling goes through the dispatcher's permission check; disabling needs no permission.
     */
    protected void setPositionUpdateEnabled(boolean enabled, boolean keepPosition) {
        if(enabled) {
            MainActivityPermissionsDispatcher.setPositionUpdatesEnabledWithPermissionCheck(this, keepPosition);
        } else {
            this.setPositionUpdatesDisabled(keepPosition);
        }
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})
    protected final void setPositionUpdatesEnabled(boolean keepPosition) {
        if(keepPosition) {
            this.locationProvider.setPositionUpdateResumed(this);
        } else {
            this.locationProvider.setPositionUpdateEnabled(this);
        }
    }

    /**
     * keepPosition true pauses updates; false disables them entirely.
     */
    protected void setPositionUpdatesDisabled(boolean keepPosition) {
        if(keepPosition) {
            this.locationProvider.setPositionUpdatePaused(this);
        } else {
            this.locationProvider.setPositionUpdateDisabled(this);
        }
    }

    /**
     * Walks the parallel arrays; results for fine location other than granted or denied are
     * ignored.
     */
    private void checkGrantedPermissions(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)) { // Check if user granted or denied location permissions.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    this.analytics.trackGPSPermission();
                    this.trackingManager.trackPermissionGPSGranted();
                } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    this.analytics.trackGPSPermission(false);
                    this.trackingManager.trackPermissionGPSDenied();
                }
            }
        }
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION})
    protected void trackAppGotActive() {
        // Runs on a separate thread because it blocks, checking for a user position every 5
        // seconds and looping until one is available; an interrupt ends the wait without
        // tracking.
        appActiveThread = new Thread(() -> {
            boolean hasUserPosition;
            do {
                hasUserPosition = this.locationProvider.isUserPositionAvailable();
                // wait for 5 seconds
                if(!hasUserPosition) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            } while(!hasUserPosition);

            // Tracking calls here run on the worker thread, not the main thread.
            this.analytics.setUserId();

            LatLng position = this.locationProvider.getUserPosition();
            // The availability check can pass while the position is still null, so tracking falls
            // back to the call without coordinates.
            if(position == null) {
                this.analytics.trackAppActivated();
            } else {
                this.analytics.trackAppActivated(position.latitude, position.longitude);
            }

            this.trackingManager.trackAppStarted();
        });
        appActiveThread.start();
    }

    private void sendOneSignalTag(UserAccount userAccount){
        this.pushNotification.addSegment(new Pair<>("locationId",String.valueOf(userAccount.getLocationId())));
    }


    /**
     * The same tracking sequence as trackAppGotActive, without waiting for or sending a position.
     */
    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION})
    protected void onDeniedLocationPermission() {
        this.analytics.setUserId();
        this.analytics.trackAppActivated();
        this.trackingManager.trackAppStarted();
    }

    /**
     * The runnable posts itself again 7000 ms later even when there is no current user, so polling
     * continues until onPause removes it.
     */
    private void beginRefreshingUserPeriodically() {
        Runnable refreshUser = new Runnable() {
            @Override
            public void run() {
                UserAccount user = userViewModel.getCurrentUser();
                if (user != null) {
                    new UserRequest().requestUserDetail(user);

                    // The tag is sent only when the id changes: 0 to 12 sends one, 12 to 12 sends
                    // nothing.
                    if (locationId != user.getLocationId()){
                        locationId = user.getLocationId();
                        sendOneSignalTag(user);

                    }
                }

                refreshUserHandler.postDelayed(this, 7000);
            }
        };

        refreshUserHandler.post(refreshUser);
    }

    /**
     * The map's visible area follows the card height whenever that height changes, even without a
     * bounds change; keyboard detection needs a bounds change on whichever view fired, but it
     * always reads the root's height.
     */
    private void onLayoutChanged(int left, int top, int right, int bottom, int oldLeft,
                                 int oldTop, int oldRight, int oldBottom) {
        if(!this.isUiReady()) return;

        int bottomOffset = this.cardFragment.getHeightWithoutHeader();
        if(this.oldMapBottom != bottomOffset) {
            if (this.mapFragment != null) {
                this.mapFragment.setVisibleArea(0, bottomOffset);
            }
            this.oldMapBottom = bottomOffset;
        }

        if(left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
            int newHeight = root.getMeasuredHeight();
            if(this.initialRootHeight == 0) {
                this.initialRootHeight = newHeight;
            }
            // Example: the initial height is 1800; a keyboard shrinking the root to 1100 emits
            // APPEARED, and returning to 1800 emits DISAPPEARED.
            if((this.initialRootHeight > 0) && newHeight > 0 && this.currentRootHeight != newHeight) {
                this.currentRootHeight = newHeight;
                if (this.initialRootHeight == newHeight) {
                    this.keyboardEventDisappearLimiter.invoke();
                } else {
                    this.keyboardEventAppearLimiter.invoke();
                }
            }
        }
    }

    private void enablePushNotification() {
        // A missing preference counts as opted in; when it is false, nothing is added here.
        boolean isNotificationAllowed = sharedPreferences.getBoolean("push_opt_in", true);
        if (isNotificationAllowed){
            pushNotification.addPushNotification(this, PushNotificationWrapper.PushConfig.ONE_SIGNAL);
            pushNotification.addPushNotification(this, PushNotificationWrapper.PushConfig.BRAZE);
        }
    }

    /**
     * Example: with no controller and QR enabled, a prominent QR button and the nearby list on,
     * nearby is shown, the reader nav button is hidden and the quick QR button is shown; with the
     * car-free controller the quick QR button is hidden too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCardControllerChanged(CardFragment.EventCardControllerChanged event) {
        if(!this.isUiReady()) return;

        // Flags are read from the cached remote config on every event.
        boolean isQRFeatureOn = remoteConfig.getRemoteConfig().getQrScanner().getEnabled();
        boolean isQrReaderButtonOn = remoteConfig.getRemoteConfig().getQrScanner().getProminentButton();
        boolean isMapListButtonOn = remoteConfig.getRemoteConfig().getMap().getNearbyList();


        MapWidgetSearchNavigation searchNavigation = this.mapFragment != null?this.mapFragment.getSearchNavigation():null;
        if(searchNavigation != null) {
            boolean search = event.controller == null || CardViewControllerCarFree.class.equals(event.controller);
            searchNavigation.setNavButtonNearbyEnabled(search && isMapListButtonOn);
            searchNavigation.setNavButtonReaderEnabled(search && !isQrReaderButtonOn && isQRFeatureOn);
            this.mapFragment.setButtonQuickQrButtonNearbyEnabled(event.controller == null && isQrReaderButtonOn && isQRFeatureOn);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventNavigateBack(MainActivity.EventNavigateBack event) {
        // Runs the same chain as the system back button, since onBackPressed dispatches to the
        // registered callback.
        this.onBackPressed();
    }

    /**
     * True only while onEventClosePanel runs; it is reset afterwards, so the back callback and
     * onUiReady normally apply the default style.
     */
    private boolean preserveTopBar = false;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClosePanel(PanelFragment.EventClose event) {
        this.preserveTopBar = event.preserveTopbar;
        TopBarView topbar = this.topbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN);
        if(topbar != null) {
            setupTopBar(topbar, this.preserveTopBar);
        }
        this.preserveTopBar = false;
    }

    /**
     * With no threadMode it runs on the posting thread; registration is tracked only for a
     * successful response with didRegister set.
     */
    @Subscribe
    public void onUserResponse(UserResponse event) {
        if(event.didSucceed() && event.didRegister) {
            this.trackingManager.trackEndRegistration();
            this.analytics.trackEndRegistration();
        }
    }

    /**
     * Bus event handled by onEventNavigateBack.
     */
    public static class EventNavigateBack extends AppEvent {
        public boolean preserveTopbar = false;

        public EventNavigateBack() {
        }

        public EventNavigateBack(boolean preserveTopbar) {
            this.preserveTopbar = preserveTopbar;
        }
    }

    @Override
    public void trackUiScreen() {
        this.analytics.trackScreen("Map");
        this.trackingManager.trackUiScreen(ScreenIdentifier.MAP);
    }

    /**
     * Values emitted on KEYBOARD_VISIBILITY.
     */
    public enum KeyboardEventType {
        APPEARED,
        DISAPPEARED
    }
}

/*
 * Shows the map's floating navigation buttons: locate, nearby list and QR reader. Dagger fills the
 * injected fields in the constructor, and ButterKnife binds the button views once inflation
 * finishes. The locate button is enabled only while the location provider has a user position, and
 * it re-checks this on every position event arriving on the main thread. The nearby and reader
 * buttons are hidden while a reservation is active or when remote configuration turns them off.
 * Bus registration and view binding follow the window attach and detach cycle, so events stop
 * reaching a detached widget.
 */
package app.map;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.navigation.Navigation;

import app.R;
import app.global.LocationDataProvider;
import app.global.ReservationDataProvider;
import app.handler.PermissionHandler;
import app.injection.ApplicationModule;
import app.permissions.Permission;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.customcomponents.extension.ViewKt;

import javax.inject.Inject;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapWidgetSearchNavigation extends FrameLayout {

    @BindView(R.id.nav_button_background)
    protected View navButtonBackground;

    @BindView(R.id.nav_button_locate)
    protected View navButtonLocate;

    @BindView(R.id.nav_button_nearby)
    protected View navButtonNearby;

    @BindView(R.id.nav_button_reader)
    protected View navButtonReader;

    @Inject
    protected EventBus bus;

    @Inject
    protected LocationDataProvider locationProvider;

    @Inject
    protected ReservationDataProvider reservationDataProvider;

    @Inject
    protected TrackingManager trackingManager;

    @Inject
    protected AnalyticsWrapper analytics;

    @Inject
    protected CustomerConfiguration remoteConfig;

    private Unbinder unbinder;

    /**
     * Makes the first position event after construction re-centre the map once; later events only
     * toggle the locate button. It is never reset, so a re-attached widget does not auto-locate
     * again.
     */
    private boolean didReceiveUserPositionUpdate = false;

    public MapWidgetSearchNavigation(Context context) {
        this(context, null);
    }

    public MapWidgetSearchNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injection runs here, before inflation, so bus and providers are already set when
        // onFinishInflate reads them.
        ApplicationModule.getComponent().inject(this);
    }

    /**
     * Disabling dims the button to half opacity and removes the listener, so a tap does nothing.
     * Enabling restores full opacity and installs a listener that logs to both tracking services
     * before asking for the position.
     */
    private void setNavButtonLocateEnabled(boolean enabled) {
        if (enabled) {
            navButtonLocate.setAlpha(1f);
            navButtonLocate.setOnClickListener(view -> {
                analytics.trackLocateButton();
                trackingManager.trackUiRelocateButton();
                locate();
            });
        } else {
            navButtonLocate.setAlpha(0.5f);
            navButtonLocate.setOnClickListener(null);
        }
    }

    public void setNavButtonNearbyEnabled(boolean enabled) {
        navButtonNearby.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setNavButtonReaderEnabled(boolean enabled) {
        navButtonReader.setVisibility(enabled ? VISIBLE : GONE);
    }

    private void locate() {
        // The event carries the provider and a true flag to whatever subscriber handles position
        // requests; the widget itself does not move the map.
        bus.post(new MapFragment.EventRequestPosition(locationProvider, true));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        unbinder = ButterKnife.bind(this);

        int color = getContext().getResources().getColor(R.color.background_primary);
        // SRC_ATOP tints only the drawable's painted pixels with the primary background colour and
        // keeps its shape and transparency.
        navButtonBackground.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        // Sets the starting state before any position event arrives: with no known position yet,
        // the locate button starts dimmed and inert.
        setNavButtonLocateEnabled(locationProvider.getUserPosition() != null);

        navButtonNearby.setOnClickListener(view -> {
            // The nav controller is found through the hosting activity's panel container, so this
            // works only while the widget sits in an activity that holds that container.
            Activity activity = ViewKt.getActivity(this);
            Navigation.findNavController(activity, R.id.nav_host_fragment_panel)
                    .navigate(R.id.action_basePanelFragment_to_nearbyFragment);
        });

        navButtonReader.setOnClickListener(view -> {
            // The scanner flag is read again at tap time, so a configuration change after
            // inflation can silence the button while it is still visible.
            if (remoteConfig.getRemoteConfig().getQrScanner().getEnabled()) {
                openQrCodeReader();
            }
        });

        // Both buttons need no active reservation plus their own remote flag. For example, an
        // active reservation hides both whatever the configuration says.
        boolean isNearbyListVisible = !reservationDataProvider.hasActiveReservation() && remoteConfig.getRemoteConfig().getMap().getNearbyList();
        boolean isReaderEnabled = !reservationDataProvider.hasActiveReservation() && remoteConfig.getRemoteConfig().getQrScanner().getEnabled();

        navButtonNearby.setVisibility(isNearbyListVisible? VISIBLE : GONE);
        navButtonReader.setVisibility(isReaderEnabled? VISIBLE : GONE);
    }

    private void openQrCodeReader() {
        Activity activity = ViewKt.getActivity(this);

        // Navigation runs only inside the granted-permission callback, so denying the camera
        // leaves the user on the panel.
        PermissionHandler.INSTANCE.requestPermission(Permission.Camera.INSTANCE, () -> {
            SharedPreferences prefs = activity.getSharedPreferences("spotcar_shared_prefs", Context.MODE_PRIVATE);
            // The first granted tap goes to the intro screen and every later one straight to the
            // reader, because the flag below is written after either navigation.
            if (prefs.getBoolean("qr.intro.shown", false)) {
                Navigation.findNavController(activity, R.id.nav_host_fragment_panel)
                        .navigate(R.id.action_basePanelFragment_to_qrReaderFragment);
            } else {
                Navigation.findNavController(activity, R.id.nav_host_fragment_panel)
                        .navigate(R.id.action_basePanelFragment_to_qrIntroFragment);
            }

            final SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("qr.intro.shown", true);
            // apply() saves asynchronously and does not report failure.
            editor.apply();

            return Unit.INSTANCE;
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bus.register(this);
        // After a detach the fields were cleared and the unbinder dropped, so a re-attached widget
        // must bind again before its buttons are touched.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering first stops position events from reaching the button fields that the next
        // line clears.
        bus.unregister(this);
        // Unbinding clears the button fields. A view attached again after this binds them anew.
        unbinder.unbind();
        unbinder = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserPositionUpdate(LocationDataProvider.EventUserPositionUpdate e) {
        setNavButtonLocateEnabled(locationProvider.getUserPosition() != null);

        if (!didReceiveUserPositionUpdate) {
            didReceiveUserPositionUpdate = true;
            locate();
        }
    }

}

/*
 * Shows a vehicle's address and, if asked, its distance from the user on a card, and opens walking
 * navigation in Google Maps when the card is tapped. createView inflates the layout, which runs
 * the constructor and injects the fields, and then calls setupView. setupView binds the labels,
 * fills them from the vehicle and the injected providers, and installs the click handler. While
 * the widget is attached to a card it is registered on the event bus. Each user-position update
 * then reruns setupView with the stored vehicle, so the distance stays current.
 */
package app.cardview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ActivityAccessor;
import app.R;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.injection.ApplicationModule;
import app.vehicle.VehicleBase;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.maps.model.LatLng;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class CardWidgetLocation extends FrameLayout implements CardWidget {
    @Inject protected Context context;
    @Inject protected EventBus bus;
    @Inject protected TextProvider textProvider;
    @Inject protected LocationDataProvider locationProvider;
    @Inject protected ActivityAccessor activityAccessor;

    @BindView(R.id.label_address) protected TextView labelAddress;
    @BindView(R.id.label_distance) protected TextView labelDistance;

    private VehicleBase vehicleBase;
    private boolean showDistance;
    private Unbinder unbinder;

    /**
     * showDistance has to be set before setupView because setupView reads it to decide whether to
     * compute a distance. The cast assumes the root of the card_widget_location layout is this
     * class.
     */
    public static CardWidgetLocation createView(Context context, VehicleBase vehicleBase, boolean showDistance) {
        CardWidgetLocation instance = (CardWidgetLocation) LayoutInflater.from(context).inflate(R.layout.card_widget_location, null);
        instance.showDistance = showDistance;
        instance.setupView(vehicleBase);
        return instance;
    }

    public CardWidgetLocation(Context context) {
        this(context, null);
    }

    public CardWidgetLocation(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation calls this constructor, so context, bus and the providers are already set by
        // the time createView reaches setupView.
        ApplicationModule.getComponent().inject(this);
    }

    @Override
    public void onAttachedToCard() {
        // Registering routes EventUserPositionUpdate events to onLocationChanged. EventBus rejects
        // a second register of the same subscriber, so each attach needs a matching detach.
        bus.register(this);
    }

    @Override
    public void onDetachedFromCard() {
        bus.unregister(this);
    }

    @Override
    protected void finalize() throws Throwable {
        // unbinder stays null if setupView returned early for a null vehicle, because binding
        // happens only after that check.
        if (unbinder != null)
            unbinder.unbind();
        super.finalize();
    }

    /**
     * setupView runs again on every position update, so each call rebinds the views and replaces
     * the unbinder and the click listener from the previous run. With a null vehicle the labels
     * keep their inflated state and vehicleBase keeps its old value.
     */
    private void setupView(VehicleBase vehicle) {
        if (vehicle == null) {
            Timber.e("Unable to setup view; vehicle is null!");
            return;
        }

        vehicleBase = vehicle;
        unbinder = ButterKnife.bind(this);

        // A boolean resource decides whether the address row exists at all; when it is false the
        // label is GONE and takes no space.
        if (context.getResources().getBoolean(R.bool.config_card_location_show_address)) {
            String address;
            try {
                address = vehicle.getAddress().format(getContext().getResources().getString(R.string.card_widget_location_address));
            } catch (NullPointerException ex) {
                Timber.e(ex);
                address = "";
            }
            labelAddress.setText(address);
            labelAddress.setVisibility(View.VISIBLE);
        } else
            labelAddress.setVisibility(View.GONE);

        if (showDistance) {
            // A null distance hides the label. Otherwise "[DISTANCE]" in the caption is replaced
            // by the formatted value; if the caption were "[DISTANCE] away" and formatDistance
            // gave "350 m", the label would read "350 m away".
            Double distance = locationProvider.getDistanceMetersFromUser(vehicle.getPosition());
            labelDistance.setVisibility(distance == null ? View.GONE : View.VISIBLE);
            if (distance != null) {
                String caption = textProvider.getStr(R.string.card_widget_location_distance)
                        .replace("[DISTANCE]", locationProvider.formatDistance(distance));
                labelDistance.setText(caption);
            }
        } else
            labelDistance.setVisibility(View.GONE);

        setOnClickListener(this::onClickGotoMap);
    }

    /**
     * Builds a navigation URI from the stored position, with mode=w. A position of 48.1, 11.5
     * gives "google.navigation:q=48.1,11.5&mode=w". The intent is limited to the maps package. If
     * resolveActivity finds no handler, the tap does nothing and logs nothing.
     */
    private void onClickGotoMap(View view) {
        if (vehicleBase == null) {
            Timber.e("Unable to navigate to vehicle; vehicle is null!");
            return;
        }

        LatLng pos = vehicleBase.getPosition();
        Uri intentUri = Uri.parse("google.navigation:q=" + pos.latitude + "," + pos.longitude + "&mode=w");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, intentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (mapIntent.resolveActivity(context.getPackageManager()) != null){
            // The intent is started from the current activity rather than from the injected
            // context; with no current activity, only an error is logged.
            Activity activity = activityAccessor.getCurrentActivity();
            if (activity != null)
                activity.startActivity(mapIntent);
            else
                Timber.e("Unable to open map navigation; no current activity!");
        }
    }

    /**
     * Delivered on the main thread because setupView changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationChanged(LocationDataProvider.EventUserPositionUpdate event) {
        setupView(vehicleBase);
    }

}

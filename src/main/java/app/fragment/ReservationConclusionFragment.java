/*
 * Shows a summary of one reservation: a title with the current user, then cost, driven distance
 * and duration. The cost and distance rows are shown or hidden by remote configuration. onCreate
 * injects dependencies, registers on the EventBus and loads the reservation by the id in the
 * arguments. onViewCreated binds the views and fills them through setupView. Each reservation data
 * update event refetches the reservation by its id and refills the view. onDestroy undoes the bus
 * registration made in onCreate.
 */
package app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;
import app.global.CurrentUserViewModel;
import app.global.ReservationDataProvider;
import app.global.TextProvider;
import app.injection.ApplicationModule;
import app.model.Reservation;
import app.topbar.TopBarView;
import app.tracking.TraceableScreen;
import app.util.Util;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysarel.businesscomponents.util.FleetFormat;
import com.sysarel.customcomponents.button.FleetButton;

import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ReservationConclusionFragment extends BasePanelFragment {
    @BindView(R.id.label_title)
    protected TextView labelTitle;
    @BindView(R.id.button_close)
    protected FleetButton buttonClose;
    @BindView(R.id.label_cost)
    protected TextView labelCost;
    @BindView(R.id.label_distance)
    protected TextView labelDistance;
    @BindView(R.id.label_duration)
    protected TextView labelDuration;
    @BindView(R.id.reservation_conclusion_distance_container)
    protected RelativeLayout distanceContainer;
    @BindView(R.id.reservation_conclusion_price_container)
    protected RelativeLayout priceContainer;

    @Inject
    protected TextProvider textProvider;
    @Inject
    protected CurrentUserViewModel currentUserViewModel;
    @Inject
    protected FleetFormat fleetFormat;
    @Inject
    protected EventBus bus;
    @Inject
    protected ReservationDataProvider reservationProvider;

    /**
     * Stays null when the id argument is -1, or when the provider finds nothing. setupView then
     * catches and logs the resulting NullPointerException.
     */
    private Reservation reservation;

    public ReservationConclusionFragment() {
        super(R.layout.fragment_reservation_conclusion);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before bus.register and the tracking calls, because it is what fills those
        // fields.
        ApplicationModule.getComponent().inject(this);
        bus.register(this);
        analytics.trackScreen("Reservation - Summary");
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.TRIP_CONCLUSION);

        // Bundle.getLong returns 0 for a missing key, not -1, so only an explicit -1 takes the
        // back() path. The id is narrowed to int for the lookup, so values beyond int range wrap
        // around.
        long reservationId = requireArguments().getLong("reservationId");
        if(reservationId == -1){
            back();
            Timber.e("Could not open reservation conclusions. ReservationID was not available.");
        } else {
            reservation = reservationProvider.getReservation((int) reservationId);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before setupView runs, because setupView writes into the bound
        // labels.
        setUnbinder(ButterKnife.bind(this, view));
        labelTitle.setText(textProvider.get(R.string.reservation_summary_title).setUser(currentUserViewModel.getCurrentUser()).toString());
        buttonClose.setContentDescription(getString(R.string.rideSummaryButtonDismiss));
        buttonClose.setOnClickListener(v -> closePanels());
        setupView(reservation);
        // The top bar can be absent, so it is styled only when the accessor returns one.
        TopBarView topbar = toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN);
        if (topbar != null) {
            topbar.setBarStyle(TopBarView.BarStyle.SECONDARY);
            topbar.setButtonLeft(TopBarView.ButtonType.NONE);
            topbar.setButtonRight(TopBarView.ButtonType.NONE);
            topbar.setLogoEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);
    }

    private void setupView(Reservation reservation) {
        try {
            labelCost.setText(fleetFormat.formatPrice(reservation.getCost(), reservation.getCurrencySymbol()));
            priceContainer.setVisibility(remoteConfig.getRemoteConfig().getReservation().getTotalCost() ? View.VISIBLE : View.GONE);

            Util.setDistanceText(labelDistance,reservation.getDrivenDistance());
            distanceContainer.setVisibility(remoteConfig.getRemoteConfig().getReservation().getDistance() ? View.VISIBLE : View.GONE);

            // Duration is end time minus start time in milliseconds, or 0 if either time is
            // missing. For example, a start of 10:00:00 and an end of 10:25:00 give 1,500,000.
            long duration;
            Date endTime = reservation.getSynchronizedEndTime();
            Date startTime = reservation.getOpenCallSuccessfulTime();
            if (endTime == null || startTime == null) {
                duration = 0;
            } else {
                duration = endTime.getTime() - startTime.getTime();
            }

            labelDuration.setText(fleetFormat.formatDuration(duration));
        } catch (NullPointerException e) {
            Timber.e(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReservationChange(ReservationDataProvider.ReservationDataUpdateEvent e) {
        // A null reservation is skipped here; the event is not checked against this
        // reservation's id.
        if (reservation == null) {
            return;
        }
        // If this lookup returns null, setupView logs the failure and every later event returns
        // early at the check above.
        reservation = reservationProvider.getReservation((int)reservation.getId());
        setupView(reservation);
    }
}

/*
 * Counts down the current reservation's run time on a card and closes the card once none is left.
 * Fields are injected in the constructor, and views are bound in onFinishInflate. createView then
 * supplies the model, which triggers the first timer update. While the widget is attached to a
 * card, it reacts to reservation-time events for its own model. When the reservation is missing or
 * its run time is not positive, it posts a close event, unregisters and drops the model.
 */
package app.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.R;
import app.global.TimeManager;
import app.injection.ApplicationModule;
import app.model.Reservation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysarel.businesscomponents.util.FleetFormat;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardWidgetReservationCountDown extends FrameLayout implements CardWidget {
    @Inject protected EventBus bus;
    @Inject protected FleetFormat fleetFormat;

    @BindView(R.id.info_text) protected TextView infoText;
    @BindView(R.id.reservation_timer) protected TextView reservationTimer;

    private CardViewModel model;
    private Unbinder unbinder;


    public static CardWidgetReservationCountDown createView(Context context, CardViewModel model) {
        CardWidgetReservationCountDown instance = (CardWidgetReservationCountDown) LayoutInflater.from(context).inflate(R.layout.card_widget_reservation_count_down, null);
        instance.setModel(model);
        return instance;
    }

    public CardWidgetReservationCountDown(Context context) {
        this(context, null);
    }

    public CardWidgetReservationCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        ApplicationModule.getComponent().inject(this);
    }

    /**
     * The timer is updated only once the views are bound and a model is present.
     */
    public void setModel(CardViewModel model) {
        this.model = model;
        if (unbinder != null && model != null)
            updateTimer();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor nothing is bound, so the labels stay null and the timer is never
        // updated.
        if (isInEditMode())
            return;

        unbinder = ButterKnife.bind(this);
        // Here the model is usually still null, because createView sets it only after inflation,
        // so this call normally does nothing.
        setModel(model);
    }

    @Override
    public void onAttachedToCard() {
        bus.register(this);
    }

    @Override
    public void onDetachedFromCard() {
        bus.unregister(this);
    }

    private void updateTimer() {
        Reservation reservation = model.getCurrentReservation();
        if (reservation != null) {
            // A null or non-positive run time closes the card. For example, 0 closes it, while any
            // positive value is formatted and shown.
            Long reservationRunTime = TimeManager.getReservationRunTime(reservation);
            if (reservationRunTime != null && reservationRunTime > 0)
                reservationTimer.setText(fleetFormat.formatDuration(reservationRunTime));
            else
                closeCard();
        } else
            closeCard();
    }

    /**
     * Once model is null, later setModel calls with a model still need the views bound, and
     * onTimeChanged compares by identity against the cleared model.
     */
    private void closeCard() {
        bus.post(new CardFragment.EventClose());
        bus.unregister(this);
        model = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeChanged(CardViewModel.EventReservationTimeChanged event) {
        // Identity comparison ignores events that belong to other card models.
        if (model == event.model)
            updateTimer();
    }
}

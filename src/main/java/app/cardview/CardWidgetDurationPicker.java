/*
 * A wheel of reservation durations whose range and step come from the remote configuration. The
 * constructor injects dependencies and reads hours_total and hour_steps (slots per hour).
 * onFinishInflate then needs both values to build one label per step, so that order is required.
 * Selecting a wheel position stores the matching number of seconds, read back through
 * getPickedSeconds; before any selection it holds the one-step minimum. onDetachedFromCard
 * releases the view bindings.
 */
package app.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import app.ActivityAccessor;
import app.R;
import app.injection.ApplicationModule;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.graphics.CommonDrawable;
import com.wx.wheelview.widget.WheelView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class CardWidgetDurationPicker extends LinearLayout implements CardWidget {

    final float step_offset = 1;

    @BindView(R.id.reservation_duration_picker) protected WheelView<String> reservationDurationPicker;

    @Inject protected ActivityAccessor activityAccessor;
    @Inject protected CustomerConfiguration remoteConfig;

    private Unbinder unbinder;

    private final float MINUTE_IN_SECONDS = 60;
    private long pickedSeconds;

    float hours_total;
    float hour_steps;

    public static CardWidgetDurationPicker createView(Context context) {
        return (CardWidgetDurationPicker) LayoutInflater.from(context).inflate(R.layout.card_widget_duration_picker, null);
    }

    public CardWidgetDurationPicker(Context context) {
        this(context, null);
    }

    public CardWidgetDurationPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        ApplicationModule.getComponent().inject(this);

        hours_total = remoteConfig.getRemoteConfig().getReservation().getDurationPickerHoursTotal();
        // hour_steps counts slots per hour: a 15-minute step gives 60 / 15 = 4.
        hour_steps = 60f / remoteConfig.getRemoteConfig().getReservation().getDurationPickerMinutesSteps();
        pickedSeconds = getMinSeconds();

    }

    public synchronized long getPickedSeconds() {
        return pickedSeconds;
    }

    private synchronized void setPickedSeconds(long seconds) {
        pickedSeconds = seconds;
    }

    /**
     * One step in seconds: 3600 / 4 = 900 with 15-minute steps.
     */
    public synchronized long getMinSeconds() {
        return (long) (MINUTE_IN_SECONDS * 60 / hour_steps);
    }

    @Override
    public void onAttachedToCard() {

    }

    @Override
    public void onDetachedFromCard() {
        // A second detach throws, since the binding refuses to unbind twice.
        unbinder.unbind();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        unbinder = ButterKnife.bind(this);

        ArrayList<String> itemList = new ArrayList<>();
        // With 2 hours and 4 slots per hour this gives 8 entries, running from 15m up to 2h : 0m.
        float number_of_entries = hours_total * hour_steps;

        for (float i = 1; i <= number_of_entries; i+=step_offset){
            // For slot i = 5 with 4 slots per hour: hours = floor(5 / 4) = 1 and minutes = (5 % 4)
            // * 15 = 15, giving 1h : 15m. An exact hour shows 0m.
            int hours = (int) Math.floor(i / hour_steps);
            int minutes = (int) ( (i%hour_steps) * 60 / hour_steps);
            StringBuilder instruction_sb = new StringBuilder();
            if(hours > 0) {
                instruction_sb.append(hours).append("h : ");
            }
            instruction_sb.append(minutes).append("m");

            itemList.add(instruction_sb.toString());
        }

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.holoBorderColor = getContext().getResources().getColor(R.color.primary);
        style.selectedTextColor = getContext().getResources().getColor(R.color.primary);
        style.textColor = getContext().getResources().getColor(R.color.primary);
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);


        // Replace the wheel's shadow gradient so it fades into the card background
        int[] SHADOWS_COLORS = new int[] { getContext().getResources().getColor(R.color.card_background),
            0x00FFFFFF, 0x00FFFFFF };

        // Overwrites a private static field of the wheel library's CommonDrawable so its shadow
        // gradient starts from the card background colour. This affects every wheel using that
        // class, and a missing field is only logged.
        try {
            Field field = CommonDrawable.class.getDeclaredField("SHADOWS_COLORS");
            field.setAccessible(true);
            field.set(null, SHADOWS_COLORS);
        } catch (NoSuchFieldException e) {
            Timber.e(e);
        }
        catch (IllegalAccessException e) {
            Timber.e(e);
        }


        reservationDurationPicker.setWheelAdapter(new ArrayWheelAdapter(getContext()));
        reservationDurationPicker.setSkin(WheelView.Skin.Common);
        reservationDurationPicker.setWheelData(itemList);
        reservationDurationPicker.setStyle(style);


        reservationDurationPicker.setOnWheelItemSelectedListener((position, o) -> {

            // Position p maps to slot p + 1, so position 0 with 4 slots per hour gives 15 minutes,
            // stored as 900 seconds.
            float minutes = (position + 1) * MINUTE_IN_SECONDS / hour_steps;
            setPickedSeconds( (long) (minutes * MINUTE_IN_SECONDS));
            Timber.d("Minutes selected: %f Seconds: %d", minutes, (int) getPickedSeconds());

        });



    }

}

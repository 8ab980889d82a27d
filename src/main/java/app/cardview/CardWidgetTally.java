/*
 * A card tile that shows one vehicle or rental figure, chosen by a Mode: energy level, price,
 * distance, elapsed duration, fuel PIN, vehicle type or vehicle name. createView picks the layout
 * for the mode and then sets the model and the mode; each setter calls updateView, which
 * dispatches to the update routine for that mode. The view registers with the injected EventBus
 * and redraws on every TimeManager.OnTick, so time-based figures stay current. Detaching from the
 * card unregisters it. Nothing is drawn until onFinishInflate has bound the child views.
 */
package app.cardview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.R;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.global.TimeManager;
import app.injection.ApplicationModule;
import app.model.Reservation;
import app.util.StringUtils;
import app.util.ui.IconUtil;
import app.vehicle.VehicleBase;
import app.vehicle.VehicleTypeBase;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.sysarel.businesscomponents.util.FleetFormat;

import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class CardWidgetTally extends LinearLayout implements CardWidget {

  @BindView(R.id.caption_main)
  protected TextView captionMain;

  @BindView(R.id.caption_addition)
  protected TextView captionAddition;

  @BindView(R.id.caption_addition_small)
  protected TextView captionAdditionSmall;

  @BindView(R.id.icon)
  protected ImageView icon;

  @BindView(R.id.frame_bottom)
  protected View frameBottom;

  @BindView(R.id.caption_bottom)
  protected TextView captionBottom;

  @BindView(R.id.caption_extra)
  protected TextView captionExtra;

  @BindView(R.id.caption_image)
  protected ImageView captionImage;
  /**
   * Filled by the application component in the constructor, so it is available before inflation
   * finishes.
   */
  @Inject
  protected FleetFormat fleetFormat;
  @Inject
  protected EventBus bus;
  @Inject
  protected TextProvider textProvider;
  @Inject
  protected LocationDataProvider locationProvider;
  /**
   * Source of the vehicle, vehicle type and reservation data; every mode except NONE reads it.
   */
  protected CardViewModel model;
  /**
   * Non-null only after binding; updateView uses it to tell whether the child views exist yet.
   */
  private Unbinder unbinder;
  /**
   * Stays NONE until setMode runs, so earlier updateView calls draw nothing.
   */
  private Mode mode = Mode.NONE;

  /**
   * URL of the image last handed to Glide. Each refresh compares against it so the same image is
   * not loaded again.
   */
  private String captionImageUrl;

  public CardWidgetTally(Context context) {
    this(context, null);
  }

  public CardWidgetTally(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs in the constructor, before the bus or the formatters are used.
    ApplicationModule.getComponent().inject(this);
  }

  public static CardWidgetTally createView(Context context, CardViewModel model, Mode mode) {
    CardWidgetTally view = (CardWidgetTally) LayoutInflater.from(context)
                                                           .inflate(getLayout(mode), null);
    // The model must be set before the mode: setMode triggers the first real draw, and each update
    // routine reads the model.
    view.setModel(model);
    view.setMode(mode);
    return view;
  }

  /**
   * The small variants share one compact layout, the other figures share the standard layout, and
   * the two vehicle modes each have their own. NONE has no case here, so it logs and returns 0.
   */
  private static int getLayout(Mode mode) {
    switch (mode) {
      case FUEL_LEVEL_SMALL:
      case COST_RATE_SMALL:
      case LOCATION_DISTANCE_SMALL:
        return R.layout.card_widget_tally_detail_small;
      case FUEL_LEVEL:
      case FUEL_PIN:
      case DRIVEN_DURATION:
      case COST_RATE:
      case COST_BILL:
      case LOCATION_DISTANCE:
        return R.layout.card_widget_tally;
      case VEHICLE_TYPE:
        return R.layout.card_widget_tally_vehicle_type;
      case VEHICLE_NAME:
        return R.layout.card_widget_tally_vehicle_name;
    }

    Timber.e("Unable to resolve layout for mode %s!", mode);
    return 0;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    unbinder = ButterKnife.bind(this);
    // On the createView path the mode is still NONE at this point, so nothing is drawn yet.
    updateView();
  }

  @Override
  public void onAttachedToCard() {
    // The isRegistered check avoids a second registration, which EventBus rejects with an
    // exception.
    if (!bus.isRegistered(this)) {
      bus.register(this);
    }
  }

  @Override
  public void onDetachedFromCard() {

    // Registration happens in setMode and again on attach; unregistering here stops ticks from
    // redrawing a card that is gone.
    if (bus.isRegistered(this)) {
      bus.unregister(this);
    }
  }

  public void setModel(CardViewModel model) {
    this.model = model;
    updateView();
  }

  private void setMode(Mode mode) {
    this.mode = mode;
    if (!bus.isRegistered(this)) {
      bus.register(this);
    }
    updateView();
  }

  private void updateView() {

    if (unbinder == null) {
      // UI not initialized, nothing
      // to update here...
      return;
    }

    switch (mode) {
      case FUEL_LEVEL:
      case FUEL_LEVEL_SMALL:
        updateModeFuelLevel();
        break;
      case COST_RATE:
      case COST_RATE_SMALL:
        updateModeCostRate();
        break;
      case LOCATION_DISTANCE:
      case LOCATION_DISTANCE_SMALL:
        updateModeLocationDistance();
        break;
      case FUEL_PIN:
        updateModeFuelPin();
        break;
      case DRIVEN_DURATION:
        updateModeDrivenDuration();
        break;
      case COST_BILL:
        updateModeCostBill();
        break;
      case VEHICLE_TYPE:
        updateModeVehicleType();
        break;
      case NONE:
        break;
      case VEHICLE_NAME:
        updateModeVehicleName();
        break;
    }
  }

  /**
   * Delivered on the main thread, so updateView can touch the views directly; each tick recomputes
   * the whole tile.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTick(TimeManager.OnTick event) {
    updateView();
  }

  private void updateModeFuelLevel() {

    VehicleBase vehicleBase = model.getVehicleBase();

    icon.setImageResource(IconUtil.getFuelIcon(vehicleBase));

    if (captionMain != null) {
      captionMain.setText(R.string.card_widget_energy_title);
    }

    captionAddition.setText(vehicleBase.getEnergyLevelPercentage());
  }

  private void updateModeFuelPin() {

    VehicleBase vehicleBase = model.getVehicleBase();
    Reservation reservation = model.getCurrentReservation();

    // use fuel pin from vehicle, fill in with fuel pin from rental-case
    String fuelPin = vehicleBase.getRefuelPin();

    // The vehicle's PIN takes priority. The reservation's fuel card PIN is used only when the
    // vehicle's PIN is null or empty and a reservation exists.
    if (StringUtils.isNullOrEmpty(fuelPin) && reservation != null) {
      fuelPin = reservation.getFuelCardPin();
    }

    // INVISIBLE hides an empty PIN but keeps the tile's space in the card.
    setVisibility(TextUtils.isEmpty(fuelPin) ? INVISIBLE : VISIBLE);

    icon.setImageResource(R.drawable.icon_detail_pin_primary);
    captionMain.setText(R.string.card_widget_fuel_pin_title);
    captionAddition.setText(fuelPin);
  }

  private void updateModeCostBill() {

    Reservation reservation = model.getCurrentReservation();

    icon.setImageResource(R.drawable.icon_detail_cost_primary);
    captionMain.setText(R.string.card_widget_price_title);
    captionAddition.setText(reservation.getCostFormatted());
  }

  private void updateModeCostRate() {

    icon.setImageResource(R.drawable.icon_detail_cost_primary);

    if (captionMain != null) {
      captionMain.setText(R.string.card_widget_price_title);
    }

    VehicleBase vehicleBase = model.getVehicleBase();

    String driveRate = vehicleBase.getPricingTime();

    // Splits the time price on '/'. Example: "0.29/min" shows "0.29" large and "/min" small. Text
    // without a slash goes entirely into the large caption, and the small caption is cleared.
    String[] driveRateSplit = driveRate.split("/");

    if (driveRateSplit.length > 1) {

      captionAddition.setText(driveRateSplit[0]);
      captionAdditionSmall.setText("/" + driveRateSplit[1]);
    } else {
      captionAddition.setText(driveRate);
      captionAdditionSmall.setText(null);
    }

    String parkRate = vehicleBase.getPricingParking();

    // The bottom frame is shown only when a parking price exists.
    if (!StringUtils.isNullOrEmpty(parkRate)) {

      if (frameBottom != null) {
        frameBottom.setVisibility(VISIBLE);
      }
      captionBottom.setText(parkRate);
    }
  }

  private void updateModeLocationDistance() {

    icon.setImageResource(R.drawable.icon_detail_distance_driven_primary);

    if (captionMain != null) {
      captionMain.setText(R.string.card_widget_distance_title);
    }

    VehicleBase vehicleBase = model.getVehicleBase();

    Double distanceMeters = locationProvider.getDistanceMetersFromUser(vehicleBase.getPosition());

    // When no distance is available, the previous text stays.
    if (distanceMeters != null) {
      captionAddition.setText(locationProvider.formatDistance(distanceMeters));
    }
  }

  private void updateModeDrivenDuration() {

    icon.setImageResource(R.drawable.icon_detail_duration_primary);

    captionMain.setText(R.string.card_widget_duration_title);
    captionAddition.setTextColor(getContext().getResources()
                                             .getColor(R.color.card_foreground));

    Reservation reservation = model.getCurrentReservation();

    if (reservation != null) {

      // Elapsed time since the reservation's successful open call, recomputed on each tick.
      // Example: opened 90,000 ms ago gives durationMillis 90000.
      long durationMillis = new Date().getTime() - reservation.getOpenCallSuccessfulTime()
                                                              .getTime();

      captionAddition.setText(fleetFormat.formatDuration(durationMillis, false));
      captionAdditionSmall.setText(fleetFormat.formatDurationSeconds(durationMillis));

    } else {
      // Without a reservation, the duration shows as zero.
      captionAddition.setText(fleetFormat.formatDuration(0, false));
    }
  }

  private void updateModeVehicleType() {

    VehicleTypeBase vehicleTypeBase = model.getVehicleTypeBase();

    captionImage.setVisibility(vehicleTypeBase != null ? VISIBLE : GONE);
    captionAddition.setVisibility(vehicleTypeBase != null ? VISIBLE : GONE);

    if (vehicleTypeBase != null) {

      String url = vehicleTypeBase.getImageUrl(VehicleTypeBase.ImageType.BRANDING);

      // Reloads only when the URL changes, so ticks do not restart the Glide load each time; a
      // null URL leaves the current image in place.
      if (url != null && !url.equals(captionImageUrl)) {
        Timber.d("tally caption image: %s\nloading: %s", captionImageUrl, url);
        Glide.with(getContext())
             .load(url)
             .into(captionImage);
        captionImage.setContentDescription(getContext().getString(R.string.cardViewWidgetCardTallyCaptionImage));
        captionImageUrl = url;
      }

      captionAddition.setText(vehicleTypeBase.getTitle());
    }
  }

  private void updateModeVehicleName() {

    VehicleBase vehicleBase = model.getVehicleBase();

    String vehicleName = vehicleBase.getTitle();

    // The name line collapses when the title is null or empty, leaving only the license plate.
    captionMain.setVisibility(StringUtils.isNullOrEmpty(vehicleName) ? GONE : VISIBLE);
    captionMain.setText(vehicleName);

    captionAddition.setText(vehicleBase.getLicensePlate());
    captionAddition.setContentDescription(getResources().getString(R.string.cardViewWidgetCardTallyCaptionAddition));
    captionMain.setContentDescription(getResources().getString(R.string.cardViewWidgetCardTallyCaption));
  }

  /**
   * Selects both the layout in getLayout and the update routine in updateView; NONE draws nothing.
   */
  enum Mode {
    NONE,
    FUEL_LEVEL,
    FUEL_PIN,
    DRIVEN_DURATION,
    COST_BILL,
    COST_RATE,
    FUEL_LEVEL_SMALL,
    COST_RATE_SMALL,
    LOCATION_DISTANCE_SMALL,
    VEHICLE_TYPE,
    VEHICLE_NAME,
    LOCATION_DISTANCE
  }
}

/*
 * Marker for one vehicle, built from a VehicleBase plus an accessor that loads vehicle type data
 * through ApiAdapter on first use. The graphic tag and the graphic builder both initialise that
 * accessor, then read image URLs and energy step counts from the vehicle's own type, falling back
 * to the default type wherever a value is missing. A click posts an event to show the vehicle card
 * and hides bottom dialogs. Cars of the same type count as similar unless this vehicle is
 * reserved.
 */
package app.map;

import app.api.ApiAdapter;
import app.cardview.CardFragment;
import app.injection.ApplicationModule;
import app.util.StringUtils;
import app.vehicle.VehicleBase;
import app.vehicle.VehicleTypeBase;
import app.vehicle.dto.VehicleDTO;

import com.google.android.gms.maps.model.LatLng;
import com.sysarel.businesscomponents.extension.BottomDialogKt;

import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class MapMarkerCar extends MapMarker {

    @Inject
    protected EventBus bus;
    @Inject
    protected ApiAdapter api;

    private final VehicleBase vehicleBase;
    private VehicleTypeBaseDataAccessor vehicleTypeDataAccessor;

    public MapMarkerCar(VehicleBase vehicleBase) {
        this.vehicleBase = vehicleBase;

        // Injection must come before the accessor is created, because the accessor keeps the api
        // reference it is given here.
        ApplicationModule.getComponent().inject(this);

        vehicleTypeDataAccessor = new VehicleTypeBaseDataAccessor(api);
    }

    @Override
    public String getIdentifier() {
        // For example, vehicle id 42 gives car_42. This string drives equals and hashCode in the
        // base class.
        return String.format(Locale.US, "car_%d", vehicleBase.getVehicleId());
    }

    @Override
    public LatLng getPosition() {
        return vehicleBase.getPosition();
    }

    @Override
    public String getMarkerIconUrl() {
        // Does not initialise the accessor, so it returns null until getMarkerGraphicTag or
        // getMarkerGraphicBuilder has loaded type data.
        return vehicleTypeDataAccessor.getImageUrl(VehicleTypeBase.ImageType.ICON);
    }

    @Override
    public String getMarkerBackgroundClusterUrl() {
        return vehicleTypeDataAccessor.getImageUrl(VehicleTypeBase.ImageType.MARKER_BACKGROUND_CLUSTER);
    }

    @Override
    public String getMarkerGraphicTag() {
        String vehicleType = "";

        try {
            // ensure object state is valid
            if(!vehicleTypeDataAccessor.isInitialized()){
                vehicleTypeDataAccessor.init(vehicleBase.getTypeId());
            }

            // vehicleType only feeds the error log below, so a failure before this line logs an
            // empty description.
            vehicleType = String.format(Locale.US, "car-id:%d vehicle-type:%d", vehicleBase.getVehicleId(), vehicleBase.getTypeId());

            // create tag
            StringBuilder builder = new StringBuilder();
            builder.append("vehicle_");
            builder.append(vehicleBase.getTypeId());
            // append energy level
            int energySteps = vehicleTypeDataAccessor.getMarkerEnergyLevelIndicatorSteps();
            // Energy is rounded up to a step and then scaled to a percentage. With 4 steps and
            // energy 0.6, ceil(2.4) = 3, and 3 * (100 / 4) = 75. Energy 0 still gives at least
            // step 1, which is 25. Integer division means 3 steps scale by 33, so the top level is
            // 99. If both types report 0 steps, 100 / 0 throws and the catch returns null.
            int energyLevel = (int) Math.max(1, Math.ceil(vehicleBase.getEnergyLevel() * energySteps));
            energyLevel *= (100 / energySteps);
            builder.append("_energy_");
            builder.append(energyLevel);

            if (vehicleBase.isActive()) {
                builder.append("_active");
            }

            return builder.toString();
        } catch (Exception ex) {
            Timber.e(ex, "Unable to return car marker graphic tag; " + vehicleType);
            return null;
        }
    }

    @Override
    public MapMarkerGraphicProvider.MarkerGraphicBuilder getMarkerGraphicBuilder() {
        MapMarkerGraphicProvider.MarkerGraphicBuilder builder = new MapMarkerGraphicProvider.MarkerGraphicBuilder();

        // init is retried on each call while neither type has loaded. If it still fails, the empty
        // builder below is returned.
        if (!vehicleTypeDataAccessor.isInitialized()) {
            vehicleTypeDataAccessor.init(vehicleBase.getTypeId());
        }

        // make sure vehicle type exists
        if (!vehicleTypeDataAccessor.isInitialized()) {
            return builder;
        }

        // add background
        if (vehicleBase.getReservationState() == VehicleDTO.ReservationState.RESERVATION_STATE_FREE) {
            builder.addLayer(vehicleTypeDataAccessor.getImageUrl(VehicleTypeBase.ImageType.MARKER_BACKGROUND_DEFAULT));
        } else {
            builder.addLayer(vehicleTypeDataAccessor.getImageUrl(VehicleTypeBase.ImageType.MARKER_BACKGROUND_ACTIVE));
        }

        // add energy level indicator
        builder.addLayer(vehicleTypeDataAccessor.getMarkerEnergyLevelIndicatorUrl(vehicleBase.getEnergyLevel()));

        // add car icon
        builder.addLayer(getMarkerIconUrl());

        return builder;
    }

    @Override
    public boolean receiveClick() {
        bus.post(new CardFragment.EventShowVehicle(vehicleBase));
        BottomDialogKt.hideAll();

        return true;
    }

    @Override
    public boolean isSimilar(MapMarker mapMarker) {
        // A reserved vehicle is never similar to anything, not even another car of its type.
        // Otherwise only a car with an equal type id matches.
        if (vehicleBase.getReservationState() == VehicleDTO.ReservationState.RESERVATION_STATE_RESERVED) {
            return false;
        }
        if (!(mapMarker instanceof MapMarkerCar)) {
            return false;
        }

        return (vehicleBase.getTypeId() == (((MapMarkerCar)mapMarker).vehicleBase.getTypeId()));
    }

    /**
     * Merges a vehicle's specific type with the default type. Each getter takes the specific value
     * and falls back to the default's when the specific value is null or empty for strings, or 0
     * for the step count.
     */
    private static class VehicleTypeBaseDataAccessor implements VehicleTypeBase {
        private ApiAdapter api;

        private VehicleTypeBase vehicleTypeBaseSpecific;
        private VehicleTypeBase vehicleTypeBaseDefault;

        public VehicleTypeBaseDataAccessor(ApiAdapter api) {
            this.api = api;
        }

        /**
         * Overwrites both types on every call, and either lookup may return null. Although
         * private, init is reachable from the outer class.
         */
        private void init(long vehicleTypeId) {
            vehicleTypeBaseSpecific = api.getVehicleType(vehicleTypeId);
            vehicleTypeBaseDefault = api.getVehicleType(ApiAdapter.VEHICLE_TYPE_DEFAULT);
        }

        public boolean isInitialized(){
            // True when at least one type was found, so getters can still return null or 0 if
            // neither type holds the value asked for.
            return vehicleTypeBaseSpecific != null || vehicleTypeBaseDefault != null;
        }

        @Override
        public String getTitle() {
            String value = vehicleTypeBaseSpecific != null ? vehicleTypeBaseSpecific.getTitle() : null;
            if(vehicleTypeBaseDefault != null && StringUtils.isNullOrEmpty(value)){
                value = vehicleTypeBaseDefault.getTitle();
            }

            return value;
        }

        @Override
        public String getImageUrl(VehicleTypeBase.ImageType imageType) {
            String value = vehicleTypeBaseSpecific != null ? vehicleTypeBaseSpecific.getImageUrl(imageType) : null;
            if(vehicleTypeBaseDefault != null && StringUtils.isNullOrEmpty(value)) {
                value = vehicleTypeBaseDefault.getImageUrl(imageType);
            }

            return value;
        }

        @Override
        public String getMarkerEnergyLevelIndicatorUrl(float energyLevel) {
            String value = vehicleTypeBaseSpecific != null ? vehicleTypeBaseSpecific.getMarkerEnergyLevelIndicatorUrl(energyLevel) : null;
            if(vehicleTypeBaseDefault != null && StringUtils.isNullOrEmpty(value)) {
                value = vehicleTypeBaseDefault.getMarkerEnergyLevelIndicatorUrl(energyLevel);
            }

            return value;
        }

        @Override
        public int getMarkerEnergyLevelIndicatorSteps() {
            int value = vehicleTypeBaseSpecific != null ? vehicleTypeBaseSpecific.getMarkerEnergyLevelIndicatorSteps() : 0;
            if(vehicleTypeBaseDefault != null && value == 0){
                // use default value
                value = vehicleTypeBaseDefault.getMarkerEnergyLevelIndicatorSteps();
            }

            return value;
        }

    }

}

/*
 * Holds the image URLs and basic fields of a vehicle type and chooses among them. getImageUrl maps
 * an ImageType to one URL field. The marker energy methods turn a charge fraction into one of four
 * indicator URLs. An injected Integer decides isDefault.
 */
package app.api.fleetbird;

import app.vehicle.VehicleTypeBase;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * Vehicle type data of the Fleetbird API.
 */
public class FleetbirdVehicleTypeBase implements VehicleTypeBase, Serializable {

    protected int vehicleTypeId;
    protected String model;
    protected String color;

    protected String title;
    protected String driverLicenceClass;

    protected String pinNormalImageURL;
    protected String pinActiveImageURL;

    protected String iconImageURL;
    protected String nearByListImageURL;
    protected String detailViewImageURL;
    protected String brandingImageURL;

    protected String markerBackgroundImageDefaultURL;
    protected String markerBackgroundImageActiveURL;
    protected String markerBackgroundImageClusterURL;

    protected String markerEnergyLevelIndicator25URL;
    protected String markerEnergyLevelIndicator50URL;
    protected String markerEnergyLevelIndicator75URL;
    protected String markerEnergyLevelIndicator100URL;

    @Inject
    protected Integer isDefault;

    @Override
    public String getTitle() {
        return title;
    }

    public boolean isDefault() {
        // Only a positive value counts as default; null, zero or a negative value gives false.
        return isDefault != null && isDefault > 0;
    }

    @Override
    public String getImageUrl(ImageType type) {
        switch (type) {
            case ICON:
                return iconImageURL;
            case DETAIL:
                return detailViewImageURL;
            case NEAR_BY:
                return detailViewImageURL;
            case BRANDING:
                return brandingImageURL;

            case MARKER_BACKGROUND_DEFAULT:
                return markerBackgroundImageDefaultURL;
            case MARKER_BACKGROUND_ACTIVE:
                return markerBackgroundImageActiveURL;
            case MARKER_BACKGROUND_CLUSTER:
                return markerBackgroundImageClusterURL;

            default:
                // Any other ImageType throws instead of returning null.
                throw new IllegalArgumentException(String.format("Type: %s not recognized!", type));
        }
    }

    @Override
    public String getMarkerEnergyLevelIndicatorUrl(float percentage) {
        int steps = getMarkerEnergyLevelIndicatorSteps();
        // Scales the fraction to 1..4 by rounding up and clamping. For example, 0.3 gives
        // ceil(1.2)=2 and the 50 URL, 0 is raised to 1, and 1.5 is capped at 4. A NaN survives
        // ceil, min and max and casts to 0, which reaches the exception.
        switch ((int) Math.max(1, Math.min(steps, Math.ceil(steps * percentage)))) {
            case 1:
                return markerEnergyLevelIndicator25URL;
            case 2:
                return markerEnergyLevelIndicator50URL;
            case 3:
                return markerEnergyLevelIndicator75URL;
            case 4:
                return markerEnergyLevelIndicator100URL;
            default:
                throw new IllegalArgumentException(String.format("Power level: %f out of bounds!", percentage));
        }
    }

    @Override
    public int getMarkerEnergyLevelIndicatorSteps() {
        // Must match the four cases above; a larger value would let the scaled step reach the
        // throwing default.
        return 4;
    }

}

/*
 * Serializable choices for opening a vehicle: billing address, questionnaire form, PIN code and
 * fleet add-ons.
 */
package app.model;

import app.vehicle.VehicleBase;

import com.sysarel.fleetapi.model.FleetAddon;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class ReservationOpenModel implements Serializable {

    public VehicleBase vehicleBase;
    public Integer billingAddressId;
    /**
     * Starts as an empty HashSet. The getter returns this live set, and the setter replaces the
     * reference, even with null.
     */
    private Set<FleetAddon> fleetAddons = new HashSet<>();
    public Questionnaire.Form questionnaireForm;
    public String pinCode;

    public Set<FleetAddon> getFleetAddons() { return fleetAddons; }
    public void setFleetAddons(Set<FleetAddon> value) { fleetAddons = value; }
}

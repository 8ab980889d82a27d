/*
 * Serializable holder pairing a vehicle with a reservation duration in seconds, both nullable.
 */
package app.model;

import app.vehicle.VehicleBase;

import java.io.Serializable;

public class ReservationCreateModel implements Serializable {

    public VehicleBase vehicleBase;
    public Long reservationDurationSeconds;
}

/*
 * Reservation response that also records which car reservation handling type produced it.
 */
package app.communication.responses;

import app.communication.requests.CarReservationHandlingRequest;

public class CarReservationHandlingResponse extends ReservationResponse
{
    public CarReservationHandlingRequest.CarReservationHandlingType requestType;
}

/*
 * Response holding a list of reservations, which starts empty rather than null.
 */
package app.communication.responses;

import app.model.Reservation;

import java.util.ArrayList;

public class ReservationResponse extends BaseResponse
{
    //MARK: - Members

    public ArrayList<Reservation> reservationList = new ArrayList<>();
}

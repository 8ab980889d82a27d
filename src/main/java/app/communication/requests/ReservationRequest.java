/*
 * Builds reservation URLs from string resources with HttpRequestBuilder, filling the user id and,
 * where needed, a reservation id as URL segments, and sends them through executeRequest.
 * customResponseSetup turns the JSON array collected by BaseRequest into Reservation objects, and
 * subclasses reuse userUrl for their own endpoints.
 */
package app.communication.requests;

import app.R;
import app.communication.HttpRequestBuilder;
import app.communication.responses.BaseResponse;
import app.communication.responses.ReservationResponse;
import app.model.Reservation;
import app.model.UserAccount;

import org.json.JSONException;

/**
 * Requests one reservation or the reservation history of the current user; the answer arrives as
 * a ReservationResponse on the bus.
 */
public class ReservationRequest extends BaseRequest {

    public void requestReservation(int reservationId) {
        // Shows errors as a toast by default.
        requestReservation(reservationId, true);
    }

    public void requestReservation(int reservationId, boolean showErrorMessage) {
        executeRequest(userUrl(R.string.url_sub_reservation_detail, requireCurrentUser())
                .injectIdAsUrlSegment(context.getString(R.string.url_param_key_reservationId), reservationId)
                .build(), ReservationResponse.class, showErrorMessage);
    }

    /**
     * Throws IllegalStateException when no user is logged in.
     */
    public void requestReservationHistory() {
        executeRequest(userUrl(R.string.url_sub_reservation_history, requireCurrentUser()).build(),
                ReservationResponse.class, true);
    }

    protected HttpRequestBuilder userUrl(int urlSubResource, UserAccount user) {
        // The segment key is itself a string resource, and it names the URL segment that receives
        // the user's id.
        return new HttpRequestBuilder(context.getString(urlSubResource), context)
                .injectIdAsUrlSegment(context.getString(R.string.url_param_key_userId), user.getUserId());
    }

    @Override
    protected void customResponseSetup(BaseResponse response, ResponseBuilder responseBuilder) throws JSONException {
        if (response instanceof ReservationResponse) {
            final ReservationResponse reservationResponse = (ReservationResponse) response;

            boolean hasValidData = (responseBuilder.responseData != null
                    && responseBuilder.responseData.length() > 0);
            // Replaces the flag set by BaseRequest: an answer with no error but a missing or empty
            // array, such as an empty body or [], counts as a failure.
            reservationResponse.setSuccess(responseBuilder.error == null && hasValidData);

            if (hasValidData) {
                for (int i = 0; i < responseBuilder.responseData.length(); i++) {
                    Reservation reservation = Reservation.fromJSON(responseBuilder.responseData.getJSONObject(i));
                    // Entries for which Reservation.fromJSON returns null are skipped, so the list
                    // can be shorter than the array; an entry that is not an object throws
                    // JSONException, which BaseRequest turns into an unexpected error.
                    if (reservation != null) reservationResponse.reservationList.add(reservation);
                }
            }
        }
    }
}

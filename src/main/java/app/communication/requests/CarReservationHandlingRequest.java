/*
 * Builds reservation-changing calls on top of ReservationRequest's userUrl. Each public method
 * picks a URL sub-resource, fills the user and reservation ids, adds the user's position where
 * needed and hands the built request to executeRequest. requestType records the action sent last,
 * and customResponseSetup copies it onto the response after the inherited parsing, so subscribers
 * can tell the answers apart. Rating and picture uploads use a plain BaseResponse instead.
 */
package app.communication.requests;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import app.CarSharingApplication;
import app.R;
import app.communication.HttpRequestBuilder;
import app.communication.RequestManager;
import app.communication.responses.BaseResponse;
import app.communication.responses.CarReservationHandlingResponse;
import app.global.LocationDataProvider;
import app.injection.ApplicationModule;
import app.model.ReservationCreateModel;
import app.model.UserAccount;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Requests that change the state of the current user's reservation; each answer is posted as a
 * CarReservationHandlingResponse tagged with the request's type.
 */
public class CarReservationHandlingRequest extends ReservationRequest {

    public enum CarReservationHandlingType {
        CreateReservation,
        UpdateReservation,
        CancelReservation,
        OpenCar,
        LockCar,
        UnlockCar
    }

    /**
     * isReservationStateAlteringRequestRunning resolves each of these resources to its string and
     * asks the RequestManager whether a request under it is running.
     */
    private static final int[] STATE_ALTERING_URLS = {
            R.string.url_sub_reservation_begin,
            R.string.url_sub_reservation_end,
            R.string.url_sub_car_lock_begin,
            R.string.url_sub_car_lock_end,
            R.string.url_sub_car_open,
            R.string.url_sub_car_quick_open
    };

    @Inject protected LocationDataProvider locationDataProvider;

    /**
     * Overwritten by every send; the worker thread reads it later in customResponseSetup.
     */
    private CarReservationHandlingType requestType;

    public CarReservationHandlingRequest() {
        // The superclass constructor has already injected; this call also sets
        // locationDataProvider.
        ApplicationModule.getComponent().inject(this);
    }

    public static boolean isReservationStateAlteringRequestRunning(Context context) {
        RequestManager requestManager = CarSharingApplication.requestManager();
        for (int url : STATE_ALTERING_URLS) {
            // Returns at the first running URL; false when none of the listed URLs is running.
            if (requestManager.isRequestRunning(context.getString(url))) return true;
        }
        return false;
    }

    public void createReservation(ReservationCreateModel model) {
        HttpRequestBuilder builder = userUrl(R.string.url_sub_reservation_begin, requireCurrentUser())
                .setOperationType(HttpRequestBuilder.HttpRequestOperationType.Post)
                .appendParameter("carId", model.vehicleBase.getVehicleId());
        // When the duration is null the parameter is left out.
        if (model.reservationDurationSeconds != null) {
            builder.appendParameter("reservationDuration", model.reservationDurationSeconds);
        }
        // Errors are shown as a toast for creation, cancellation, lock and unlock, but not for
        // update.
        send(CarReservationHandlingType.CreateReservation, appendPosition(builder), true);
    }

    public void updateReservation(long reservationId) {
        // No operation type is set here, so the builder's default applies, and no position is
        // added.
        send(CarReservationHandlingType.UpdateReservation,
                reservationUrl(R.string.url_sub_reservation_detail, reservationId), false);
    }

    public void cancelReservation() {
        send(CarReservationHandlingType.CancelReservation,
                appendPosition(currentReservationUrl(R.string.url_sub_reservation_end)), true);
    }

    public void lockCar() {
        send(CarReservationHandlingType.LockCar,
                appendPosition(currentReservationUrl(R.string.url_sub_car_lock_begin)), true);
    }

    public void unlockCar() {
        send(CarReservationHandlingType.UnlockCar,
                appendPosition(currentReservationUrl(R.string.url_sub_car_lock_end)), true);
    }

    public void rateReservation(long reservationId, int rating) {
        // The answer is a plain BaseResponse, so no type is attached and errors are never shown as
        // a toast.
        executeRequest(reservationUrl(R.string.url_sub_reservation_rating, reservationId)
                .setOperationType(HttpRequestBuilder.HttpRequestOperationType.Post)
                .appendParameter("rating", rating)
                .build(), BaseResponse.class, false);
    }

    public void sendAfterRentalPictures(long reservationId, String[] pictures) {
        executeRequest(reservationUrl(R.string.url_sub_reservation_pictures, reservationId)
                .setOperationType(HttpRequestBuilder.HttpRequestOperationType.Post)
                .appendParameter("pictures", pictures)
                .build(), BaseResponse.class, false);
    }

    private HttpRequestBuilder reservationUrl(int urlSubResource, long reservationId) {
        // The user's id fills its segment through userUrl, then the given reservation id fills its
        // own.
        return userUrl(urlSubResource, requireCurrentUser())
                .injectIdAsUrlSegment(context.getString(R.string.url_param_key_reservationId), (int) reservationId);
    }

    private HttpRequestBuilder currentReservationUrl(int urlSubResource) {
        UserAccount user = requireCurrentUser();
        // Takes the reservation id stored on the current user, so cancel, lock and unlock act on
        // that reservation.
        return userUrl(urlSubResource, user)
                .injectIdAsUrlSegment(context.getString(R.string.url_param_key_reservationId), user.getReservationId())
                .setOperationType(HttpRequestBuilder.HttpRequestOperationType.Post);
    }

    private HttpRequestBuilder appendPosition(HttpRequestBuilder builder) {
        LatLng position = locationDataProvider.getUserPosition();
        // Without a known position the lat and lon parameters are left out.
        if (position != null) {
            builder.appendParameter("lat", position.latitude).appendParameter("lon", position.longitude);
        }
        return builder;
    }

    private void send(CarReservationHandlingType type, HttpRequestBuilder builder, boolean showErrorMessage) {
        // Set before executeRequest, so the task it queues reads this call's type.
        requestType = type;
        executeRequest(builder.build(), CarReservationHandlingResponse.class, showErrorMessage);
    }

    @Override
    protected void customResponseSetup(BaseResponse response, ResponseBuilder responseBuilder) throws JSONException {
        super.customResponseSetup(response, responseBuilder);
        // Only a CarReservationHandlingResponse receives the type; the BaseResponse answers for
        // rating and pictures are left as they are.
        if (response instanceof CarReservationHandlingResponse) {
            ((CarReservationHandlingResponse) response).requestType = requestType;
        }
    }
}

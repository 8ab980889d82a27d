/*
 * Opens a reserved car, or starts a quick rental, behind an SMS two-factor dialog and reports the
 * outcome through the callback. openCar builds the request body from the model, then picks a
 * reservation type and endpoint URL based on quickRental. It registers that URL as running and
 * shows the dialog. The cancel, success and failure paths each unregister the same URL before
 * calling back.
 */
package app.handler

import androidx.appcompat.app.AppCompatActivity
import app.CarSharingApplication
import app.R
import app.communication.requests.CarReservationHandlingRequest
import app.communication.responses.CarReservationHandlingResponse
import app.extension.toLegacyReservation
import app.model.ReservationOpenModel
import app.model.SpotcarError
import com.sysarel.businesscomponents.twofactorauth.TwoFactorAuthSmsDialog
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import com.sysarel.fleetapi.model.ReservationRequestBody

object ReservationHandler {

    /**
     * Keys into model.questionnaireForm; a null form or a missing key makes the answer false.
     */
    private const val QUESTION_DRIVE_LICENCE = "isDriversLicenceWithUser"
    private const val QUESTION_VEHICLE_CLEAN = "isVehicleClean"

    /**
     * Generates Java overloads so Java callers can omit quickRental and callback.
     */
    @JvmOverloads
    fun openCar(activity: AppCompatActivity, model: ReservationOpenModel, quickRental: Boolean = false,
                callback: (finished: Boolean, response: CarReservationHandlingResponse?) -> Unit = { _, _ -> }) {
        val currentUser = CarSharingApplication.userDataProvider().getCurrentUser()

        val response = CarReservationHandlingResponse().apply {
            requestType = CarReservationHandlingRequest.CarReservationHandlingType.OpenCar
        }

        val body = ReservationRequestBody().apply {
            addressId = model.billingAddressId?.toLong()
            bookFleetAddons = model.fleetAddons?.map { it -> it.fleetAddonId }
            driversLicenceWithUser = model.questionnaireForm?.get(QUESTION_DRIVE_LICENCE) ?: false
            carClean = model.questionnaireForm?.get(QUESTION_VEHICLE_CLEAN) ?: false
            userId = null
        }

        val type: TwoFactorAuthSmsDialog.ReservationType
        val url: String
        if (quickRental) {
            // Only the quick-rental body carries the car id; the open path instead takes the user
            // id and reservation id into both the type and the URL.
            body.carId = model.vehicleBase.getVehicleId()
            type = TwoFactorAuthSmsDialog.ReservationType.QuickRental(body)
            url = activity.resources.getString(R.string.url_api) + "/reservations/quickRental/"
        } else {
            // A null reservationId becomes 0L for the dialog type.
            type = TwoFactorAuthSmsDialog.ReservationType.OpenVehicle(currentUser.reservationId?.toLong() ?: 0L, currentUser.userId, body)
            url = activity.resources.getString(R.string.url_api) + "/users/${currentUser.userId}/reservations/${currentUser.reservationId}/car/open"
        }
        // Registered before the dialog appears, so the URL stays marked as running until one of
        // the three dialog outcomes removes it.
        CarSharingApplication.requestManager().registerRunningRequest(url)

        val tfaDialog = TwoFactorAuthSmsDialog(
                phoneNumber = currentUser.mobilePhone ?: "",
                type = type
        )
        // Cancel reports finished=false with no response, unlike success and failure, which both
        // report finished=true.
        tfaDialog.onCancel = {
            CarSharingApplication.requestManager().unregisterRunningRequest(url)
            callback(false, null)
        }
        tfaDialog.openVehicle(
                activity.supportFragmentManager,
                success = { reservation ->
                    response.setSuccess(true)

                    if(reservation?.toLegacyReservation()?.let { it -> response.reservationList.add(it) } == null) {
                        response.error = SpotcarError.UnexpectedError()
                    }

                    CarSharingApplication.requestManager().unregisterRunningRequest(url)
                    callback(true, response)
                },
                failure = { error ->
                    response.setSuccess(false)
                    var responseError: SpotcarError? = null
                    error?.code?.let {
                        // An error carrying a code keeps its code, key and message; a null error
                        // or a null code falls back to UnexpectedError below.
                        responseError =  SpotcarError(it, error.key, error.message)
                    }
                    if (responseError == null) {
                        responseError = SpotcarError.UnexpectedError()
                    }
                    response.error = responseError!!
                    activity.showNotificationBanner(
                            anchorView = activity.window.decorView.findViewById(android.R.id.content),
                            title = activity.getString(R.string.alert_error_title),
                            message = response.error.message,
                            type = FleetBanner.BannerType.Error
                    )
                    CarSharingApplication.requestManager().unregisterRunningRequest(url)
                    callback(true, response)
                }
        )
    }
}

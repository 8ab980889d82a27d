/*
 * Chooses and starts the screens shown after a rental ends, running the first enabled step from
 * this list: a vehicle status report with camera capture, an after-rental picture screen, a
 * demographic survey, or rating. When the status report is enabled, it builds a summary of
 * numbered photo slots, registers callbacks on VehicleStatusReportFragment and opens the camera.
 * It moves to the report only once the camera dialog is dismissed. The survey and rating paths all
 * end in navigateNextRating, which picks the rating or conclusion screen from the remote rating
 * flag.
 */
package app.handler

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.R
import app.common.FleetLocalConfig
import app.fragment.BasePanelFragmentDirections
import app.fragment.VehicleStatusReportFragment
import app.model.Reservation
import app.model.UserAccount
import app.survey.SurveyHandler
import app.tracking.AnalyticsWrapper
import com.sysarel.businesscomponents.configuration.CustomerConfiguration
import com.sysarel.businesscomponents.vehiclestatusreport.SummaryInfo
import com.sysarel.businesscomponents.vehiclestatusreport.SummaryItemInfo
import com.sysarel.customcomponents.extension.getStringIdentifier
import com.sysarel.fleetapi.extension.toJson
import com.sysarel.fleetapi.repository.reservation.LatLng

object AfterRentalNavigationHandler {

    fun startAfterRentalFlow(
        activity: Activity,
        previousReservationId: Long,
        previousReservation: Reservation,
        userPosition: LatLng,
        user: UserAccount,
        analytics: AnalyticsWrapper,
        remoteConfig: CustomerConfiguration,
        localConfig: FleetLocalConfig
    ) {
        // The controller is looked up once here and captured by the callbacks below, so navigation
        // that runs later still targets the panel host.
        val navController = Navigation.findNavController(activity, R.id.nav_host_fragment_panel)

        // The checks run in priority order: the local report flag wins over the remote picture
        // flag, which wins over the survey flag, and only one branch runs.
        if (localConfig.isVehicleStatusReportAfterRentalEnabled()) {
            val summaryInfo = buildSummaryInfo(
                context = activity,
                fleetConfig = localConfig,
                reservation = previousReservation,
                user = user,
                userPosition = userPosition
            )

            // These directions are built now but used only inside the camera dismiss callback,
            // which adds the captured media to their arguments.
            val directions =
                BasePanelFragmentDirections.actionBasePanelFragmentToFragmentVehicleStatusReport(
                    summaryInfo = summaryInfo,
                    allowCancelReservation = false,
                    totalImages = localConfig.vehicleStatusReportAfterRentalTotalPictures(),
                    reservationId = previousReservationId
                )

            // After a successful report, show the survey only when it is enabled
            VehicleStatusReportFragment.onSuccess = {
                if (remoteConfig.remoteConfig.dft.enabled) {
                    // onSuccess is a single assignable slot, so this handler replaces any earlier
                    // one, and when the survey is disabled a successful report triggers no
                    // navigation from here.
                    SurveyHandler.show(
                        activity as AppCompatActivity,
                        previousReservationId,
                        user.uuid,
                        {
                            // When the survey finishes, this goes to the rating screen if rating
                            // is enabled and to the conclusion screen otherwise, both for the
                            // previous reservation.
                            navigateNextRating(
                                remoteConfig.remoteConfig.reservation.rating,
                                navController,
                                BasePanelFragmentDirections.actionBasePanelFragmentToRatingFragment(
                                    previousReservationId
                                ),
                                BasePanelFragmentDirections.actionBasePanelFragmentToReservationConclusionFragment(
                                    previousReservationId
                                )
                            )
                        },
                        remoteConfig.remoteConfig.dft.demographicSurveyUrl,
                        remoteConfig.remoteConfig.dft.demographicPrivacyUrl
                    )
                }
            }

            // Failures are ignored here
            VehicleStatusReportFragment.onFailure = {
            }

            // The camera screen is tracked before the dialog opens, not when the report screen
            // appears.
            analytics.trackScreen("Vehicle Status Report - Camera")
            // The camera dialog only hands over the captured media when it is dismissed, so
            // navigation to the report screen runs then, with the media in its arguments.
            CameraHandler.openCamera(
                activity = activity as AppCompatActivity,
                cameraMediaList = CameraHandler.getCameraMedia(summaryInfo)
            ) { cameraMediaList ->
                val arguments = directions.arguments
                // The media the user captured travels to the report screen as a JSON string under
                // the "cameraMediaList" key.
                arguments.putString(
                    "cameraMediaList",
                    cameraMediaList.toJson()
                )
                // Navigating with the action id and this bundle delivers the added media entry
                // along with the generated arguments.
                navController.navigate(directions.actionId, arguments)
            }
        } else if (remoteConfig.remoteConfig.reservation.afterRentalPicture) {
            // This branch passes only the reservation id, and no survey or rating step is started
            // from here.
            navController.navigate(
                BasePanelFragmentDirections.actionBasePanelFragmentToAfterRentalPictureFragment(
                    reservationId = previousReservationId
                )
            )
        } else if (remoteConfig.remoteConfig.dft.enabled) {
            // This is the same survey launch as in the report success callback, used when neither
            // the report nor the picture step is enabled.
            SurveyHandler.show(
                activity as AppCompatActivity,
                previousReservationId,
                user.uuid,
                {
                    // This uses the same rating-or-conclusion choice that follows the survey in
                    // the report flow.
                    navigateNextRating(
                        remoteConfig.remoteConfig.reservation.rating,
                        navController,
                        BasePanelFragmentDirections.actionBasePanelFragmentToRatingFragment(
                            previousReservationId
                        ),
                        BasePanelFragmentDirections.actionBasePanelFragmentToReservationConclusionFragment(
                            previousReservationId
                        )
                    )
                },
                remoteConfig.remoteConfig.dft.demographicSurveyUrl,
                remoteConfig.remoteConfig.dft.demographicPrivacyUrl
            )
        } else {
            // When no earlier step is enabled, the flow goes straight to rating or conclusion.
            navigateNextRating(
                remoteConfig.remoteConfig.reservation.rating,
                navController,
                BasePanelFragmentDirections.actionBasePanelFragmentToRatingFragment(
                    previousReservationId
                ),
                BasePanelFragmentDirections.actionBasePanelFragmentToReservationConclusionFragment(
                    previousReservationId
                )
            )
        }
    }


    /**
     * A true flag selects successDirections and a false flag selects failureDirections; for
     * example, with rating off every caller here lands on the reservation conclusion screen.
     */
    fun navigateNextRating(
        ratingEnabled: Boolean,
        navController: NavController,
        successDirections: NavDirections,
        failureDirections: NavDirections
    ) {
        navController.navigate(
            if (!ratingEnabled) failureDirections
            else successDirections
        )
    }

    /**
     * Builds one photo slot per configured picture with ids 1..N, where each text comes from a
     * resource named by a prefix (itself read from string resources) plus the slot index; for
     * example, with 3 pictures, slot 2 uses the title prefix followed by "2".
     */
    private fun buildSummaryInfo(
        context: Context, fleetConfig: FleetLocalConfig, reservation: Reservation,
        user: UserAccount, userPosition: LatLng
    ): SummaryInfo {
        val summaryItemInfoList: ArrayList<SummaryItemInfo> = ArrayList()
        val titlePrefix: String =
            context.resources.getString(R.string.vehicle_status_report_after_rental_title_prefix)
        val subtitlePrefix: String =
            context.resources.getString(R.string.vehicle_status_report_after_rental_subtitle_prefix)
        val hintPrefix: String =
            context.resources.getString(R.string.vehicle_status_report_after_rental_hint_prefix)

        val totalPictures: Int = fleetConfig.vehicleStatusReportAfterRentalTotalPictures()
        // A count of zero or below yields an empty slot list.
        if (totalPictures > 0) {
            for (i in 1..totalPictures) {
                // file is null because no picture has been taken for the slot yet.
                summaryItemInfoList.add(
                    SummaryItemInfo(
                        id = i,
                        title = context.getStringIdentifier(titlePrefix + i, ""),
                        subtitle = context.getStringIdentifier(subtitlePrefix + i, ""),
                        hint = context.getStringIdentifier(hintPrefix + i, ""),
                        file = null
                    )
                )
            }
        }

        // The user id and car id are widened to Long to fit the summary fields.
        return SummaryInfo(
            user.userId.toLong(), userPosition, reservation.id,
            reservation.carId.toLong(), summaryItemInfoList
        )
    }


}

/*
 * Exposes feature flags and picture counts as typed getters. Each getter reads a boolean or
 * integer resource through the given context on every call, with no caching. The values therefore
 * follow whatever resource set applies to that context.
 */
package app.common

import android.content.Context
import app.R

class FleetLocalConfig(private val context: Context) {

    fun isVehicleStatusReportBeforeRentalEnabled(): Boolean {
        return context.resources.getBoolean(R.bool.config_vehicle_status_report_before_rental_enabled)
    }

    fun isVehicleStatusReportAfterRentalEnabled(): Boolean {
        return context.resources.getBoolean(R.bool.config_vehicle_status_report_after_rental_enabled)
    }

    /**
     * Both picture-count getters return the configured integer as is; no range check is applied
     * here.
     */
    fun vehicleStatusReportBeforeRentalTotalPictures(): Int {
        return context.resources.getInteger(R.integer.config_vehicle_status_report_before_rental_total_pictures)
    }

    fun vehicleStatusReportAfterRentalTotalPictures(): Int {
        return context.resources.getInteger(R.integer.config_vehicle_status_report_after_rental_total_pictures)
    }

    fun isIxrerexVerificationEnabled() : Boolean {
        return context.resources.getBoolean(R.bool.feature_ixrerex_verification)
    }

    fun isShortNativeRegistrationPayPalPaymentEnabled(): Boolean {
        return context.resources.getBoolean(R.bool.config_short_native_registration_paypal_payment_enabled)
    }

    /**
     * Reads the config_quick_open_enabled resource.
     */
    fun isQuickRentalEnabled(): Boolean {
        return context.resources.getBoolean(R.bool.config_quick_open_enabled)
    }

    fun isShortNativeRegistrationGooglePayEnabled(): Boolean {
        return context.resources.getBoolean(R.bool.config_short_native_registration_google_pay_enabled)
    }
}

package app.util

/**
 * Preference keys, broadcast actions and reservation extras shared across the app; changing a
 * value stops lookups of data already stored or sent under the old string.
 */
object Keys {

    /**
     * Broadcast sent to indicate that a reservation has been updated.
     */
    const val BROADCAST_RESERVATION_UPDATED = "app.RESERVATION_UPDATED"

    /**
     * Name of shared preference file
     */
    const val SHARED_PREFS_FILE = "spotcar_shared_prefs"

    /**
     * Shared preference key for the login access token associated with api version 1
     */
    const val USER_ACCESS_TOKEN_V1 = "user_access_token"

    /**
     * Shared preference key for the login access token associated with api version 4
     */
    const val USER_ACCESS_TOKEN_V4 = "user_access_token_v4"

    /**
     * Shared preference key for unique user identifier
     */
    const val USER_ID = "user_id"

    /**
     * Shared preference key for unique user reference
     */
    const val USER_REFERENCE = "user_reference"

    /**
     * Shared preference key for first name
     */
    const val USER_FIRST_NAME = "user_first_name"

    /**
     * Shared preference key for last name
     */
    const val USER_LAST_NAME = "user_last_name"

    /**
     * Shared preference key for mail address
     */
    const val USER_MAIL_ADDRESS = "user_mail_address"

    /**
     * Shared preference key for the user's current reservation id
     */
    const val USER_RESERVATION_ID = "user_reservation_id"

    /**
     * Shared preference key for the current tariff/rate
     */
    const val USER_TARIFF = "user_tariff"

    /**
     * Shared preference key for bonus credit
     */
    const val USER_BONUS = "user_bonus"

    /**
     * Shared preference key whether the account has been activated
     */
    const val USER_ACCOUNT_ACTIVE = "user_is_account_active"

    /**
     * Server time of user
     */
    const val USER_SERVER_TIME = "user_server_time"

    /**
     * Difference between user's local time and server time
     */
    const val USER_LOCAL_TIME_DIFFERENCE = "user_local_time_difference"

    /**
     * Reservation id used to store and retrieve a specific reservation
     */
    const val RESERVATION_ID = "RESERVATION_ID"

    /**
     * The RESERVATION_ keys below are uppercase and match their constant names, unlike the
     * lowercase user_ preference keys above.
     */
    const val RESERVATION_PIN = "RESERVATION_PIN"

    const val RESERVATION_OPEN_PIN = "RESERVATION_OPEN_PIN"

    const val RESERVATION_START_TIME = "RESERVATION_START_TIME"

    const val RESERVATION_END_TIME = "RESERVATION_END_TIME"

    const val RESERVATION_USAGE_TIME = "RESERVATION_USAGE_TIME"

    const val RESERVATION_OPEN_CALL_SUCCESSFUL_TIME = "RESERVATION_OPEN_CALL_SUCCESSFUL_TIME"

    const val RESERVATION_DISTANCE = "RESERVATION_DISTANCE"

    const val RESERVATION_COST = "RESERVATION_COST"

    const val RESERVATION_CAR_ID = "RESERVATION_CAR_ID"

    const val RESERVATION_DAMAGE_DESCRIPTION = "RESERVATION_DAMAGE_DESCRIPTION"

    const val RESERVATION_LICENSE_PLATE = "RESERVATION_LICENSE_PLATE"

    /**
     * Shared preference key if car is in 'park' mode
     */
    const val IS_PARK_MODE_ENABLED = "IS_PARK_MODE_ENABLED"
}

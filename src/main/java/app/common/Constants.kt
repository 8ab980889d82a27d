/*
 * Holds shared string keys: font asset file names, user activity keys, adjust keys and a
 * shared-preferences key.
 */
package app.common

/**
 * Every member is a const val, so its value is inlined into callers at compile time.
 */
object Constants {
    //fonts
    const val FONT_LIGHT = "averta_regular.otf"
    const val FONT_SEMIBOLD = "averta_semibold.otf"
    const val FONT_BOLD = "averta_bold.otf"
    const val FONT_BLACK = "averta_black.otf"

    //user activity constants
    const val CONST_USER_ID = "userId"
    const val CONST_LOCATION_ID = "locationId"

    //adjust
    const val ADJUST_CUSTOMER_REFERENCE = "customer_reference"
    const val ADJUST_DEEPLINK = "deeplink"
    const val ADJUST_DEVICE_LATITUDE = "device_latitude"
    const val ADJUST_DEVICE_LONGITUDE = "device_longitude"
    const val ADJUST_CAR_ID = "carId"
    const val ADJUST_CUSTOMER_ID = "customerId"

    // SHARED PREFERENCES
    const val SHARED_PREFS_QR_INTRO_SHOWN = "qr.intro.shown"
}

/*
 * Groups the fixed strings used as analytics names into four nested objects: event names,
 * parameter names, screen identifiers and menu identifiers. A caller picks the constant from the
 * object that matches its role, so entries with the same text stay apart by where they are used,
 * not by their value. Every member is a const val, so its text is copied into each calling class
 * at compile time, and a changed value reaches callers only once they are rebuilt.
 */
package app.tracking

/**
 * Defines constants used for analytics tracking.
 *
 * Keys for events, parameters, screen ids, menu ids.
 */
object AnalyticsConstants {

    /**
     * Event names. The recorded key is the exact string, with its spelling and capitals, such as
     * Deeplink in DEEP_LINK_OPENED, not the constant's name. All values in this object differ from
     * one another.
     */
    object Event {

        const val QUICK_OPEN_BUTTON = "Quick open button"
        const val RESERVED_BUTTON = "Reserved button"
        const val CUSTOM_RESERVATION_DURATION = "Custom Reservation Duration"
        const val APP_ACTIVATED = "App Activated"

        const val DEEP_LINK_OPENED = "Deeplink Opened"

        const val START_REGISTRATION = "Start Registration"
        const val END_REGISTRATION = "End Registration"

        const val RIDE_STARTED = "Ride Started"
        const val RIDE_ENDED = "Ride Ended"

        /**
         * LOGIN and LOGOUT share their text with MenuId.LOGIN and MenuId.LOGOUT, and LOGIN also
         * matches ScreenId.LOGIN, so these values cannot be told apart by text alone.
         */
        const val LOGIN = "Login"
        const val LOGOUT = "Logout"

        const val IN_APP_NOTIFICATION_READ_MORE = "In app Notification - Read more"
        const val IN_APP_NOTIFICATION_DISMISSED = "In app Notification - Dismissed"

        const val CONTACT_SUPPORT = "Contact Support"

        const val GPS_DENIED = "GPS Denied"
        const val GPS_GRANTED = "GPS Granted"

        const val SHARE_THIS_APP = "Share this app"

        const val LOCATE_BUTTON = "Locate Button"

        const val SCREEN_BEING_CALLED = "Screen being called"
        const val MENU_OPTIONS_CHOSEN = "Menu options chosen"
    }

    /**
     * Parameter names attached to an event. Each key is the exact string, spaces and capitals
     * included.
     */
    object Parameter {

        const val USER_ID = "User ID"
        const val CUSTOMER_REFERENCE = "Customer Reference"

        const val RESERVATION_ID = "Reservation ID"
        const val DURATION = "Duration"

        /**
         * A position is written as two separate keys, one for latitude and one for longitude.
         */
        const val LATITUDE = "Latitude"
        const val LONGITUDE = "Longitude"

        const val SCREEN = "Screen"

        const val DEEPLINK = "Deeplink"

        const val SUPPORT_METHOD = "Support Method"

        const val NOTIFICATION_ID = "Notification ID"

        const val MENU_ITEM = "Menu Item"
    }

    /**
     * Screen identifiers, whose text often differs from the constant's name:
     * PAYMENT_PROFILES_PAYMENT_METHOD_TYPE_SELECTION is Add Payment Method and
     * PAYMENT_PROFILES_METHOD_OVERVIEW is Select Payment Method. Search by value when tracing a
     * screen.
     */
    object ScreenId {
        /**
         * These are four distinct identifiers, and nothing in this object links the numbered ones
         * to the plain one.
         */
        const val CUSTOM_WEB_VIEW_1 = "Custom Web View Content 1"
        const val CUSTOM_WEB_VIEW_2 = "Custom Web View Content 2"
        const val CUSTOM_WEB_VIEW_3 = "Custom Web View Content 3"
        const val CUSTOM_WEB_VIEW = "Custom Web View"

        const val REGISTRATION = "Registration"
        const val REGISTRATION_SUCCESS = "Registration - Success"

        const val DAMAGE_REPORT_LIST = "Damage Report List"
        const val DAMAGE_REPORT = "Damage Report"

        const val MAP = "Map"
        const val MENU = "Menu"
        const val INFO = "Info"
        const val POINT_OF_INTEREST = "Point of Interest"
        const val INCENTIVE_TERRITORY_ZONE = "Incentive Territory Zone"
        const val OPEN_VEHICLE = "Open Vehicle"
        const val NEARBY_LIST = "Nearby Vehicle List"
        const val HARDWARE_ACTIONS = "Hardware Actions"

        const val INTRO = "Intro"
        const val LOGIN = "Login"

        const val RESTORE_PASSWORD = "Restore Password"
        const val IMPRINT = "Imprint"
        const val HELP = "Help"
        const val TERMS_OF_SERVICE = "Terms of Service Sheet"
        const val SAFETY_INSTRUCTIONS = "Safety Instructions"

        const val QR_SCANNER = "QR Scanner"
        const val QR_SCANNER_INTRO = "QR Scanner Intro"

        /**
         * The reservation screens share the prefix Reservation followed by a dash.
         * RESERVATION_HISTORY has no dash, so a search on that prefix skips it.
         */
        const val RESERVATION_DETAIL = "Reservation - Detail"
        const val RESERVATION_DURATION_PICKER = "Reservation - Duration Picker"
        const val RESERVATION_COUNTDOWN = "Reservation - Countdown"
        const val RESERVATION_IN_RIDE = "Reservation - In Ride"
        const val RESERVATION_SUMMARY = "Reservation - Summary"
        const val RESERVATION_RATING = "Reservation - Rating"
        const val RESERVATION_VEHICLE_CHECK = "Reservation - Vehicle Check"

        const val PROFILE = "Profile"
        const val RESERVATION_HISTORY = "Reservation History"

        const val PRIVACY_SETTINGS = "Privacy Settings"

        const val VEHICLE_STATUS_REPORT_CAMERA = "Vehicle Status Report - Camera"
        const val VEHICLE_STATUS_REPORT_SUMMARY = "Vehicle Status Report - Summary"

        const val REGISTRATION_PAYMENT = "Registration - Payment"
        const val REGISTRATION_PAYMENT_SUCCESS = "Registration - Payment - Success"
        const val PAYMENT_PROFILES_OVERVIEW = "Payment Profile Overview"
        const val PAYMENT_PROFILES_DETAILS = "Payment Profile Detail"
        const val PAYMENT_PROFILES_ADDRESS = "Payment Profile Address"

        const val PAYMENT_PROFILES_PAYMENT_METHOD_TYPE_SELECTION = "Add Payment Method"
        const val PAYMENT_PROFILES_METHOD_OVERVIEW = "Select Payment Method"
        const val PAYMENT_PROFILES_ADD_CREDIT_CARD = "Add Payment Method - Credit Card"
        const val PAYMENT_PROFILES_ADD_DEBIT_CARD = "Add Payment Method - Direct Debit"

        const val RESERVATION_AFTER_RENTAL_PICTURE = "Reservation - After Rental Picture"
        const val TWO_FACTOR_AUTHENTICATION = "Two Factor Authentication"
        const val VIDEO_VERIFICATION = "Video Verification"

        /**
         * The overview and detail values use the plural Subscriptions, while the other four use
         * the singular Subscription. A prefix search on one form therefore misses the other.
         */
        const val SUBSCRIPTION_OVERVIEW_SCREEN = "Subscriptions Overview"
        const val SUBSCRIPTION_DETAIL_SCREEN = "Subscriptions Detail"
        const val SUBSCRIPTION_CANCELLING_CONFIRMATION = "Subscription Cancelling confirmation"
        const val SUBSCRIPTION_CONNECTION_ERROR = "Subscription Error connection"
        const val SUBSCRIPTION_SUCCESS_FEEDBACK = "Subscription Success Feedback"
        const val SUBSCRIPTION_EMPTY_STATE = "Subscription Empty State"
    }

    /**
     * Menu identifiers. Info, Intro, Login, Profile and Imprint have the same text as screen
     * identifiers. PRIVACY_SETTINGS is Privacy here but Privacy Settings as a screen, and
     * PAYMENT_PROFILE is the plural Payment Profiles.
     */
    object MenuId {
        const val INFO = "Info"
        const val INTRO = "Intro"
        const val LOGIN = "Login"
        const val LOGOUT = "Logout"
        const val REGISTER = "Register"

        const val MEMBERSHIP = "Membership"

        const val PROFILE = "Profile"
        const val MY_RESERVATIONS = "My Reservations"
        const val PRIVACY_SETTINGS = "Privacy"
        const val PAYMENT_PROFILE = "Payment Profiles"

        const val IMPRINT = "Imprint"
        const val FAQ = "FAQ"

        /**
         * These are three numbered entries with fixed text, and nothing in this object ties them
         * to particular menu content.
         */
        const val ADDITIONAL_ITEM_1 = "Additional Item 1"
        const val ADDITIONAL_ITEM_2 = "Additional Item 2"
        const val ADDITIONAL_ITEM_3 = "Additional Item 3"
    }
}

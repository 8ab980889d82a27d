package app.tracking;

/**
 * Interface enforcing a trackUiScreen() method in conjunction with a ScreenIdentifier for all Activities and Fragments that are considered screens in the Fleet.
 */
public interface TraceableScreen {

    /**
     * Implementations report themselves with their own ScreenIdentifier; TrackingManager forwards
     * the identifier unchanged to each enabled tracker.
     */
    void trackUiScreen();

    // Unique names (considered IDs) for each screen as required in tracking.
    enum ScreenIdentifier {
        MAP("Map"),
        DAMAGE_REPORT("Damage Report"),
        LOGIN("Login"),
        MENU("Menu"),
        NEARBY_LIST("Nearby List"),
        QR_READER("QR Scanner"),
        TRIP_CONCLUSION("Trip Summary"),
        RESERVATION_RATING("Reservation Rating"),
        RESERVATION_HISTORY("Reservation History"),
        INTRO("Intro"),
        HELP("Help"),
        INFO("Info"),
        IMPRINT("Imprint"),
        REGISTRATION("Registration"),
        RESTORE_PASSWORD("Restore Password"),
        QUICK_ACCESS("Quick Access"),
        CONTACT("Contact"),
        AFTER_RENTAL_PICTURE("After Rental Picture"),
        REGISTRATION_SIGN_UP("Registration Sign Up"),
        REGISTRATION_PAYMENT_METHOD("Registration Payment Method"),
        REGISTRATION_SUCCESSFUL("Registration Successful");

        /**
         * The display string passed to the constructor, not the enum constant name; QR_READER, for
         * example, reports "QR Scanner".
         */
        public final String name;

        ScreenIdentifier(String screenName) {
            this.name = screenName;
        }
    }
}

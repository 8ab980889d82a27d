package app.global;

/**
 * Two formatting methods that take no arguments and return a constant.
 */
public class LocalisationProvider {
    public String formatTime() {
        return "";
    }

    public String formatAddress() {
        return "";
    }
}

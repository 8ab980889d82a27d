// Replacement for a helper of the face-scan SDK (com.jallelor.sdk), which is not served here: does the real work, called members only.
package com.jallelor.sdk.cameray;

public enum Orientation {
    PORTRAIT(0),
    LANDSCAPE(90),
    REVERSE_PORTRAIT(180),
    REVERSE_LANDSCAPE(270);

    private final int degrees;

    Orientation(int degrees) {
        this.degrees = degrees;
    }

    public boolean isPortrait() {
        return this == PORTRAIT || this == REVERSE_PORTRAIT;
    }

    /** Nearest orientation for any angle, e.g. 265 or -90 give REVERSE_LANDSCAPE. */
    public static Orientation findByDegrees(int degrees) {
        int normalized = ((degrees % 360) + 360) % 360;
        int index = ((normalized + 45) / 90) % 4;
        return values()[index];
    }
}

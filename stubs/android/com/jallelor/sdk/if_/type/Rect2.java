// Replacement for a helper of the face-scan SDK (com.jallelor.sdk), which is not served here: does the real work, called members only.
package com.jallelor.sdk.if_.type;

public final class Rect2 {
    private static final String COLOURS = "01mrygcb";

    private Rect2() {
    }

    /** Index of a flash colour character, or -1 for an unknown one. */
    public static int indexOf(char colour) {
        return COLOURS.indexOf(colour);
    }
}

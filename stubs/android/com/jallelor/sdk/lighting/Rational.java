// Replacement for a helper of the face-scan SDK (com.jallelor.sdk), which is not served here: does the real work, called members only.
package com.jallelor.sdk.lighting;

public class Rational {

    /** Parses "numerator/denominator", e.g. "1/50" gives 0.02; null when either part is not a number. */
    public Double parse(String value) {
        String[] parts = value.split("/");
        if (parts.length != 2) {
            return null;
        }
        try {
            return Double.parseDouble(parts[0].trim()) / Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

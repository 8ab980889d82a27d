// Replacement for ML Kit's Barcode (ML Kit is not served here): one code that ZXing found in a frame.
package com.google.mlkit.vision.barcode;

public final class Barcode {
    private final String rawValue;

    Barcode(String rawValue) {
        this.rawValue = rawValue;
    }

    public String getRawValue() {
        return rawValue;
    }
}

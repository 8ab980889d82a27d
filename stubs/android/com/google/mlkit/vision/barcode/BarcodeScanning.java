// Replacement for ML Kit's BarcodeScanning (ML Kit is not served here): hands out a scanner that
// decodes frames with ZXing.
package com.google.mlkit.vision.barcode;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient() {
        return new BarcodeScanner();
    }
}

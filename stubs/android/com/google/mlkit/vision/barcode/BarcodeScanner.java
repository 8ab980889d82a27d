// Replacement for ML Kit's BarcodeScanner (ML Kit is not served here): decodes a frame with ZXing core
// (all formats, trying harder) and answers with a finished Play-services Task: the codes found (an
// empty list when there is none), or the exception of a failed decoding.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class BarcodeScanner {
    private final MultiFormatReader reader = new MultiFormatReader();

    BarcodeScanner() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /**
     * Decodes on the calling thread and finds one code at most; ML Kit detects in the background
     * and returns every code.
     */
    public Task<List<Barcode>> process(InputImage image) {
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.getLuminance(),
                    image.getWidth(), image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            List<Barcode> barcodes = new ArrayList<>();
            barcodes.add(new Barcode(result.getText()));
            return Tasks.forResult(barcodes);
        } catch (ReaderException e) {
            // No readable code in this frame.
            return Tasks.forResult(Collections.<Barcode>emptyList());
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        } finally {
            reader.reset();
        }
    }
}

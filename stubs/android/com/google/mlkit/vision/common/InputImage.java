// Replacement for ML Kit's InputImage (ML Kit is not served here): holds a camera frame's luminance
// (the Y plane of a YUV_420_888 image), turned upright by the frame's rotation, for the ZXing-backed
// BarcodeScanner.
package com.google.mlkit.vision.common;

import android.media.Image;

import java.nio.ByteBuffer;

public final class InputImage {
    private final byte[] luminance;
    private final int width;
    private final int height;

    private InputImage(byte[] luminance, int width, int height) {
        this.luminance = luminance;
        this.width = width;
        this.height = height;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        int rowStride = plane.getRowStride();
        int pixelStride = plane.getPixelStride();
        byte[] y = new byte[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                y[row * width + col] = buffer.get(row * rowStride + col * pixelStride);
            }
        }
        // The SDK accepts only 0, 90, 180 or 270 and throws IllegalArgumentException for any other
        // rotation; here -90 normalizes to 270, and any other value, such as 45, falls to the
        // default branch and leaves the frame unrotated.
        switch ((rotationDegrees % 360 + 360) % 360) {
            case 90:
                return new InputImage(rotate(y, width, height, 90), height, width);
            case 180:
                return new InputImage(rotate(y, width, height, 180), width, height);
            case 270:
                return new InputImage(rotate(y, width, height, 270), height, width);
            default:
                return new InputImage(y, width, height);
        }
    }

    // Clockwise rotation of a width x height luminance array.
    private static byte[] rotate(byte[] src, int width, int height, int degrees) {
        byte[] out = new byte[src.length];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                byte v = src[row * width + col];
                if (degrees == 90) {
                    out[col * height + (height - 1 - row)] = v;
                } else if (degrees == 180) {
                    out[(height - 1 - row) * width + (width - 1 - col)] = v;
                } else {
                    out[(width - 1 - col) * height + row] = v;
                }
            }
        }
        return out;
    }

    public byte[] getLuminance() {
        return luminance;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

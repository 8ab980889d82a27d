/*
 * Wraps one camera frame of raw YUV bytes, stamped with the wall-clock time at construction. It
 * turns the frame into Android bitmaps, or into a byte layout picked by a MediaCodec color format
 * constant. The data is read as a luma plane of width*height bytes followed by chroma bytes. The
 * bitmap methods sample every factor-th pixel in each direction. getData copies the array and
 * reorders only the chroma part, leaving the held array untouched.
 */
package com.jallelor.sdk.cameray.camera1;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaCodecInfo.CodecCapabilities;

import com.jallelor.sdk.cameray.Frame;
import com.jallelor.sdk.util.MathUtils;

public class YuvFrame implements Frame {

    private final int width;
    private final int height;
    private final byte[] data;
    private final long timestamp;

    public YuvFrame(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public Bitmap toGrayBitmap(int factor) {
        // There is one output pixel per factor-by-factor block. For example, 640x480 with factor 2
        // gives 76800 pixels and a 320x240 bitmap.
        final int[] pixels = new int[width * height / (factor*factor)];
        int bit = 0;

        // row is the byte offset of the current sampled line in the luma plane, so it grows by
        // factor whole lines on each step.
        for (int y = 0, row = 0; y <= height - factor; y += factor, row += (width*factor)) {
            for (int x = 0, pixel = row; x <= width - factor; x += factor, pixel+=factor, bit++) {
                // Y component
                final int y1 = MathUtils.clamp(((int) data[pixel]&0xFF) - 16, 0, 255);
                // The luma byte is masked to 0..255, lowered by 16 and clamped, then used for all
                // three channels.
                pixels[bit] = Color.rgb(y1, y1, y1);
            }
        }

        return Bitmap.createBitmap(pixels, width / factor, height / factor, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Bitmap toColorBitmap(int factor) {
        final float ratio = (float) width / 2;
        // Chroma starts right after the luma plane. uvPixel adds the halved x to ratio times the
        // halved y, then doubles the sum because each chroma entry is a byte pair.
        final int uStart = width*height;

        final int[] pixels = new int[width * height / (factor*factor)];
        int bit = 0;

        for (int y = 0, row = 0; y <= height - factor; y += factor, row += (width*factor)) {
            for (int x = 0, pixel = row; x <= width - factor; x += factor, pixel+=factor, bit++) {

                // Y component
                final int y1 = MathUtils.clamp(((int) data[pixel]&0xFF) - 16, 0, 255);

                // U/V component
                final int uvPixel = uStart + 2 * (int) (x / 2f + ratio * (int) (y / 2f));
                // Of each chroma byte pair, the later byte is used as v and the earlier as u.
                final int v = (data[uvPixel + 1]&0xFF);
                final int u = (data[uvPixel]&0xFF);

                // YUV to RGB
                int r = y1 + ((1436 * u) / 1024) - 179;
                // The channel math stays in integers, using constants scaled by 1024 or 131072.
                int g = y1 - ((46549 * v) / 131072) + 44 - ((93604 * u) / 131072) + 91;
                int b = y1 + ((1814 * v) / 1024) - 227;

                // The sums can leave the range 0..255, so each channel is clamped before Color.rgb
                // packs it.
                r = MathUtils.clamp(r, 0, 255);
                g = MathUtils.clamp(g, 0, 255);
                b = MathUtils.clamp(b, 0, 255);

                pixels[bit] = Color.rgb(r, g, b);
            }
        }

        return Bitmap.createBitmap(pixels, width / factor, height / factor, Bitmap.Config.ARGB_8888);
    }

    @Override
    @SuppressWarnings("deprecation")
    public byte[] getData(int format) {
        // Semi-planar and TI packed semi-planar share interleaveChroma. Packed planar and any
        // other value throw IllegalArgumentException.
        switch (format) {
            case CodecCapabilities.COLOR_FormatYUV420Planar:
                return planarToSemiPlanar(data);
            case CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                return interleaveChroma(data);
            case CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
            default:
                throw new IllegalArgumentException("Unsupported codec format " + format);
        }
    }

    private static byte[] planarToSemiPlanar(byte[] input) {
        // Total length is 1.5 times the luma size, so dividing by 1.5 recovers width*height. A
        // 640x480 frame has 460800 bytes and a 307200-byte luma plane.
        final int imageSize = (int) (input.length/1.5);
        final int quarterSize = imageSize/4;

        byte[] output = new byte[input.length];

        // Copy Y
        System.arraycopy(input, 0, output, 0, imageSize);

        // Splits the chroma byte pairs into two quarter-size planes. Each pair's second byte goes
        // to the first plane and its first byte to the second.
        for (int i=0; i < quarterSize; i++) {
            output[imageSize + i] = input[imageSize + i*2 + 1]; // V
            output[imageSize + i + quarterSize] = input[imageSize + i*2]; // U
        }

        return output;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    private static byte[] interleaveChroma(byte[] input) {
        final int imageSize = (int) (input.length/1.5);
        final int chromaSize = imageSize/2;

        byte[] output = new byte[input.length];

        // Copy Y
        System.arraycopy(input, 0, output, 0, imageSize);

        // switch U with V
        for (int i = imageSize; i < imageSize+chromaSize; i += 2){
            // Swaps the two bytes of each chroma pair across the whole chroma region, which is
            // half the luma size.
            output[i] = input[i + 1];
            output[i + 1] = input[i];
        }

        return output;
    }

}

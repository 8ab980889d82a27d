/*
 * Copies an Image's three YUV planes into its own byte arrays when constructed, so the frame keeps
 * no reference to the Image. Later calls turn those arrays into gray or color bitmaps, downsampled
 * by an integer divisor, or into planar or interleaved codec byte layouts. Every conversion
 * assumes the Y data is width*height bytes, with each chroma array holding a quarter of that.
 */
package com.jallelor.sdk.cameray.camera2;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.Image;
import android.media.MediaCodecInfo;

import com.jallelor.sdk.cameray.Frame;
import com.jallelor.sdk.util.MathUtils;

import java.nio.ByteBuffer;

public class YuvFrame implements Frame {

    private final byte[] yPlane;
    private final byte[] uPlane;
    private final byte[] vPlane;

    private final int width;
    private final int height;

    private final long timestamp;

    YuvFrame(final Image image) {
        this.width = image.getWidth();
        this.height = image.getHeight();

        Image.Plane[] planes = image.getPlanes();

        Image.Plane planeY = planes[0];
        Image.Plane planeU = planes[1];
        Image.Plane planeV = planes[2];

        ByteBuffer bufferY = planeY.getBuffer();
        // Copies every remaining byte of the Y buffer, and later indexing treats them as rows of
        // exactly width bytes.
        this.yPlane = new byte[bufferY.remaining()];
        bufferY.get(yPlane);

        ByteBuffer bufferU = planeU.getBuffer();
        ByteBuffer bufferV = planeV.getBuffer();

        int i = 0;
        int fetchCount = 0;
        // The U plane's pixel stride is also used to step through V. With stride 2 it reads
        // indices 0, 2, 4 and so on; with stride 1 it reads consecutive bytes.
        int incrementAmount = planeU.getPixelStride();

        // Used to extract the U and V data
        this.uPlane = new byte[yPlane.length / 4];
        // A quarter of the Y size for 4:2:0 data: 640x480 gives 307200 Y bytes and 76800 bytes
        // each for U and V.
        this.vPlane = new byte[yPlane.length / 4];

        // Absolute get(i) reads, so the buffer positions are never moved.
        while (fetchCount < uPlane.length) {
            uPlane[fetchCount] = bufferU.get(i);
            vPlane[fetchCount] = bufferV.get(i);
            fetchCount++;
            i += incrementAmount;
        }

        // Wall-clock time at copy, not the Image's own timestamp.
        this.timestamp = System.currentTimeMillis();

    }

    @Override
    public Bitmap toGrayBitmap(int divisor) {
        // Divisor 2 on 640x480 gives 76800 pixels for a 320x240 bitmap.
        int[] bmpArr = new int[yPlane.length / (divisor * divisor)];

        int rowStart = 0;
        int j = 0;
        // Steps by whole blocks and samples only each block's top-left Y byte, with no averaging.
        for (int y = 0; y <= height - divisor; y += divisor) {
            int yp = rowStart;
            for (int x = 0; x <= width - divisor; x += divisor) {
                // Subtracts the black level of 16 and clamps to a valid channel value.
                int gray = (yPlane[yp] & 0xff) - 16;
                gray = MathUtils.clamp(gray, 0, 255);

                bmpArr[j++] = Color.rgb(gray, gray, gray);
                yp += divisor;
            }
            // Skips divisor full rows to reach the next sampled row.
            rowStart += divisor * width;
        }
        return Bitmap.createBitmap(bmpArr, width / divisor, height / divisor, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Bitmap toColorBitmap(int divisor) {
        int[] bmpArr = new int[yPlane.length / (divisor * divisor)];

        float uvRowStride = (float) width / 2.f;

        int rowStart = 0;
        int j = 0;
        for (int y = 0; y <= height - divisor; y += divisor) {
            int yp = rowStart;
            for (int x = 0; x <= width - divisor; x += divisor) {
                // Halves both coordinates into the half-width chroma grid. For width 640, y=4 and
                // x=6, that is 2*320+3 = 643.
                int uvp = (int) ((float) (y / 2) * uvRowStride + (float) x / 2.f);

                int yValue = MathUtils.clamp((yPlane[yp] & 0xff) - 16, 0, 255);
                int uValue = uPlane[uvp] & 0xff;
                int vValue = vPlane[uvp] & 0xff;

                // The constant offsets fold in the 128 chroma bias
                int r = vValue * 1436 / 1024 + yValue - 179;
                // Fixed-point integer math: each coefficient is a fraction over 1024 or 131072,
                // such as 1436/1024, about 1.40, for V in red.
                int g = yValue - 46549 * uValue / 131072 + 44 - vValue * 93604 / 131072 + 91;
                int b = yValue + uValue * 1814 / 1024 - 227;

                // The arithmetic can go past 0..255 for saturated colors, so each channel is
                // clamped.
                r = MathUtils.clamp(r, 0, 255);
                g = MathUtils.clamp(g, 0, 255);
                b = MathUtils.clamp(b, 0, 255);

                bmpArr[j++] = Color.rgb(r, g, b);

                yp += divisor;
            }
            rowStart += divisor * width;
        }
        return Bitmap.createBitmap(bmpArr, width / divisor, height / divisor, Bitmap.Config.ARGB_8888);
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public byte[] getData(final int format) {
        switch (format) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                return toI420Bytes();
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                return toNv21Bytes();
            // Returns the same interleaved layout as the semi-planar case.
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar: // TI packed semi-planar
                return toNv21Bytes();
            default:
                // Any other format code is rejected instead of falling back to a layout.
                throw new IllegalArgumentException("Unsupported codec format " + format);
        }
    }

    private byte[] toI420Bytes() {
        // Y plus two quarter-size chroma blocks: 640x480 needs 460800 bytes.
        byte[] allBytes = new byte[(int) (width * height * 1.5f)];
        int u = width * height;
        // V goes right after the U block.
        System.arraycopy(yPlane, 0, allBytes, 0, yPlane.length);
        System.arraycopy(uPlane, 0, allBytes, u, uPlane.length);
        System.arraycopy(vPlane, 0, allBytes, u + uPlane.length, vPlane.length);
        return allBytes;
    }

    private byte[] toNv21Bytes() {
        byte[] allBytes = new byte[(int) (width * height * 1.5f)];
        int u = width * height;
        System.arraycopy(yPlane, 0, allBytes, 0, yPlane.length);
        // Writes U then V for each chroma sample, right after the Y block.
        for (int i = 0; i < uPlane.length; i++) {
            allBytes[u++] = uPlane[i];
            allBytes[u++] = vPlane[i];
        }
        return allBytes;
    }


}

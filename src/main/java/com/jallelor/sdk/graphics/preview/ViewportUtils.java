/*
 * ViewportUtils holds static helpers: colour conversion and shifting, and the fitting of the
 * camera preview's aspect ratio into a surface as a centred viewport.
 */
package com.jallelor.sdk.graphics.preview;

import android.graphics.Color;

import com.jallelor.sdk.cameray.CameraController;
import com.jallelor.sdk.cameray.Orientation;
import com.jallelor.sdk.graphics.Viewport;

public class ViewportUtils {

    /**
     * Each channel is divided by 255 into the range 0 to 1, and alpha is dropped.
     */
    public static float[] toFloatRgb(int rgb) {
        return new float[]{
                (float) Color.red(rgb) / 255.0f,
                (float) Color.green(rgb) / 255.0f,
                (float) Color.blue(rgb) / 255.0f,
        };
    }

    /**
     * Each channel becomes (c + 153) % 255. For example, 0 gives 153, 102 gives 0, and 255 gives
     * 153.
     */
    public static int shiftColor(int oldColor) {
        return Color.rgb(
                (Color.red(oldColor) + 255 - 102) % 255,
                (Color.green(oldColor) + 255 - 102) % 255,
                (Color.blue(oldColor) + 255 - 102) % 255
        );
    }

    public static Viewport computeFittedSize(CameraController camera, int width, int height, Orientation orientation) {
        int outputSurfaceWidth = 0;
        int outputSurfaceHeight = 0;
        // In portrait the preview width and height are used as given; otherwise they are swapped.
        if (orientation.isPortrait()) {
            outputSurfaceWidth = camera.getSettings().getPreviewSize().getWidth();
            outputSurfaceHeight = camera.getSettings().getPreviewSize().getHeight();
        } else {
            outputSurfaceWidth = camera.getSettings().getPreviewSize().getHeight();
            outputSurfaceHeight = camera.getSettings().getPreviewSize().getWidth();
        }
        int surface_w = Math.abs(width);
        int surface_h = Math.abs(height);
        // scale is the height-to-width ratio of the preview.
        double scale = (double) outputSurfaceHeight / outputSurfaceWidth;
        int px_h = (int) (surface_w * scale);
        int px_w;
        // If a full-width fit stays within the surface height, the width fills the surface;
        // otherwise the height does. For a 1080x1920 surface with scale 0.5625, px_h is 607, so
        // px_w is 1080 and px_y is 656.
        if (surface_h > px_h) {
            px_w = surface_w;
        } else {
            px_w = (int) (surface_h / scale);
            px_h = surface_h;
        }
        // Integer halving centres the viewport and leaves any odd pixel on the far side.
        int px_x = (surface_w - px_w) / 2;
        int px_y = (surface_h - px_h) / 2;
        return new Viewport(px_w, px_h, px_x, px_y);
    }
}

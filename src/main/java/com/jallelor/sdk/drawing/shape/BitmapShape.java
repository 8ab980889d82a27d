/*
 * Draws an overlay image element stretched into a pixel rectangle that is computed once at
 * construction and rotated about that rectangle's centre on each draw.
 */
package com.jallelor.sdk.drawing.shape;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.jallelor.sdk.overlay.shape.ImageElement;

class BitmapShape extends Shape {

    private Rect bounds;
    private ImageElement source;

    public BitmapShape(ImageElement source, int width, int height) {
        super(width, height);
        this.source = source;
        Point topLeft = scalePoint(source.getBounds().getX(), source.getBounds().getY());
        // The element's width and height are scaled like a point and then added to the top-left,
        // so they are extents and not a second corner.
        Point bottomRight = scalePoint(source.getBounds().getWidth(), source.getBounds().getHeight());
        this.bounds = new Rect(topLeft.x, topLeft.y, bottomRight.x + topLeft.x, bottomRight.y + topLeft.y);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate(
                source.getBounds().getAngle(),
                bounds.centerX(),
                bounds.centerY());
        Bitmap bitmap = source.getBitmap();
        // A null bitmap draws nothing, but restore still runs, so the rotation never leaks into
        // later drawing.
        if (bitmap != null) canvas.drawBitmap(bitmap, null, bounds, paint);
        canvas.restore();
    }
}

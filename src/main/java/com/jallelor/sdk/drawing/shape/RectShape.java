/*
 * Draws a rectangle element, outlined then filled, in pixel bounds computed once from its
 * normalised position and size. The drawing is rotated about the exact floating-point centre of
 * those bounds.
 */
package com.jallelor.sdk.drawing.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.jallelor.sdk.overlay.shape.Rectangle;

class RectShape extends Shape {

    RectShape(Rectangle source, int width, int height) {
        super(width, height);
        this.source = source;
        Point topLeft = scalePoint(source.getBounds().getX(), source.getBounds().getY());
        Point bottomRight = scalePoint(source.getBounds().getWidth(), source.getBounds().getHeight());
        this.bounds = new Rect(topLeft.x, topLeft.y, bottomRight.x + topLeft.x, bottomRight.y + topLeft.y);
    }

    private Rectangle source;
    private Rect bounds;

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate(
                source.getBounds().getAngle(),
                bounds.exactCenterX(),
                bounds.exactCenterY());
        // Stroke comes first and fill second, so an opaque fill hides the inner half of the
        // outline. These settings stay on the shared Paint after drawing.
        paint.setStrokeWidth(source.getStrokeWidth());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(source.getStrokeColour());
        canvas.drawRect(bounds, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(source.getFillColour());
        canvas.drawRect(bounds, paint);
        canvas.restore();
    }
}

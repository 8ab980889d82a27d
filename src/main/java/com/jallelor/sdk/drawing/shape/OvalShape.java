/*
 * Draws an ellipse element as an outlined and filled oval inside pixel bounds fixed at
 * construction, rotated about the bounds' centre. Stroke width and colours are read from the
 * element on every draw.
 */
package com.jallelor.sdk.drawing.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;

import com.jallelor.sdk.overlay.shape.Ellipse;

class OvalShape extends Shape {

    OvalShape(Ellipse source, int width, int height) {
        super(width, height);
        this.source = source;
        Point topLeft = scalePoint(source.getBounds().getX(), source.getBounds().getY());
        Point bottomRight = scalePoint(source.getBounds().getWidth(), source.getBounds().getHeight());
        this.bounds = new RectF(topLeft.x, topLeft.y, bottomRight.x + topLeft.x, bottomRight.y + topLeft.y);
    }

    private Ellipse source;
    private RectF bounds;

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate(
                source.getBounds().getAngle(),
                bounds.centerX(),
                bounds.centerY());
        // The shared paint is reconfigured for each pass. The fill is drawn after the stroke, so
        // an opaque fill covers the inner half of the outline.
        paint.setStrokeWidth(source.getStrokeWidth());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(source.getStrokeColour());
        canvas.drawOval(bounds, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(source.getFillColour());
        canvas.drawOval(bounds, paint);
        canvas.restore();
    }
}

/*
 * Draws a polygon element as a closed path, outlined and then filled, rotated about the mean of
 * its scaled vertices. Unlike the other shapes it keeps no precomputed bounds: points are read
 * from the element and scaled to pixels on every draw.
 */
package com.jallelor.sdk.drawing.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;

import com.jallelor.sdk.overlay.shape.Polygon2;

import java.util.List;

class PathShape extends Shape {

    private Polygon2 source;

    public PathShape(Polygon2 source, int width, int height) {
        super(width, height);
        this.source = source;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        List<PointF> points = source.getPoints();
        // An empty point list draws nothing, and save and restore still pair up.
        if (points.size() > 0) {
            Path path = new Path();
            boolean first = true;
            // Sums of the already truncated pixel coordinates, used for the rotation pivot.
            float xSum = 0;
            float ySum = 0;
            for (PointF fp : points) {
                Point p = scalePoint(fp.x, fp.y);
                // The first point only starts the path; every point counts towards the centre.
                if (first) {
                    first = false;
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
                xSum += p.x;
                ySum += p.y;
            }
            path.close();
            // The pivot is the plain mean of the vertices, not the area centroid: vertices (0,0),
            // (90,0) and (0,90) pivot about (30,30).
            canvas.rotate(
                    source.getBounds().getAngle(),
                    xSum / points.size(),
                    ySum / points.size());

            paint.setStrokeWidth(source.getStrokeWidth());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(source.getStrokeColour());
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(source.getFillColour());
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }
}

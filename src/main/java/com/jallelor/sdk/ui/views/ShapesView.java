/*
 * Custom view that draws shapes built from a pixel row's elements, sized to the view's current
 * dimensions. setShapes builds and swaps in a new list and schedules a redraw; onDraw draws each
 * shape in list order.
 */
package com.jallelor.sdk.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.jallelor.sdk.drawing.shape.Shape;
import com.jallelor.sdk.overlay.PixelRow;
import com.jallelor.sdk.overlay.shape.Element2;

import java.util.ArrayList;

public class ShapesView extends View {
    private ArrayList<Shape> shapes = new ArrayList<>();

    public ShapesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (Shape shape : shapes) {
            shape.draw(canvas);
        }
    }

    public void setShapes(PixelRow pixelRow) {
        ArrayList<Shape> updated = new ArrayList<>();

        for (Element2 shapeSegment : pixelRow.getShapes()) {
            // Width and height are read at call time, so both are 0 before the view is laid out.
            updated.add(Shape.create(shapeSegment, getWidth(), getHeight()));
        }

        // The whole list is replaced rather than edited, and postInvalidate can be called off the
        // UI thread.
        shapes = updated;
        postInvalidate();
    }
}

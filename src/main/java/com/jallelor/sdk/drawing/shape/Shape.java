/*
 * Base for drawable overlay shapes. create picks a subclass from the element's runtime type. Each
 * subclass converts the element's normalised 0..1 coordinates into pixels of the target size
 * through scalePoint, then draws with the shared Paint.
 */
package com.jallelor.sdk.drawing.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.jallelor.sdk.overlay.shape.Ellipse;
import com.jallelor.sdk.overlay.shape.Element2;
import com.jallelor.sdk.overlay.shape.ImageElement;
import com.jallelor.sdk.overlay.shape.Polygon2;
import com.jallelor.sdk.overlay.shape.Rectangle;
import com.jallelor.sdk.overlay.shape.TextElement;

public abstract class Shape {
    /**
     * One Paint per shape, reconfigured by each subclass's draw, so its style and colour carry
     * over between calls.
     */
    Paint paint = new Paint();
    private int width;
    private int height;

    Shape(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getWidth() {
        return width;
    }

    public abstract void draw(Canvas canvas);

    /**
     * Returns null for any element type not matched below, so callers must check the result.
     */
    public static Shape create(Element2 element, int width, int height) {
        if (element instanceof Rectangle) {
            return new RectShape((Rectangle) element, width, height);
        } else if (element instanceof Ellipse) {
            return new OvalShape((Ellipse) element, width, height);
        } else if (element instanceof Polygon2) {
            return new PathShape((Polygon2) element, width, height);
        } else if (element instanceof ImageElement) {
            return new BitmapShape((ImageElement) element, width, height);
        } else if (element instanceof TextElement) {
            return new TextShape((TextElement) element, width, height);
        } else {
            return null;
        }
    }

    /**
     * Multiplies by the target size and truncates: (0.5, 0.25) on a 1080×1920 target gives (540,
     * 480).
     */
    Point scalePoint(float x, float y) {
        return new Point((int) (x * width), (int) (y * height));
    }
}

/*
 * Draws a text element's string centred in pixel bounds and rotated about their centre, showing
 * only the middle run of characters that fits the target width. Text and font size are captured at
 * construction, while colour and angle are read on each draw.
 */
package com.jallelor.sdk.drawing.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.jallelor.sdk.overlay.shape.TextElement;

class TextShape extends Shape {

    private Rect bounds;
    private String text;
    private float textSize;
    private TextElement source;

    TextShape(TextElement source, int width, int height) {
        super(width, height);
        this.source = source;
        Point topLeft = scalePoint(source.getBounds().getX(), source.getBounds().getY());
        Point bottomRight = scalePoint(source.getBounds().getWidth(), source.getBounds().getHeight());
        this.bounds = new Rect(topLeft.x, topLeft.y, bottomRight.x + topLeft.x, bottomRight.y + topLeft.y);
        this.text = source.getText();
        this.textSize = source.getFontSize();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.rotate(
                source.getBounds().getAngle(),
                bounds.exactCenterX(),
                bounds.exactCenterY());

        paint.setColor(source.getFontColour());
        paint.setStrokeWidth(1);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        // Counts how many leading characters fit within the target width given to create, not the
        // bounds width.
        final int breakText = paint.breakText(text, true, getWidth(), null);
        // Centres that count within the string: with 20 characters and 12 fitting, index is 4 and
        // characters 4 to 15 are drawn.
        final int index = (text.length() - breakText) / 2;
        // The y coordinate is the baseline, so glyphs sit mostly above the bounds' vertical
        // centre.
        canvas.drawText(text, index, index+breakText, bounds.exactCenterX(), bounds.exactCenterY(), paint);
        canvas.restore();
    }
}

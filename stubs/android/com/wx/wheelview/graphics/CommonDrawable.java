// Replacement for the wheelview library (not served here): the wheel's background, with shadows fading in from
// the top and bottom edges (colours in SHADOWS_COLORS) and border lines around the middle third.
package com.wx.wheelview.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.wx.wheelview.widget.WheelView;

public class CommonDrawable extends Drawable {
    private static int[] SHADOWS_COLORS = {0xFF111111, 0x00AAAAAA, 0x00AAAAAA};

    private final WheelView.WheelViewStyle style;
    private final Paint paint = new Paint();

    public CommonDrawable(WheelView.WheelViewStyle style) {
        this.style = style;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        paint.setColor(style.backgroundColor);
        canvas.drawRect(b, paint);
        int third = b.height() / 3;
        GradientDrawable top = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOWS_COLORS);
        top.setBounds(b.left, b.top, b.right, b.top + third);
        top.draw(canvas);
        GradientDrawable bottom = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOWS_COLORS);
        bottom.setBounds(b.left, b.bottom - third, b.right, b.bottom);
        bottom.draw(canvas);
        paint.setColor(style.holoBorderColor);
        canvas.drawLine(b.left, b.top + third, b.right, b.top + third, paint);
        canvas.drawLine(b.left, b.bottom - third, b.right, b.bottom - third, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

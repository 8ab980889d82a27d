/*
 * Draws a filled rectangle over the whole view with an oval hole, and general uses it as the mask
 * around the help oval. The fill colour is resolved once from the theme at construction. onDraw
 * recomputes the oval from the view size, padding and current scale factor on every draw.
 * setOvalScale changes that factor and requests a redraw, which lets an ObjectAnimator on the
 * ovalScale property animate the hole.
 */
package com.ixrerex.face.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.ixrerex.commons.utils.ScreenUtil;
import com.ixrerex.face.R;
import com.ixrerex.gui.Colors;

public class MaskedView extends View {

    protected Paint backgroundPaint;
    private Path ovalPath;
    private Path backgroundPath;
    private RectF ovalRectF;
    /**
     * This is the fraction of the available height that the oval takes: 1 fills it, and general
     * animates it from 0.7 to 1.
     */
    private float ovalScaleFactor = 1.f;

    public MaskedView(Context context) {
        this(context, null);
    }

    public MaskedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskedView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // get color from theme
        TypedValue tv = new TypedValue();
        Resources.Theme theme = getContext().getTheme();

        theme.resolveAttribute(R.attr.face_helpBackground, tv, true);
        int color = tv.data;

        // get background color
        theme.resolveAttribute(android.R.attr.windowBackground, tv, true);

        backgroundPaint = new Paint();
        // Colors.getSolidColor receives the windowBackground value and then the
        // face_helpBackground value resolved above.
        backgroundPaint.setColor(Colors.getSolidColor(tv.data, color));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setDither(true);
        backgroundPaint.setStrokeJoin(Paint.Join.ROUND);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setAntiAlias(true);

        // The paths and rectangle are allocated once and reset in each onDraw, so redrawing during
        // an animation does not allocate.
        ovalPath = new Path();
        ovalRectF = new RectF();
        backgroundPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        // available height for the oval, reduced by 2dp
        float availableHeight = h - getPaddingTop() - getPaddingBottom() - ScreenUtil.dpToPx(getContext(), 2);
        float ovalDimension = availableHeight * ovalScaleFactor;
        // The width keeps a fixed ratio to the oval height. For example, ovalDimension 700 in a
        // view 600 wide gives a width of about 493, padX of about 53.5 and a right edge of about
        // 546.5, centring the oval horizontally.
        float ovalWidth = 0.70430106f * ovalDimension;
        float padX = (w - ovalWidth) / 2.0f;
        float padY = getPaddingTop() + (availableHeight - ovalDimension) / 2.0f;
        float remainingWidth = w - padX;
        float remainingHeight =
                h - getPaddingBottom() - (availableHeight - ovalDimension) / 2.0f;

        // oval
        ovalRectF.set(
                padX, // left
                padY, // top
                remainingWidth, // right
                remainingHeight // bottom
        );

        // get path of oval
        ovalPath.reset();
        ovalPath.addOval(ovalRectF, Path.Direction.CCW);

        // get combined path of oval and rect
        backgroundPath.reset();
        // With EVEN_ODD, the area inside the oval is covered by both the rectangle and the oval,
        // so it stays unfilled and the views below show through the hole.
        backgroundPath.setFillType(Path.FillType.EVEN_ODD);
        backgroundPath.addRect(0, 0, w, h, Path.Direction.CW);
        backgroundPath.addPath(ovalPath);

        // draw background with the oval cut out
        canvas.drawPath(backgroundPath, backgroundPaint);
    }

    /**
     * Set scale factor
     * @param factor scale factor of the oval
     */
    public void setOvalScale(float factor) {
        ovalScaleFactor = factor;
        // invalidate schedules onDraw, which reads the new factor, so each animation frame redraws
        // the hole at its new size.
        invalidate();
    }
}

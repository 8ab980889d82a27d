package com.sysarel.customcomponents.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * Dimmed overlay for a camera preview with a clear rounded square in its centre, the area to aim
 * at.
 */
class CameraCutOut : View {

    private val dimPaint = Paint().apply { color = Color.argb(DIM_ALPHA, 0, 0, 0) }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val cutOut = RectF()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        // CLEAR needs an own layer, else it punches through to the window background
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: at 1080x1920, side is 756, left 162, top 582, and corner radius about 60.5 px.
        val side = min(width, height) * CUT_OUT_FRACTION
        cutOut.set((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2)
        // The dim layer is drawn first; clearing before it would leave nothing to remove.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        canvas.drawRoundRect(cutOut, side * CORNER_FRACTION, side * CORNER_FRACTION, clearPaint)
    }

    companion object {
        /**
         * Alpha 150 of 255 is roughly 59 % black.
         */
        private const val DIM_ALPHA = 150
        private const val CUT_OUT_FRACTION = 0.7f
        private const val CORNER_FRACTION = 0.08f
    }
}

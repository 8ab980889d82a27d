/*
 * Renders a drawable into a new ARGB_8888 bitmap sized by its intrinsic width and height.
 */
package com.sysarel.businesscomponents.extension

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

private const val LEFT = 0
private const val TOP = 0

fun Drawable.asBitmap(): Bitmap {
    val bitmap = Bitmap.createBitmap(
        intrinsicWidth,
        intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )

    val canvas = Canvas(bitmap)
    // Overwrites the drawable's own bounds to cover the whole bitmap; they are not restored
    // afterwards.
    setBounds(
        LEFT,
        TOP,
        canvas.width,
        canvas.height
    )
    draw(canvas)

    return bitmap
}

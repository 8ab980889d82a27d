/*
 * Applies or clears a colour tint on a drawable.
 */
package com.sysarel.customcomponents.extension

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

/**
 * Sets a drawable color filter (similar to [android.widget.ImageView.setColorFilter])
 */
fun Drawable.setColorFilter(colorInt: Int?) {
    // Null removes any filter; otherwise SRC_ATOP paints the colour over the drawable's pixels
    // while keeping its alpha.
    if (colorInt == null) {
        colorFilter = null
    } else {
        colorFilter =
            PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP)
    }
}

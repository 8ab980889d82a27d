package com.sysarel.customcomponents.util

import android.graphics.drawable.Drawable

/**
 * An image to show in a view; loaded with [com.sysarel.customcomponents.extension.loadImage].
 */
sealed class Image {
    /**
     * Holds a drawable ready to set on a view, with no loading or decoding step.
     */
    data class LocalImage(val drawable: Drawable) : Image()
}

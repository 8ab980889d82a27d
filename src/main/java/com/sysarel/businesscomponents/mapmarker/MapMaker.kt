package com.sysarel.businesscomponents.mapmarker

import android.content.Context
import android.graphics.Bitmap

/**
 * A map marker that draws its own icon and handles its own click.
 */
interface MapMaker {
    /**
     * Blocking by name, and it may return null instead of a bitmap.
     */
    fun getBitmapBlocking(context: Context): Bitmap?

    fun onClick(): Boolean
}

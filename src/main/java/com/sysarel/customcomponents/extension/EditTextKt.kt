/*
 * Reads and writes an EditText's cursor drawable on all Android versions. From Q onward the public
 * textCursorDrawable property is used, and below Q both functions reach the TextView field holding
 * the cursor resource id through reflection.
 */
@file:JvmName("EditTextKt")

package com.sysarel.customcomponents.extension

import android.graphics.drawable.Drawable
import android.os.Build
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import java.lang.reflect.Field

/**
 * Sets the cursor drawable; below Android Q this is done through reflection and failures are ignored.
 */
fun EditText.setCursorDrawable(@DrawableRes drawableRes: Int) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        try {
            val cursorDrawableResField: Field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            cursorDrawableResField.setAccessible(true)
            cursorDrawableResField.set(this, drawableRes)
        } catch (ignored: Exception) { }
    } else {
        textCursorDrawable = context.getDrawableFromResources(drawableRes)
    }
}

fun EditText.getCursorDrawable(): Drawable? {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        try {
            val cursorDrawableResField: Field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            cursorDrawableResField.setAccessible(true)
            // The field holds a resource id, so the drawable is resolved from it; any failure,
            // including a failed cast, yields null.
            context.getDrawableFromResources(cursorDrawableResField[this] as Int)
        } catch (ignored: Exception) {
            null
        }
    } else {
        textCursorDrawable
    }
}

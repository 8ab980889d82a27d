/*
 * Context extensions for reading resources and clipboard text, showing and hiding the soft
 * keyboard, checking permissions and converting dp to pixels. Each function stands alone, and the
 * lookups that can fail fall back to a caller-supplied default.
 */
@file:JvmName("ContextKt")

package com.sysarel.customcomponents.extension

import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

fun Context.colorRes(@ColorRes colorResId: Int): Int {
    return ContextCompat.getColor(this, colorResId)
}

/**
 * Only a missing resource is caught, so the default is used for an unknown id while any other
 * exception still propagates.
 */
fun Context.stringRes(@StringRes stringResId: Int, defaultValue: String): String {
    return try {
        getString(stringResId)
    } catch (e: Resources.NotFoundException) {
        defaultValue
    }
}

fun Context.pasteText(): String? {
    val clipboardManager = ContextCompat.getSystemService(this, ClipboardManager::class.java)
    val clipboardData = clipboardManager?.primaryClip

    // Only the first clip item is read; the result is null when there is no clipboard service, no
    // clip, an empty clip, or an item with no text.
    return if (clipboardData != null && clipboardData.itemCount > 0)
        clipboardData.getItemAt(0).text?.toString() else null
}

fun Context.getDrawableFromResources(@DrawableRes drawableRes: Int): Drawable? {
    return ContextCompat.getDrawable(this, drawableRes)
}

fun Context.getFont(@FontRes fontResId: Int): Typeface? {
    return ResourcesCompat.getFont(this, fontResId)
}

fun Context.hideKeyboard(view: View): Boolean {
    val inputMethodManager = getSystemService(
        Context.INPUT_METHOD_SERVICE
    ) as InputMethodManager
    // The view's window token identifies the window, and the Boolean from the input method manager
    // is passed on unchanged.
    return inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.showKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // toggleSoftInput toggles, so calling this while the keyboard is already shown can hide it.
    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
}

fun Context.getStringIdentifier(key: String, defaultValue: String): String {
    // getIdentifier returns 0 when this package has no string resource with that name, which
    // selects the default.
    val id = resources.getIdentifier(key, "string", packageName)
    return if (id != 0)
        resources.getString(id)
    else defaultValue
}

fun Context.permissionsGranted(permissions: Array<String>): Boolean {
    // Returns false at the first permission not granted, and true for an empty array.
    permissions.forEach {
        if (ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
    }
    return true
}

fun Context.convertDpToPx(dp: Float): Float {
    // Scales by display density, so 200 dp at density 2.0 gives 400f px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        resources.displayMetrics
    )
}

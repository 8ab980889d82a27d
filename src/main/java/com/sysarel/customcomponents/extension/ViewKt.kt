/*
 * Extension helpers for views: visibility, the host activity, margins, a parent for overlays,
 * tinting, dp conversion, dialogs and snackbars. For Java the file class is ViewKt, and the
 * activity property's getter is named activity(), since getActivity would clash with the function
 * of that name.
 */
@file:JvmName("ViewKt")

package com.sysarel.customcomponents.extension

import android.app.Activity
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.sysarel.customcomponents.util.Image

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * The lambda receives the view itself; false hides it with GONE, so no space is kept.
 */
fun View.showIf(condition: (View) -> Boolean) {
    if (condition(this)) show() else hide()
}

/**
 * The activity the view's context wraps; the cast throws when there is none (e.g. layout preview).
 */
fun View.getActivity(): Activity {
    var context = context
    // Unwraps ContextWrapper layers until an Activity or a context that is no wrapper is reached.
    while (context !is Activity && context is ContextWrapper) {
        context = context.baseContext
    }
    return context as Activity
}

val View.activity: Activity
    @JvmName("activity") get() = getActivity()

fun View.getDimension(@DimenRes dimenRes: Int): Float = resources.getDimension(dimenRes)

/**
 * Only the given margins change; the others keep their values.
 */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    // Params without margins leave the view unchanged. Example: margins 4,4,4,4 and setMargins(top
    // = 8) give 4,8,4,4.
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(
        left ?: params.leftMargin,
        top ?: params.topMargin,
        right ?: params.rightMargin,
        bottom ?: params.bottomMargin
    )
    // Reassigning layoutParams requests a new layout, so the change shows.
    layoutParams = params
}

/**
 * Walks up to the activity's content frame; the outermost other FrameLayout on the way is the
 * fallback.
 */
fun View.findSuitableParent(): ViewGroup? {
    var view: View? = this
    var fallback: ViewGroup? = null
    while (view != null) {
        if (view is FrameLayout) {
            // The content frame returns at once; any other FrameLayout overwrites the fallback, so
            // the outermost one is kept.
            if (view.id == android.R.id.content) return view
            fallback = view
        }
        // At the root the parent is not a View, so the loop ends.
        view = view.parent as? View
    }
    return fallback
}

fun ImageView.tint(@ColorRes colorRes: Int) {
    setColorFilter(context.colorRes(colorRes))
}

/**
 * Uses the system density: at 2.0, 16.dpToPixel() gives 32f.
 */
fun Int.dpToPixel(): Float = this * Resources.getSystem().displayMetrics.density

fun ImageView.loadImage(image: Image) {
    when (image) {
        is Image.LocalImage -> setImageDrawable(image.drawable)
    }
}

@JvmOverloads
fun View.showAlert(
    title: String,
    message: String,
    positiveButton: Pair<String, (DialogInterface) -> Unit>,
    negativeButton: Pair<String, (DialogInterface) -> Unit>? = null,
    cancelable: Boolean = false
) {
    AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(positiveButton.first) { dialog, _ -> positiveButton.second(dialog) }
        .apply {
            negativeButton?.let { (text, action) -> setNegativeButton(text) { dialog, _ -> action(dialog) } }
        }
        .show()
}

fun View.showSnackBar(message: String, actionText: String) {
    // Indefinite, with an action that does nothing itself: it stays until the action is tapped,
    // which dismisses it.
    Snackbar.make(this, message, Snackbar.LENGTH_INDEFINITE)
        .setAction(actionText) { }
        .show()
}

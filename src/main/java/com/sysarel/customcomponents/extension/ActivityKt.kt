@file:JvmName("ActivityKt")

package com.sysarel.customcomponents.extension

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.Window
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import kotlin.math.roundToInt

/**
 * Shows a notification banner inside a suitable parent of the given anchor view.
 *
 * @param anchorView The view from which a suitable parent for the banner is searched
 * @param title The notification title text to show
 * @param message The notification message text to show
 *
 * @return [FleetBanner] object
 */
@JvmOverloads
fun Activity.showNotificationBanner(
    anchorView: View = findViewById(android.R.id.content),
    title: String,
    message: String,
    type: FleetBanner.BannerType = FleetBanner.BannerType.Success,
    window: Window? = this.window,
    duration: Long = FleetBanner.DURATION_LONG
): FleetBanner {
    // The anchor only locates a parent; if none is found the call fails with an
    // IllegalArgumentException rather than showing nothing.
    val parent = anchorView.findSuitableParent()
        ?: throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")

    // The message is passed as appName. The banner is shown before it is returned, so callers get
    // an already visible banner.
    return FleetBanner(
        activity = this,
        currentWindow = window,
        anchorView = parent,
        title = title,
        message = message,
        type = type,
        duration = duration
    ).also { it.show() }
}

fun Activity.getRootView(): View {
    return findViewById<View>(android.R.id.content)
}

/**
 * The keyboard counts as open when the visible frame is shorter than the root view by more than
 * 200dp; smaller differences, such as system bars, are treated as closed.
 */
fun Activity.isKeyboardOpen(): Boolean {
    val visibleBounds = Rect()
    getRootView().getWindowVisibleDisplayFrame(visibleBounds)
    val heightDiff = getRootView().rootView.height - visibleBounds.height()
    val marginOfError = convertDpToPx(200F).roundToInt()
    return heightDiff > marginOfError
}

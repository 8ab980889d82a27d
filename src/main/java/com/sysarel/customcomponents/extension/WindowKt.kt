@file:JvmName("WindowKt")

package com.sysarel.customcomponents.extension

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/**
 * Sets the status bar colour with the given alpha (0-255); the bar's icons turn dark on a light
 * colour and light on a dark one.
 */
@JvmOverloads
fun Window.setCustomStatusBarColor(@ColorInt color: Int, alpha: Int = 255) {
    // statusBarColor has no effect unless the window draws the system bar background.
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    statusBarColor = ColorUtils.setAlphaComponent(color, alpha)
    // Lightness is judged from the colour before alpha is applied.
    if (color.isLightColor()) setLightStatusBar() else clearLightStatusBar()
}

@Suppress("DEPRECATION")
fun Window.isLightStatusBar(): Boolean =
    decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR != 0

@Suppress("DEPRECATION")
private fun Window.setLightStatusBar() {
    // Only the light-status-bar bit is changed; other visibility flags keep their values.
    decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}

@Suppress("DEPRECATION")
fun Window.clearLightStatusBar() {
    decorView.systemUiVisibility = decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
}

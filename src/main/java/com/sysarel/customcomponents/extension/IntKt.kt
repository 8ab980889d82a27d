/*
 * Reports whether a color int is light, meaning its relative luminance exceeds 0.5.
 */
@file:JvmName("IntKt")

package com.sysarel.customcomponents.extension

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

private const val BRIGHT_COLOR_THRESHOLD = 0.5

fun @receiver:ColorInt Int.isLightColor() = ColorUtils.calculateLuminance(this) > BRIGHT_COLOR_THRESHOLD

/*
 * Switch whose track tint is rebuilt each time trackColor is assigned.
 */
package com.sysarel.customcomponents.switchbutton

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.SwitchCompat

/**
 * Switch whose track takes [trackColor] when checked and stays grey when unchecked.
 */
class FleetSwitchButton : SwitchCompat {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The initial value does not run the setter, so the theme's track tint applies until
     * trackColor is assigned.
     */
    @ColorInt
    var trackColor: Int = Color.LTGRAY
        set(value) {
            field = value
            // The first matching row wins: checked takes value, and the empty set matches any
            // other state.
            trackTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(value, Color.LTGRAY)
            )
        }
}

/*
 * Shows a settings row from widget_settings_item with a title, a subtitle and a FleetSwitchButton,
 * and reports each switch change to toggleListener. Colours come from XML attributes or, for the
 * plain constructor, the same default values. The child views are looked up lazily, so they can
 * only be touched after inflate has run, which both constructors do first.
 */
package com.sysarel.customcomponents.panel

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.switchbutton.FleetSwitchButton

class SettingsItemView : ConstraintLayout {

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.widget_settings_item, this)
        // The lambda reads toggleListener each time the switch changes, so a listener assigned
        // after construction still receives the events.
        fleetSwitchButton.setOnCheckedChangeListener { buttonView, isChecked ->
            toggleListener(isChecked)
        }

        setColors(
                context.colorRes(android.R.color.darker_gray),
                context.colorRes(android.R.color.darker_gray),
                context.colorRes(R.color.primary)
        )
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(context, R.layout.widget_settings_item, this)
        fleetSwitchButton.setOnCheckedChangeListener { buttonView, isChecked ->
            toggleListener(isChecked)
        }

        setAttributes(attributeSet)
    }

    private fun setAttributes(attributeSet: AttributeSet) {
        val attributes = context.theme.obtainStyledAttributes(attributeSet, R.styleable.SettingsItemView, 0, 0)
        // Each colour falls back to the value the plain constructor uses when its attribute is
        // missing.
        setColors(
                attributes.getColor(R.styleable.SettingsItemView_titleFontColor, context.colorRes(android.R.color.darker_gray)),
                attributes.getColor(R.styleable.SettingsItemView_subtitleFontColor, context.colorRes(android.R.color.darker_gray)),
                attributes.getColor(R.styleable.SettingsItemView_switchColor, context.colorRes(R.color.primary))
        )
        attributes.recycle()
    }

    private fun setColors(titleColor: Int, subtitleColor: Int, switchColor: Int) {
        titleTextView.setTextColor(titleColor)
        subtitleTextView.setTextColor(subtitleColor)
        fleetSwitchButton.trackColor = switchColor
    }

    val titleTextView: TextView by lazy {
        findViewById<TextView>(R.id.itemTitle)
    }

    val subtitleTextView: TextView by lazy {
        findViewById<TextView>(R.id.itemSubtitle)
    }

    val fleetSwitchButton: FleetSwitchButton by lazy {
        findViewById<FleetSwitchButton>(R.id.itemSwitch)
    }

    /**
     * The getter always asks the switch, so a state changed by tapping it is reported here as
     * well.
     */
    var isChecked: Boolean = false
        get() = fleetSwitchButton.isChecked
        set(value) {
            fleetSwitchButton.isChecked = value
            field = value
        }

    @Suppress("MemberVisibilityCanPrivate")
    fun initView(title: String, subtitle: String) {
        titleTextView.text = title
        subtitleTextView.text = subtitle
    }

    /**
     * Resolves both string resource ids, then defers to the String overload.
     */
    fun initView(title: Int, subtitle: Int) {
        val titleString = context.resources.getString(title)
        val subtitleString = context.resources.getString(subtitle)
        initView(titleString, subtitleString)
    }

    /**
     * The default listener ignores the value, so toggles do nothing until a listener is assigned.
     */
    var toggleListener: ((Boolean) -> Unit) = { toggled: Boolean -> }
}

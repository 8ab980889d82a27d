/*
 * Inflates fleet_button into this ConstraintLayout, then reads android:text and android:enabled
 * from the XML attributes. The label, icon and progress views are found lazily by id, so they must
 * exist in that layout, and setLoading switches between progress and the label with its icon.
 */
package com.sysarel.customcomponents.button

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysarel.customcomponents.R

/**
 * Button with a label, an optional middle icon (fleetButtonMiddleIcon) and a loading state that
 * swaps both for a progress indicator and ignores taps.
 */
open class FleetButton : ConstraintLayout {

    /**
     * Looked up on first use; initView inflates the layout before the first access through text,
     * so the view is there.
     */
    private val textView: TextView by lazy { findViewById<TextView>(R.id.fleetButtonText) }
    private val middleIcon: ImageView by lazy { findViewById<ImageView>(R.id.fleetButtonMiddleIcon) }
    private val progress: ProgressBar by lazy { findViewById<ProgressBar>(R.id.fleetButtonProgress) }

    constructor(context: Context) : super(context) {
        initView(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        View.inflate(context, R.layout.fleet_button, this)
        // A background from XML or a style is kept; the default drawable applies only when there
        // is none.
        if (background == null) setBackgroundResource(R.drawable.background_fleet_button)
        isClickable = true
        isFocusable = true
        // With no default style, values come only from XML and the theme; a null attrs gives null
        // text and enabled true.
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.FleetButton, 0, 0)
        text = attributes.getText(R.styleable.FleetButton_android_text)
        // A ViewGroup's own constructor ignores android:enabled (only TextView and its kind read it).
        isEnabled = attributes.getBoolean(R.styleable.FleetButton_android_enabled, true)
        attributes.recycle()
    }

    var text: CharSequence?
        get() = textView.text
        set(value) {
            textView.text = value
        }

    fun setTextColor(@ColorInt color: Int) {
        textView.setTextColor(color)
    }

    fun setLoading(loading: Boolean) {
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the label's space, so the button keeps its size while
        // loading.
        textView.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        middleIcon.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        // Only clickability changes; setLoading(false) makes the button clickable again even if it
        // was made unclickable elsewhere.
        isClickable = !loading
    }
}

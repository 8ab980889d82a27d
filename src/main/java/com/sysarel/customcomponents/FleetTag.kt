/*
 * Renders a small tag that shows text, an optional leading icon and an optional close icon,
 * inflated from a layout into this ConstraintLayout. Each public property stores its value and
 * immediately pushes it into the inflated child views or into the root's background drawable, so
 * the layout must be inflated before any setter runs, which both constructors do first. The XML
 * constructor reads styled attributes and routes each one through its setter. type decides which
 * icons show and what a click does, while backgroundType, hasBorder and tagBackgroundColor
 * together rebuild the background.
 */
package com.sysarel.customcomponents

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.getDrawableFromResources
import kotlinx.android.synthetic.main.fleet_tag.view.*
import kotlin.math.roundToInt

class FleetTag : ConstraintLayout {

    companion object {
        /**
         * Alpha on a 0 to 255 scale, so 25 keeps roughly 10% of the tag color's opacity for the
         * light background.
         */
        private const val ALPHA_10_PERCENT = 25
        /**
         * setupBackground writes one of these strings into the view's tag to record whether a
         * border is currently drawn.
         */
        private const val NO_BORDER_TAG = "withoutBorder"
        private const val HAS_BORDER_TAG = "withBorder"

        const val TYPE_TEXT = 0
        const val TYPE_ICON = 1
        const val TYPE_FILTER = 2

        const val BACKGROUND_LIGHT = 0
        const val BACKGROUND_TRANSPARENT = 1
        const val BACKGROUND_FULL = 2
    }

    /**
     * Expects one of the TYPE_ constants; any other value matches no branch in updateType and
     * leaves visibility and click behavior as they were.
     */
    var type = 0
        set(value) {
            field = value
            updateType(value)
        }

    /**
     * Changing this, hasBorder or tagBackgroundColor re-runs setupBackground, which rebuilds fill
     * and stroke together because both read tagBackgroundColor.
     */
    var backgroundType = 0
        set(value) {
            field = value
            setupBackground()
        }

    var hasBorder = true
        set(value) {
            field = value
            setupBackground()
        }

    var tagBackgroundColor = context.colorRes(R.color.foreground_primary)
        set(value) {
            field = value
            setupBackground()
        }

    var text: String = ""
        set(value) {
            field = value
            fleetTagText.text = field
        }

    var icon: Drawable? = null
        set(value) {
            field = value
            fleetTagIcon.setImageDrawable(value)
        }

    var closeIcon = context.getDrawableFromResources(R.drawable.icon_navigation_close_plain)
        set(value) {
            field = value
            fleetTagClose.setImageDrawable(field)
        }

    /**
     * One color tints the icon, the close icon and the text; nothing is tinted until this is
     * assigned, which the XML constructor always does.
     */
    var itemColor = context.colorRes(R.color.foreground_primary)
        set(value) {
            field = value
            fleetTagIcon.setColorFilter(field)
            fleetTagClose.setColorFilter(field)
            fleetTagText.setTextColor(field)
        }

    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.fleet_tag, this)

        // Applies the default text type so both icons start hidden.
        updateType(type)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.fleet_tag, this)

        setAttributes(attrs)
    }

    private fun setAttributes(attrs: AttributeSet) {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.FleetTag, 0, 0)

        type = attributes.getInt(R.styleable.FleetTag_tagType, TYPE_TEXT)

        // Each of these three assignments triggers setupBackground, so the background is rebuilt
        // three times here and only the last pass sees all three attribute values.
        backgroundType = attributes.getInt(R.styleable.FleetTag_tagBackground, BACKGROUND_LIGHT)

        hasBorder = attributes.getBoolean(R.styleable.FleetTag_hasBorder, true)

        tagBackgroundColor = attributes.getColor(
            R.styleable.FleetTag_tagBackgroundColor,
            context.colorRes(R.color.foreground_primary)
        )

        text = attributes.getString(R.styleable.FleetTag_tagText).orEmpty()

        itemColor = attributes.getColor(
            R.styleable.FleetTag_tagItemColor,
            context.colorRes(R.color.foreground_primary)
        )

        // A missing tagIcon attribute yields null, which clears the icon image.
        icon = attributes.getDrawable(R.styleable.FleetTag_tagIcon)

        closeIcon = attributes.getDrawable(R.styleable.FleetTag_tagCloseButton) ?: context.getDrawableFromResources(R.drawable.icon_navigation_close_plain)
    }

    private fun updateType(value: Int) {
        when (value) {
            TYPE_TEXT -> {
                fleetTagClose.visibility = View.GONE
                fleetTagIcon.visibility = View.GONE
                // Replacing the listener with an empty one drops the hide-on-click behavior
                // installed by a previous filter type, while the view stays clickable.
                setOnClickListener { }
            }

            TYPE_ICON -> {
                fleetTagClose.visibility = View.GONE
                fleetTagIcon.visibility = View.VISIBLE
                setOnClickListener { }
            }

            TYPE_FILTER -> {
                fleetTagClose.visibility = View.VISIBLE
                fleetTagIcon.visibility = View.GONE
                // A filter tag hides itself completely when tapped; setting its visibility back
                // brings it back.
                setOnClickListener {
                    this.visibility = View.GONE
                }
            }
        }
    }

    private fun setupBackground() {
        // mutate() gives this view its own drawable state, so color changes do not spread to other
        // views sharing the same background resource; the cast requires the layout root's
        // background to be a GradientDrawable.
        val background = fleetTagRoot.background.mutate() as GradientDrawable

        // Background
        when (backgroundType) {
            // With alpha 25, an opaque color such as 0xFF2196F3 becomes 0x192196F3, a faint tint
            // of the same hue.
            BACKGROUND_LIGHT -> background.setColor(
                ColorUtils.setAlphaComponent(
                    tagBackgroundColor,
                    ALPHA_10_PERCENT
                )
            )
            BACKGROUND_TRANSPARENT -> background.setColor(context.colorRes(android.R.color.transparent))
            BACKGROUND_FULL -> background.setColor(tagBackgroundColor)
        }

        // Border & border color
        if (hasBorder) {
            // The border uses tagBackgroundColor at full opacity, with the dimension rounded to
            // whole pixels; the stroke is updated even when backgroundType matched no branch
            // above.
            background.setStroke(
                context.resources.getDimension(R.dimen.fleet_tag_stroke_width).roundToInt(),
                tagBackgroundColor
            )
            tag = HAS_BORDER_TAG
        } else {
            // A zero stroke width removes the border while keeping the same drawable.
            background.setStroke(
                0,
                tagBackgroundColor
            )
            tag = NO_BORDER_TAG
        }
    }
}

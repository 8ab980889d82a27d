/*
 * Builds a tile row from the action_tile layout with an optional left icon, a title, an optional
 * info line, an optional tag and an optional right icon. Each public property's setter writes
 * straight to its child view and shows or hides it, so the view reflects the last value set. The
 * attribute constructor feeds XML values through those same setters, while the plain constructor
 * leaves every child as the layout defines it. hasError swaps the left icon for iconError and
 * recolours the info text, and clearing it puts iconLeft back.
 */
package com.sysarel.customcomponents.panel

import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysarel.customcomponents.FleetTag
import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.getDrawableFromResources
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import android.content.Context

class ActionTile : ConstraintLayout {

    /**
     * The default warning icon is assigned before inflation and can be replaced later through
     * iconError.
     */
    constructor(context: Context) : super(context) {
        this.iconError = context.getDrawableFromResources(R.drawable.icon_detail_warning)
        View.inflate(context, R.layout.action_tile, this)
    }

    /**
     * Inflation must come before setAttributes, since every setter it calls looks up child views.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        this.iconError = context.getDrawableFromResources(R.drawable.icon_detail_warning)
        View.inflate(context, R.layout.action_tile, this)
        setAttributes(attrs)
    }

    var iconLeft: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.actionTileIconLeft).setImageDrawable(value)
            if (value != null) {
                findViewById<ImageView>(R.id.actionTileIconLeft).show()
            } else {
                findViewById<ImageView>(R.id.actionTileIconLeft).hide()
            }
        }

    var title: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.actionTileTitle).text = value
        }

    var info: String? = null
        set(value) {
            field = value
            // Changing the title's vertical bias centres it (0.5) when there is no info line and
            // pins it to the top (0) above the info text otherwise; the params are assigned back
            // so the layout picks up the change.
            val titleLayoutParams = findViewById<TextView>(R.id.actionTileTitle).layoutParams as ConstraintLayout.LayoutParams
            if (value.isNullOrEmpty()) {
                findViewById<TextView>(R.id.actionTileInfo).hide()
                titleLayoutParams.verticalBias = centered
            } else {
                findViewById<TextView>(R.id.actionTileInfo).show()
                findViewById<TextView>(R.id.actionTileInfo).text = value
                titleLayoutParams.verticalBias = topAligned
            }
            findViewById<TextView>(R.id.actionTileTitle).layoutParams = titleLayoutParams
        }

    var iconRight: Drawable? = null
        set(value) {
            field = value
            findViewById<ImageView>(R.id.actionTileIconRight).setImageDrawable(value)
            if (value != null) {
                findViewById<ImageView>(R.id.actionTileIconRight).show()
            } else {
                findViewById<ImageView>(R.id.actionTileIconRight).hide()
            }
        }

    var tag: String? = null
        set(value) {
            field = value
            if (value.isNullOrEmpty()) {
                findViewById<FleetTag>(R.id.actionTileTag).hide()
            } else {
                findViewById<FleetTag>(R.id.actionTileTag).show()
                findViewById<FleetTag>(R.id.actionTileTag).text = value
            }
        }


    /**
     * Only the left image and the info colour change; iconLeft keeps its value so it can be
     * restored when this is set back to false.
     */
    var hasError: Boolean = false
        set(value) {
            field = value
            setErrorLayout(value)
        }


    /**
     * Setting this while hasError is already true does not refresh the left image; the new
     * drawable is used on the next switch into the error state.
     */
    var iconError: Drawable? = null

    private val centered: Float = 0.5f

    private var topAligned: Float = 0f


    private fun setAttributes(attrs: AttributeSet) {
        val typedAttributeArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ActionTile, 0, 0)
        iconLeft = typedAttributeArray.getDrawable(R.styleable.ActionTile_actionTileIconLeft)
        title = typedAttributeArray.getString(R.styleable.ActionTile_actionTileTitle) ?: ""
        // A missing info attribute becomes an empty string, which hides the info line and centres
        // the title.
        info = typedAttributeArray.getString(R.styleable.ActionTile_actionTileInfo) ?: ""
        tag = typedAttributeArray.getString(R.styleable.ActionTile_actionTileTag)
        iconRight = typedAttributeArray.getDrawable(R.styleable.ActionTile_actionTileIconRight)
        // Keeps the default warning icon when the attribute is absent.
        iconError = typedAttributeArray.getDrawable(R.styleable.ActionTile_actionTileIconError) ?: iconError
    }

    private fun setErrorLayout(hasError: Boolean) {
        if (hasError) {
            findViewById<ImageView>(R.id.actionTileIconLeft).setImageDrawable(iconError)
            findViewById<ImageView>(R.id.actionTileIconLeft).show()
            findViewById<TextView>(R.id.actionTileInfo).setTextColor(context.colorRes(R.color.adversary))
        } else {
            // Restores iconLeft through its setter, which also hides the view when iconLeft is
            // null.
            iconLeft = iconLeft
            findViewById<TextView>(R.id.actionTileInfo).setTextColor(context.colorRes(R.color.foreground_primary))
        }
    }
}

/*
 * Shows a single-cell input for up to two digits, centered in a bold font, on a selector
 * background whose child 0 is the focused drawable and child 1 the unfocused one. The color
 * properties recolor those GradientDrawable children after mutate(), so other users of the same
 * drawable resource are not affected. Construction runs initView first to install that selector,
 * then setAttributes, whose assignments go through the setters and need that background. The
 * selection is held at the end of the text, and a paste from the context menu notifies
 * textPasteListener.
 */
package com.sysarel.customcomponents.edittext

import android.content.Context
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.getDrawableFromResources
import com.sysarel.customcomponents.extension.setCursorDrawable

class CodeEditText : AppCompatEditText {
    /**
     * Called after the superclass has handled a context-menu paste, so the pasted text is already
     * in the field when textPasted runs.
     */
    interface TextPasteListener {
        fun textPasted()
    }

    var textPasteListener: TextPasteListener? = null
    /**
     * The setter casts the mutated background's constant state to DrawableContainerState and
     * recolors child 0; the casts fail unless the background is the selector installed by initView
     * with a GradientDrawable first child.
     */
    var fillColorFocused: Int = 0
        set(value) {
            field = value
            val drawableFocused =
                (background.mutate().constantState as DrawableContainer.DrawableContainerState).children[0] as GradientDrawable

            drawableFocused.setColor(value)
        }
    /**
     * Same path as fillColorFocused, but it recolors child 1, the unfocused drawable.
     */
    var fillColorUnfocused: Int = 0
        set(value) {
            field = value
            val drawableUnfocused =
                (background.mutate().constantState as DrawableContainer.DrawableContainerState).children[1] as GradientDrawable

            drawableUnfocused.setColor(value)
        }
    /**
     * The stroke width comes from the dimension resource, cut to whole pixels by toInt, so for
     * example 1.5 px becomes 1.
     */
    var focusedStrokeColor = 0
        set(value) {
            field = value
            val drawableFocused =
                (background.mutate().constantState as DrawableContainer.DrawableContainerState).children[0] as GradientDrawable

            drawableFocused.setStroke(
                resources.getDimension(R.dimen.code_edit_text_stroke_width).toInt(),
                value
            )
        }
    /**
     * The initializer does not run the setter and setAttributes never assigns this property, so
     * child 1 keeps the stroke from the drawable resource until a caller sets it.
     */
    var unfocusedStrokeColor = android.R.color.transparent
        set(value) {
            field = value
            val drawableUnfocused =
                (background.mutate().constantState as DrawableContainer.DrawableContainerState).children[1] as GradientDrawable

            drawableUnfocused.setStroke(
                resources.getDimension(R.dimen.code_edit_text_stroke_width).toInt(),
                value
            )
        }

    /**
     * Without attributes only initView runs, so the fills and strokes stay as the selector
     * resource defines them.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    /**
     * initView must run before setAttributes because the color setters read the background that
     * initView installs.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
        setAttributes(attrs)
    }

    /**
     * Each color falls back to a resource color when the attribute is missing from the XML.
     */
    private fun setAttributes(attrs: AttributeSet) {
        val attributes = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CodeEditText, 0, 0
        )


        fillColorFocused = attributes.getColor(
            R.styleable.CodeEditText_fillColorFocused,
            context.colorRes(android.R.color.white)
        )
        fillColorUnfocused = attributes.getColor(
            R.styleable.CodeEditText_fillColorUnfocused,
            context.colorRes(R.color.code_edit_text_default_unfocused_color)
        )
        focusedStrokeColor = attributes.getColor(
            R.styleable.CodeEditText_strokeColor,
            context.colorRes(R.color.wunder_light)
        )

        attributes.recycle()
    }

    private fun initView(context: Context) {
        inputType = InputType.TYPE_NULL
        // Typed characters are limited to the ASCII digits 0 to 9.
        keyListener = DigitsKeyListener.getInstance("0123456789")
        background = context.getDrawableFromResources(R.drawable.selector_code_edit_text)
        gravity = Gravity.CENTER
        setTextIsSelectable(false)
        setFont()
        setCharacterLimit()
        setCursorDrawable(R.drawable.cursor_code_edit_text)
        setTextSelectHandle()
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        val consumed = super.onTextContextMenuItem(id)

        when (id) {
            android.R.id.paste -> {
                textPasteListener?.textPasted()
            }
        }

        return consumed
    }

    /**
     * An empty drawable replaces the selection handle, so no drag handle appears on the cell.
     */
    private fun setTextSelectHandle() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // No public setter before API 29, so the handle resource is replaced via reflection
            try {
                val handleResId = TextView::class.java.getDeclaredField("mTextSelectHandleRes")
                handleResId.isAccessible = true
                // If the field lookup or the write throws, the exception is ignored and the
                // platform's default handle stays.
                handleResId[this] = R.drawable.empty_text_select_handle
            } catch (ignore: Exception) {
            }
        } else {
            val drawable = context.getDrawableFromResources(R.drawable.empty_text_select_handle)
            // The !! throws if the drawable resource cannot be loaded.
            textSelectHandle = drawable!!
        }
    }

    private fun setCharacterLimit() {
        // This replaces any earlier filters. With a limit of 2, a third digit typed after "12" is
        // rejected, and a pasted "1234" is cut to "12".
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(2))
        maxLines = 1
    }

    private fun setFont() {
        typeface = ResourcesCompat.getFont(context, R.font.averta_bold)
    }

    /**
     * After every selection change the cursor moves back to the end: with text "5", a tap at
     * offset 0 leads to setSelection(1).
     */
    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        setSelection(text?.length ?: 0)
    }
}

/*
 * Builds a labeled text field from an inflated layout with a label, an optional label, an inner
 * edit text and a hint line below it that also shows the error message. Attribute values are
 * copied into private fields, and setupEditText then pushes them into the child views and attaches
 * the inner field's text watcher and focus listener. Each focus change of the inner field, and
 * each assignment to state, goes through onEditTextFocusChanged. That method applies the focused
 * look, or when focus is gone it applies the normal or error look chosen by state. Every text
 * change is forwarded to onTextChangedListener, which callers replace after construction.
 */
package com.sysarel.customcomponents.edittext

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import com.redmadrobot.inputmask.MaskedTextChangedListener
import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.getDrawableFromResources
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.hideKeyboard
import com.sysarel.customcomponents.extension.show
import kotlinx.android.synthetic.main.fleet_edit_text.view.*

class FleetEditText : ConstraintLayout {
    private var label: String = ""
    var optionalLabel: String = ""
        private set
    private var placeholderText: String = ""
    private var icon: Drawable? = null
    private var iconError: Drawable? = null
    private var fleetHint: String = ""
    private var hintError: String = ""
    // The look is redrawn at once. hasFocus() is true when this layout or any descendant holds
    // focus, so setting ERROR while the user is typing keeps the focused look, and the error look
    // appears only after focus leaves.
    var state: State = State.NORMAL
        set(value) {
            field = value
            onEditTextFocusChanged(hasFocus())
        }
    private var textValue: String = ""
    // This is read once at construction, as a pixel value.
    private val elevationOnFocused = resources.getDimension(R.dimen.edit_text_focus_elevation)

    constructor(context: Context) : super(context) {
        // The one-argument constructor never reads attributes, so label, hint and icons stay empty
        // and the hint line starts hidden.
        inflate(getContext(), R.layout.fleet_edit_text, this)
        clipToPadding = false
        isFocusableInTouchMode = true
        isFocusable = true
        setupEditText()
        fleetEditTextHint.hide()
    }

    // The hint line starts visible only when the XML supplies an error text, even though
    // setupEditText has already put the normal hint into it.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(getContext(), R.layout.fleet_edit_text, this)
        clipToPadding = false
        isFocusableInTouchMode = true
        isFocusable = true
        setAttributes(attrs)
        fleetEditTextHint.apply {
            if (hintError.isEmpty()) hide() else show()
        }
    }

    // The androidx children sequence covers direct children only. Clearing the inner field's focus
    // fires its focus listener, which then applies the unfocused look.
    override fun clearFocus() {
        super.clearFocus()
        for (view in children) {
            view.clearFocus()
        }
        context.hideKeyboard(this)
    }

    // Missing strings become empty and missing drawables stay null. setupEditText runs last so the
    // child views read the filled-in fields.
    private fun setAttributes(attrs: AttributeSet) {
        val attributes = getContext().theme.obtainStyledAttributes(
            attrs,
            R.styleable.FleetEditText, 0, 0
        )
        label = attributes.getString(R.styleable.FleetEditText_editTextLabel) ?: ""
        optionalLabel =
            attributes.getString(R.styleable.FleetEditText_editTextOptionalLabel) ?: ""
        placeholderText =
            attributes.getString(R.styleable.FleetEditText_editTextPlaceholderText) ?: ""
        icon = attributes.getDrawable(R.styleable.FleetEditText_editTextIcon)
        iconError =
            attributes.getDrawable(R.styleable.FleetEditText_editTextIconError)
        fleetHint = attributes.getString(R.styleable.FleetEditText_editTextHint) ?: ""
        hintError =
            attributes.getString(R.styleable.FleetEditText_editTextHintError) ?: ""
        attributes.recycle()
        setupEditText()
    }

    private fun onEditTextFocusChanged(gainFocus: Boolean) {
        if (gainFocus) {
            setFocusMode()
        } else {
            setClearedFocusMode()
        }
    }

    // The watcher reads onTextChangedListener at each change instead of capturing it, so assigning
    // a new listener later still takes effect.
    private fun setupEditText() {
        fleetEditTextLabel.text = label
        fleetEditTextOptionalLabel.text = optionalLabel
        fleetEditTextHint.text = fleetHint
        with(fleetEditTextEditText) {
            hint = placeholderText
            // The icon goes on the right side at its intrinsic size.
            setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    onTextChangedListener.invoke(s.toString())
                }

            })
            // This replaces any focus listener set earlier on the inner field.
            onFocusChangeListener = OnFocusChangeListener { _, gainFocus ->
                onEditTextFocusChanged(gainFocus)
            }
        }
    }

    // Each call adds one more MaskedTextChangedListener beside the watchers already on the inner
    // field.
    fun addTextMask(mask: String) {
        val listener = MaskedTextChangedListener(mask, fleetEditTextEditText)
        fleetEditTextEditText.addTextChangedListener(listener)
    }

    // This replaces every filter on the inner field, including any earlier length limit.
    fun setMaxLength(length: Int) {
        fleetEditTextEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
    }

    fun setDigits(digits: String) {
        fleetEditTextEditText.keyListener = DigitsKeyListener.getInstance(digits)
    }

    // The normal icon and hint text are restored here because error mode may have swapped them.
    private fun setFocusMode() {
        with(fleetEditTextEditText) {
            requestFocus()
            setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
            background = context.getDrawableFromResources(
                R.drawable.background_fleet_edit_text_focused
            )
            elevation = elevationOnFocused
        }
        fleetEditTextLabel.setTextColor(context.colorRes(R.color.foreground_primary))
        fleetEditTextOptionalLabel.setTextColor(context.colorRes(R.color.foreground_primary))
        fleetEditTextHint.setTextColor(
            context.colorRes(
                R.color.foreground_primary
            )
        )
        fleetEditTextHint.text = fleetHint
    }

    // Visibility depends on hintError even in NORMAL state. With a non-empty hintError and state
    // NORMAL, the line stays visible and shows fleetHint.
    private fun setClearedFocusMode() {
        fleetEditTextHint.apply {
            if (hintError.isNotEmpty()) show() else hide()
        }
        when (state) {
            State.NORMAL -> setNormalMode()
            State.ERROR -> setErrorMode()
        }
    }

    private fun setNormalMode() {
        // If the inner field still had focus, clearing it fires the focus listener with false once
        // more, and that runs this same cleared-focus path.
        fleetEditTextEditText.clearFocus()
        fleetEditTextLabel.setTextColor(context.colorRes(R.color.foreground_primary))
        fleetEditTextOptionalLabel.setTextColor(context.colorRes(R.color.foreground_primary))
        fleetEditTextEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
        fleetEditTextHint.setTextColor(
            context.colorRes(
                R.color.foreground_primary
            )
        )
        fleetEditTextHint.text = fleetHint
        with(fleetEditTextEditText) {
            background = context.getDrawableFromResources(
                R.drawable.background_fleet_edit_text_enabled
            )
            elevation = 0f
        }
    }

    // The label colors are left as they were. Only the hint line, the icon and the field
    // background change.
    private fun setErrorMode() {
        with(fleetEditTextHint) {
            setTextColor(context.colorRes(R.color.fleet_edit_text_error))
            text = hintError
        }
        with(fleetEditTextEditText) {
            elevation = 0f
            setCompoundDrawablesWithIntrinsicBounds(null, null, iconError, null)
            background = context.getDrawableFromResources(
                R.drawable.background_fleet_edit_text_error
            )
        }
    }

    fun setInputType(inputType: Int) {
        fleetEditTextEditText.inputType = inputType
    }

    // The icon is only stored. It appears the next time error mode is applied.
    fun setErrorIcon(icon: Drawable?) {
        iconError = icon
    }

    // This updates the stored text and the line's visibility only. The message is shown the next
    // time setErrorMode runs, and state is not changed.
    fun setErrorMessage(error: String) {
        hintError = error
        fleetEditTextHint.apply {
            if (hintError.isNotEmpty()) show() else hide()
        }
    }

    // The getter reads the inner field directly. The setter's setText fires the text watcher, so
    // onTextChangedListener also runs for changes made in code.
    var text: String
        get() = fleetEditTextEditText.text.toString()
        set(value) {
            fleetEditTextEditText.setText(value)
            textValue = value
        }

    // The default does nothing. The listener receives the full current text after each change.
    var onTextChangedListener: (String) -> Unit = {}

    enum class State {
        NORMAL,
        ERROR
    }
}

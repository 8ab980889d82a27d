/*
 * Builds a one-time-code entry widget: it inflates a layout with a title TextView and a
 * LinearLayout container, then fills the container with numberOfElements CodeEditText boxes. Each
 * box is tagged "editText" plus its index, and later lookups find boxes through findViewWithTag.
 * One MultiTextWatcher serves all boxes; after each edit it cuts a box back to one character,
 * moves focus forward, calls lastDigitTyped when no box is empty, and re-arms a backspace listener
 * that moves focus back. Callers read the code with getText and report the result with
 * setResponse, which changes the title and the boxes.
 */
package com.sysarel.customcomponents.otpview

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.edittext.CodeEditText
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.pasteText

class OtpView : ConstraintLayout {

    companion object {
        private const val DEFAULT_ELEMENTS_COUNT = 6
        private const val EDIT_TEXT_TAG = "editText"
    }

    /**
     * Assigning this or any of the three sizes below rebuilds every box, but only after a
     * constructor has set isInitialized, so the constructor's own assignments do not trigger a
     * rebuild.
     */
    var numberOfElements: Int = DEFAULT_ELEMENTS_COUNT
        set(value) {
            field = value
            if (isInitialized) refreshLayout()
        }

    var itemGap: Float = 0f
        set(value) {
            field = value
            if (isInitialized) refreshLayout()
        }

    var itemWidth: Float = 0f
        set(value) {
            field = value
            if (isInitialized) refreshLayout()
        }

    var itemHeight: Float = 0f
        set(value) {
            field = value
            if (isInitialized) refreshLayout()
        }

    /**
     * Recolours the existing boxes in place instead of rebuilding them.
     */
    var textColor: Int = 0
        set(value) {
            field = value
            if (isInitialized) iterateEditTextFields { it.setTextColor(value) }
        }

    var failText: String = ""
    var successText: String = ""
    /**
     * The setter writes to the title straight away; both constructors inflate the layout before
     * assigning it, so the lazy lookup can find the title view.
     */
    var neutralText: String = ""
        set(value) {
            field = value
            otpTitleTextView.setText(neutralText)
        }

    /**
     * Runs after any edit that leaves every box non-empty, so later edits made while all boxes are
     * filled call it again.
     */
    var lastDigitTyped: (() -> Unit) = {}

    /**
     * Resolved on first use, which needs otp_view_layout to be inflated already.
     */
    private val otpTitleTextView: TextView by lazy { findViewById<TextView>(R.id.otpTitle) }

    /**
     * These colours have no setters; new values reach the boxes only when a size or count setter
     * rebuilds them.
     */
    var fillColorFocused: Int = 0
    var fillColorUnfocused: Int = 0
    var strokeColor: Int = 0
    var textFont: Int = 0
    var successColor: Int = 0
    var failColor: Int = 0
    var titleTextColorFail: Int = 0
    var titleTextColorSuccess: Int = 0

    private var isInitialized: Boolean = false

    /**
     * Code-only constructor: every property takes the same resource default that setAttributes
     * falls back to.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.otp_view_layout, this)

        itemGap = resources.getDimension(R.dimen.otp_view_default_item_gap)
        itemWidth = resources.getDimension(R.dimen.otp_view_default_item_width)
        // MATCH_PARENT is -1, and it survives the Float round trip back to Int in
        // generateLayoutParams.
        itemHeight = LayoutParams.MATCH_PARENT.toFloat()
        fillColorFocused = context.colorRes(android.R.color.white)
        fillColorUnfocused = context.colorRes(R.color.code_edit_text_default_unfocused_color)
        strokeColor = context.colorRes(R.color.wunder_light)
        textColor = context.colorRes(R.color.code_text_color)
        textFont = R.font.averta_regular
        successColor = context.colorRes(R.color.code_color_success)
        failColor = context.colorRes(android.R.color.white)
        titleTextColorFail = context.colorRes(R.color.code_color_fail)
        titleTextColorSuccess = context.colorRes(R.color.code_color_success)
        failText = resources.getString(R.string.two_factor_authentication_invalid_code)
        successText = resources.getString(R.string.two_factor_authentication_code_confirmed)
        neutralText = resources.getString(R.string.two_factor_authentication_enter_code_label)

        // Set only after all the assignments above, so setLayout then builds the boxes once.
        isInitialized = true

        setLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.otp_view_layout, this)

        setAttributes(attrs)

        isInitialized = true

        setLayout()
    }

    /**
     * Joins the box texts in index order; empty boxes add nothing, so a partly typed code is
     * shorter than numberOfElements.
     */
    fun getText(): String {
        var code = ""
        iterateEditTextFields { code += it.text }
        return code
    }

    /**
     * An all-digit string is spread one character per box and anything past numberOfElements is
     * dropped; for example, "1234567" with six boxes fills 1 to 6 and ignores 7. Any other string
     * clears the first min(length, numberOfElements) boxes and focuses box 0. An empty string
     * fails the regex and the loop does not run, so it changes nothing.
     */
    fun pasteToEditText(pasteData: String) {
        val isNumber: Boolean = pasteData.matches(Regex("[0-9]+"))

        for (i in 0 until pasteData.length) {
            if (i < numberOfElements) {
                val editText = findViewWithTag<EditText>(EDIT_TEXT_TAG + i)
                if (isNumber) {
                    editText.setText(pasteData[i].toString())
                } else {
                    editText.text.clear()
                    val editTextZero = findViewWithTag<EditText>(EDIT_TEXT_TAG + 0)
                    editTextZero.requestFocus()
                }
            }
        }
    }

    fun setResponse(success: Boolean) {
        if (success) setSuccessView()
        else setFailView()
    }

    /**
     * Uses a fixed resource colour rather than a configurable property, and leaves box stroke
     * colours from a previous success unchanged.
     */
    fun setNeutralTitle () {
        otpTitleTextView.setText(neutralText)
        otpTitleTextView.setTextColor(context.colorRes(R.color.verification_code_text_color))
    }

    /**
     * Each attribute falls back to the same default the code-only constructor uses; text
     * attributes fall back when getString returns null.
     */
    private fun setAttributes(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.OtpView, 0, 0).apply {
            numberOfElements = getInt(
                R.styleable.OtpView_numberOfElements,
                DEFAULT_ELEMENTS_COUNT
            )
            itemGap =
                getDimension(
                    R.styleable.OtpView_itemGap,
                    this@OtpView.resources.getDimension(R.dimen.otp_view_default_item_gap)
                )
            itemWidth =
                getDimension(
                    R.styleable.OtpView_itemWidth,
                    this@OtpView.resources.getDimension(R.dimen.otp_view_default_item_width)
                )
            itemHeight = getDimension(
                R.styleable.OtpView_itemHeight,
                LayoutParams.MATCH_PARENT.toFloat()
            )
            fillColorFocused =
                getColor(
                    R.styleable.OtpView_editFillColorFocused,
                    context.colorRes(android.R.color.white)
                )
            fillColorUnfocused = getColor(
                R.styleable.OtpView_editFillColorUnfocused,
                context.colorRes(R.color.code_edit_text_default_unfocused_color)
            )
            strokeColor =
                getColor(
                    R.styleable.OtpView_editStrokeColor,
                    context.colorRes(R.color.wunder_light)
                )
            textColor =
                getColor(
                    R.styleable.OtpView_textColor,
                    context.colorRes(R.color.code_text_color)
                )
            textFont = getInt(
                R.styleable.OtpView_textTypeface,
                R.font.averta_regular
            )
            successColor = getColor(
                R.styleable.OtpView_successColor,
                context.colorRes(R.color.code_color_success)
            )
            failColor =
                getColor(
                    R.styleable.OtpView_failColor,
                    context.colorRes(android.R.color.white)
                )
            titleTextColorFail = getColor(
                R.styleable.OtpView_titleTextColorFail,
                context.colorRes(R.color.code_color_fail)
            )
            titleTextColorSuccess = getColor(
                R.styleable.OtpView_titleTextColorSuccess,
                context.colorRes(R.color.code_color_success)
            )
            failText =
                getString(R.styleable.OtpView_titleTextFail)
                    ?: this@OtpView.resources.getString(R.string.two_factor_authentication_invalid_code)
            successText =
                getString(R.styleable.OtpView_titleTextSuccess)
                    ?: this@OtpView.resources.getString(R.string.two_factor_authentication_code_confirmed)
            neutralText = getString(
                R.styleable.OtpView_titleTextNeutral
            ) ?: this@OtpView.resources.getString(R.string.two_factor_authentication_enter_code_label)
            // The TypedArray is recycled once every value has been read, and it is not used after
            // this call.
            recycle()
        }
    }

    /**
     * One MultiTextWatcher is registered on every box, and its callback is set after the loop so
     * it covers all of them.
     */
    private fun setLayout() {
        otpTitleTextView.setText(neutralText)

        val params = generateLayoutParams()

        val textWatcher = MultiTextWatcher()
        for (i in 0 until numberOfElements) {
            val codeEditText = setupEditTextItem(i)
            findViewById<LinearLayout>(R.id.editContainer).addView(codeEditText, params)
            textWatcher.registerEditText(codeEditText)
        }
        setupTextWatcherCallback(textWatcher)
    }

    /**
     * Half the gap goes on each side of every box, so neighbours end up itemGap apart; for
     * example, itemGap 16 gives 8 on each side, 16 between boxes and 8 at the outer edges.
     */
    private fun generateLayoutParams(): ViewGroup.LayoutParams {
        val params = LayoutParams(itemWidth.toInt(), itemHeight.toInt())
        params.setMargins(
            (itemGap / 2).toInt(),
            0,
            (itemGap / 2).toInt(),
            0
        )
        return params
    }

    /**
     * The old boxes must be removed first, or setLayout would append a second set carrying the
     * same tags.
     */
    private fun refreshLayout() {
        findViewById<LinearLayout>(R.id.editContainer).removeAllViews()
        setLayout()
    }

    private fun setupEditTextItem(index: Int): EditText {
        return CodeEditText(context).apply {
            fillColorFocused = this@OtpView.fillColorFocused
            fillColorUnfocused = this@OtpView.fillColorUnfocused
            focusedStrokeColor = strokeColor
            setTextColor(textColor)

            tag = EDIT_TEXT_TAG + index
            // An empty box that gains focus arms the backspace listener, so backspace can step
            // back even before anything is typed into that box.
            onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus && this.text.toString() == "") setupDeleteEvent(this)
            }

            // A paste reads the clipboard through pasteText and sends the text through
            // pasteToEditText instead of into this single box.
            textPasteListener = (object : CodeEditText.TextPasteListener {
                override fun textPasted() {
                    val pasteData = context.pasteText()
                    if (pasteData != null) pasteToEditText(pasteData)
                }
            })
        }
    }

    private fun setupTextWatcherCallback(textWatcher: MultiTextWatcher) {
        // Shared by every box: beforeTextChanged stores the text of the box about to change, and
        // the following afterTextChanged reads it.
        var valueBefore = ""

        textWatcher.callback = (object : MultiTextWatcher.TextWatcherWithInstance {
            override fun beforeTextChanged(
                editText: EditText?,
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                valueBefore = s.toString() // Save old value of edit text
            }

            override fun onTextChanged(
                editText: EditText?,
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit

            override fun afterTextChanged(editText: EditText?, editable: Editable?) {
                // The box index comes from the last character of its tag.
                val currentEditText = editText?.tag.toString().takeLast(1).toInt()

                // Trims the box before the emptiness check below, so the forward move sees the
                // final single value.
                setupNumberSwap(editText, valueBefore)

                // The last box has no next box to move to.
                if (currentEditText != numberOfElements - 1) {
                    if (editText?.text.toString().isNotEmpty()) {
                        val editTextOber =
                            findViewWithTag<EditText>(EDIT_TEXT_TAG + (currentEditText + 1))
                        editTextOber.requestFocus()
                    }
                }
                if (isLastItemTyped()) lastDigitTyped()
                // Installs a new key listener after every change, which resets its delete counter
                // to zero.
                setupDeleteEvent(editText)
            }
        })
    }

    /**
     * Runs when a box that already held a character receives a second one. Removing the old text
     * keeps the new key: "3" plus a typed 5 gives "35", and removing "3" leaves "5". If the same
     * digit was typed again, "33" becomes empty, so the old value is restored. The setText call
     * starts the watcher again, but the text then has one character and this branch is skipped.
     */
    internal fun setupNumberSwap(editText: EditText?, valueBefore: String) {
        // Change number if necessary
        if (editText?.text.toString().length == 2 && valueBefore.isNotEmpty()) {
            // Delete the first character of two
            val newValue = editText?.text?.toString()?.replace(valueBefore, "")
            // If after deleting ONE character is empty, just insert value of previous character
            if (newValue.isNullOrEmpty()) {
                editText?.setText(valueBefore)
            } else {
                editText?.setText(newValue)
            }
        }
    }

    /**
     * The counter lives in this listener's closure. It counts every delete key event without
     * checking the key action, and only the second event moves focus to the previous box, and only
     * if this box is empty and is not box 0.
     */
    internal fun setupDeleteEvent(editText: EditText?) {
        val currentEditText = editText?.tag.toString().takeLast(1).toInt()
        var deleteCount = 0

        editText?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                deleteCount++
                if (deleteCount == 2) {
                    if (currentEditText > 0 && editText.text.toString() == "") {
                        val editTextUnder =
                            findViewWithTag<EditText>(EDIT_TEXT_TAG + (currentEditText - 1))
                        editTextUnder.requestFocus()
                    }
                }
            }
            // Returning false lets the key event continue to the box's normal handling, so the
            // delete itself still happens.
            false
        }
    }

    /**
     * Returns true only when no box is empty, whichever box was typed last.
     */
    internal fun isLastItemTyped(): Boolean {
        var isLastDigitTyped = true

        iterateEditTextFields {
            if (it.text.toString() == "") {
                isLastDigitTyped = false
            }
        }

        return isLastDigitTyped
    }

    /**
     * Finds each box again by its tag, so it relies on the tags set in setupEditTextItem and on
     * numberOfElements matching the boxes that were built.
     */
    private fun iterateEditTextFields(callback: (CodeEditText) -> Unit) {
        for (i in 0 until numberOfElements) {
            val editText = findViewWithTag<CodeEditText>(EDIT_TEXT_TAG + i)
            callback(editText)
        }
    }

    /**
     * Clears focus last, so every box is drawn with the success stroke colour from
     * changeItemsStrokeColor.
     */
    private fun setSuccessView() {
        otpTitleTextView.setText(successText)
        otpTitleTextView.setTextColor(successColor)
        changeItemsStrokeColor(successColor)
        clearAllFocuses()
    }

    /**
     * The title uses titleTextColorFail, the boxes are emptied with focus on box 0, and the whole
     * container shakes.
     */
    private fun setFailView() {
        otpTitleTextView.setText(failText)
        otpTitleTextView.setTextColor(titleTextColorFail)
        clearAllInputsAndRequestFocus()
        val shakeAnimation = AnimationUtils.loadAnimation(context, R.anim.otp_shake_animation)
        findViewById<LinearLayout>(R.id.editContainer).startAnimation(shakeAnimation)
    }

    /**
     * The unfocused fill is set to the focused fill, so boxes look the same after clearAllFocuses
     * removes focus.
     */
    private fun changeItemsStrokeColor(color: Int) {
        iterateEditTextFields {
            it.unfocusedStrokeColor = color
            it.fillColorUnfocused = fillColorFocused
        }
    }

    private fun clearAllFocuses() {
        iterateEditTextFields {
            it.clearFocus()
        }
    }

    /**
     * Focus is requested after the loop, so it ends on box 0 once every box is empty.
     */
    private fun clearAllInputsAndRequestFocus() {
        val firstEditText = findViewWithTag<EditText>(EDIT_TEXT_TAG + 0)
        iterateEditTextFields {
            it.text?.clear()
        }
        firstEditText?.requestFocus()
    }
}

/*
 * Shows a question above a NumberPicker whose entries are the given answer strings, inflated from
 * a layout. Setting answers resizes the picker's range to the list, so the picker's value is a
 * zero-based index into answers. value reads that live selection, and onValueChangeListener
 * forwards each picker change as the new index.
 */
package com.sysarel.customcomponents

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.android.synthetic.main.multiple_choice.view.*

class MultipleChoice : ConstraintLayout {
    var question = ""
        set(value) {
            field = value
            multipleChoiceQuestion.text = question
        }

    var answers = emptyList<String>()
        set(value) {
            field = value
            // NumberPicker values are zero-based, so three answers give a range of 0 to 2; an
            // empty list yields 0 with no displayed values.
            multipleChoiceAnswerPicker.displayedValues = null
            multipleChoiceAnswerPicker.maxValue = maxOf(field.size - offsetZeroIndex, 0)
            multipleChoiceAnswerPicker.displayedValues = if (field.isEmpty()) null else field.toTypedArray()
        }

    var onValueChangeListener: (Int) -> Unit = {}
        set(value) {
            field = value
            // The picker listener calls whatever lambda the property holds at that moment; until
            // this property is assigned once, no picker listener is installed.
            multipleChoiceAnswerPicker.setOnValueChangedListener { _, _, newValue ->
                onValueChangeListener(newValue)
            }
        }

    // Subtracted from the answer count to turn a list size into the last zero-based index.
    private val offsetZeroIndex = 1

    // The getter ignores the stored field and returns the picker's live value, so it reflects user
    // scrolling and whatever value the picker accepted.
    var value = 0
        set(value) {
            field = value
            multipleChoiceAnswerPicker.value = value
        }
        get() {
            return multipleChoiceAnswerPicker.value
        }

    constructor(context: Context) : super(context) {
        // No XML attributes are read, so question and answers must be set in code.
        View.inflate(context, R.layout.multiple_choice, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.multiple_choice, this)
    }
}

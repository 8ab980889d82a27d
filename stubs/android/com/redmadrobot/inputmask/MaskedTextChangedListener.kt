// Replacement for the input-mask library (com.redmadrobot:input-mask-android), which is not served
// here: a small working TextWatcher that formats the field's text to a mask, with only the members
// this project calls. Mask syntax as the project uses it: characters in [brackets] are slots
// (0 digit, 9 optional digit, A letter, a optional letter, _ letter or digit, - optional letter or
// digit); characters outside brackets are fixed and inserted while typing.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class MaskedTextChangedListener(format: String, private val field: EditText) : TextWatcher {

    private sealed class Element {
        class Fixed(val char: Char) : Element()
        class Slot(val accepts: (Char) -> Boolean) : Element()
    }

    private val elements: List<Element> = parse(format)
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        if (formatting || s == null) return
        val formatted = apply(s.toString())
        if (formatted != s.toString()) {
            formatting = true
            field.setText(formatted)
            field.setSelection(formatted.length)
            formatting = false
        }
    }

    /**
     * Fills the slots with the typed letters and digits in order (skipping those a slot does not
     * accept) and puts the fixed characters between them; stops when the input or the mask ends.
     */
    private fun apply(text: String): String {
        val input = text.filter { it.isLetterOrDigit() }
        val result = StringBuilder()
        val pending = StringBuilder()
        var index = 0
        for (element in elements) {
            if (index >= input.length) break
            when (element) {
                is Element.Fixed -> pending.append(element.char)
                is Element.Slot -> {
                    while (index < input.length && !element.accepts(input[index])) index++
                    if (index < input.length) {
                        result.append(pending).append(input[index++])
                        pending.clear()
                    }
                }
            }
        }
        return result.toString()
    }

    private fun parse(format: String): List<Element> {
        val list = mutableListOf<Element>()
        var inSlot = false
        for (char in format) {
            when {
                char == '[' -> inSlot = true
                char == ']' -> inSlot = false
                !inSlot -> list.add(Element.Fixed(char))
                char == '0' || char == '9' -> list.add(Element.Slot { it.isDigit() })
                char == 'A' || char == 'a' -> list.add(Element.Slot { it.isLetter() })
                else -> list.add(Element.Slot { it.isLetterOrDigit() })
            }
        }
        return list
    }
}

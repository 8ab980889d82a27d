// Replacement for the input-mask library (not served here): formats an EditText's text to a mask such as
// "[0000] [0000]" as it is typed. In brackets: 0/9 digit, A/a letter, _/- letter or digit (lower case: optional).
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class MaskedTextChangedListener implements TextWatcher {
    private final String format;
    private final EditText field;
    private boolean formatting;

    public MaskedTextChangedListener(String format, EditText field) {
        this.format = format;
        this.field = field;
    }

    /** Slot characters as written in brackets; any other character is a literal. */
    private static boolean accepts(char slot, char c) {
        switch (Character.toUpperCase(slot)) {
            case '0': case '9': return Character.isDigit(c);
            case 'A': return Character.isLetter(c);
            default: return Character.isLetterOrDigit(c);
        }
    }

    private static boolean optional(char slot) {
        return slot == '9' || slot == 'a' || slot == '-';
    }

    /** The first literal after the bracket group that holds position m, or 0 when there is none. */
    private char literalAfterGroup(int m) {
        int end = format.indexOf(']', m);
        while (end >= 0 && end + 1 < format.length() && format.charAt(end + 1) == '[') {
            end = format.indexOf(']', end + 1);
        }
        return end >= 0 && end + 1 < format.length() ? format.charAt(end + 1) : 0;
    }

    String apply(CharSequence text) {
        StringBuilder out = new StringBuilder();
        int m = 0;
        int t = 0;
        boolean inSlots = false;
        while (m < format.length() && t < text.length()) {
            char f = format.charAt(m);
            char c = text.charAt(t);
            if (f == '[' || f == ']') {
                inSlots = f == '[';
                m++;
            } else if (!inSlots) {
                out.append(f);
                m++;
                if (c == f) t++;
            } else if (accepts(f, c)) {
                out.append(c);
                m++;
                t++;
            } else if (optional(f) && c == literalAfterGroup(m)) {
                m = format.indexOf(']', m);
            } else {
                t++;
            }
        }
        return out.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;
        String formatted = apply(s);
        if (formatted.contentEquals(s)) return;
        int cursor = Selection.getSelectionEnd(s);
        int newCursor = cursor < 0 ? formatted.length() : apply(s.subSequence(0, cursor)).length();
        formatting = true;
        s.replace(0, s.length(), formatted);
        field.setSelection(Math.min(newCursor, formatted.length()));
        formatting = false;
    }
}

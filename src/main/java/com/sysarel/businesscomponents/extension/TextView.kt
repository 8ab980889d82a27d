/*
 * Applies one bullet span with a 15-pixel gap across the TextView's whole current text, then sets
 * the spanned text back on the view.
 */
package com.sysarel.businesscomponents.extension

import android.text.SpannableString
import android.text.style.BulletSpan
import android.widget.TextView

private const val BULLET_SPAN_START = 0
private const val BULLET_SPAN_WIDTH = 15
private const val BULLET_SPAN_FLAGS = 0

fun TextView.toBulletFormat() {
    val spannableString = SpannableString(this.text)
    val bulletSpan = BulletSpan(BULLET_SPAN_WIDTH)
    spannableString.setSpan(bulletSpan, BULLET_SPAN_START, this.text.length, BULLET_SPAN_FLAGS)
    this.text = spannableString
}

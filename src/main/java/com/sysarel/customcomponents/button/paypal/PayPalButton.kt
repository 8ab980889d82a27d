/*
 * Defines a ConstraintLayout that fills itself with the paypal_button layout, whether it is built
 * from code or inflated from XML with attributes.
 */
package com.sysarel.customcomponents.button.paypal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysarel.customcomponents.R

/**
 * Customized PayPal checkout button
 */
class PayPalButton : ConstraintLayout {

    constructor(context: Context) : super(context) {
        // Inflating with this as the root adds the layout's views as children of the button
        // itself.
        View.inflate(context, R.layout.paypal_button, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.paypal_button, this)
    }
}

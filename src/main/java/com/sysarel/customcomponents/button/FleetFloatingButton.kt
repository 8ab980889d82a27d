package com.sysarel.customcomponents.button

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Round floating action button of the fleet screens (e.g. a form's submit).
 */
class FleetFloatingButton : FloatingActionButton {

    /**
     * There are only the code and XML constructors. None takes a default style attribute.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}

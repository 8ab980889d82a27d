package com.sysarel.customcomponents.lifecycler

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleRegistry

/**
 * ConstraintLayout that is its own LifecycleOwner: started when attached to a window, destroyed
 * when detached, so observers registered with it stop with the view.
 */
abstract class LifecycleOwnerConstraintView : ConstraintLayout, LifecycleOwnerView {

    override val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onAttachedToWindow() {
        // super runs first, so the view is attached before lifecycle observers hear of it.
        super.onAttachedToWindow()
        onCreateCalled()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Runs on every detach. A later re-attach calls onCreateCalled again on the same registry.
        onDestroyCalled()
    }
}

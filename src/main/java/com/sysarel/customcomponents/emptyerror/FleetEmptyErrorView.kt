package com.sysarel.customcomponents.emptyerror

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.customcomponents.extension.loadImage
import com.sysarel.customcomponents.util.Image

/**
 * View with an image, title, message text and a button with a callback.
 */
class FleetEmptyErrorView : ConstraintLayout {
    /**
     * Both constructors inflate the same layout into this view, so every findViewById in load
     * resolves against it; a constructor that skipped the inflate would make load throw.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.fleet_empty_error, this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.fleet_empty_error, this)
    }

    /**
     * Loads the view with the given data.
     *
     * @param title                  The string to set as the title.
     * @param message                The string to set as the message text.
     * @param buttonText             The string to set as the button text.
     * @param mainIconDrawable       An optional drawable to be used as the main icon. If there is no value, the icon is hidden.
     * @param buttonIconDrawable     An optional drawable to be used as the button icon.
     * @param onButtonClickCallback  An optional callback invoked when the button is clicked, after the button
     *                               is switched to its loading state.
     */
    fun load(
        title: String,
        message: String,
        buttonText: String,
        mainIconDrawable: Image? = null,
        buttonIconDrawable: Image? = null,
        onButtonClickCallback: () -> Unit = {},
    ) {
        findViewById<TextView>(R.id.emptyErrorTitle).text = title
        findViewById<TextView>(R.id.emptyErrorMessage).text = message
        // The button text is set on every call, and the loading state set by a previous click is
        // cleared here.
        findViewById<FleetButton>(R.id.emptyErrorButton).text = buttonText
        findViewById<FleetButton>(R.id.emptyErrorButton).setLoading(false)

        mainIconDrawable?.also {
            findViewById<ImageView>(R.id.mainIcon).apply {
                visibility = View.VISIBLE
                loadImage(it)
            }
        } ?: run {
            findViewById<ImageView>(R.id.mainIcon).apply {
                visibility = View.GONE
            }
        }
        // A null buttonIconDrawable leaves whatever icon the button already shows, unlike the main
        // icon, which is hidden.
        buttonIconDrawable?.also {
            findViewById<FleetButton>(R.id.emptyErrorButton)
                .findViewById<ImageView>(R.id.fleetButtonMiddleIcon).loadImage(it)
        }

        // Each call replaces the previous listener, so only the latest callback fires. The button
        // enters its loading state before the callback, so the callback sees it already loading.
        findViewById<FleetButton>(R.id.emptyErrorButton).setOnClickListener {
            findViewById<FleetButton>(R.id.emptyErrorButton).setLoading(true)
            onButtonClickCallback()
        }
    }
}

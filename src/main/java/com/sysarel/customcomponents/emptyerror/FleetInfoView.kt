package com.sysarel.customcomponents.emptyerror

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysarel.customcomponents.R
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.loadImage
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.util.Image

/**
 * View with an image, title, message text and a button with a callback.
 */
class FleetInfoView : ConstraintLayout {
    /**
     * Inflates the same layout as FleetEmptyErrorView, so both views share ids and look alike.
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
     * @param onButtonClickCallback An optional callback invoked when the button is clicked, after the button
     *                              is switched to its loading state.
     */
    fun load(
        title: String,
        message: String,
        buttonText: String,
        mainIconDrawable: Image? = null,
        buttonIconDrawable: Image? = null,
        onButtonClickCallback: () -> Unit = {}
    ) {
        findViewById<TextView>(R.id.emptyErrorTitle).text = title
        findViewById<TextView>(R.id.emptyErrorMessage).text = message
        findViewById<FleetButton>(R.id.emptyErrorButton).text = buttonText
        findViewById<FleetButton>(R.id.emptyErrorButton).setLoading(false)

        // show and hide are the shared visibility extensions; a null mainIconDrawable hides the
        // icon so an earlier image does not remain on a reused view.
        mainIconDrawable?.also {
            findViewById<ImageView>(R.id.mainIcon).apply {
                show()
                loadImage(it)
            }
        } ?: run {
            findViewById<ImageView>(R.id.mainIcon).apply {
                hide()
            }
        }
        // When buttonIconDrawable is null the middle icon is left untouched, so an icon from an
        // earlier load call stays visible.
        buttonIconDrawable?.also {
            findViewById<FleetButton>(R.id.emptyErrorButton)
                .findViewById<ImageView>(R.id.fleetButtonMiddleIcon).loadImage(it)
        }

        // Setting a listener replaces any earlier one. Loading is switched on before the callback,
        // and it is switched off again when load is called.
        findViewById<FleetButton>(R.id.emptyErrorButton).setOnClickListener {
            findViewById<FleetButton>(R.id.emptyErrorButton).setLoading(true)
            onButtonClickCallback()
        }
    }
}

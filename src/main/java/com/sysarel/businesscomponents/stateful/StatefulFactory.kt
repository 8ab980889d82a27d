package com.sysarel.businesscomponents.stateful

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import com.sysarel.businesscomponents.R

object StatefulFactory {
    /**
     * Works like findViewById. Inflates a new StatefulObject which references views inside the given viewGroup.
     * @param viewGroup Where the new StatefulObject will live in
     * @param contentView The content view (which is defined in the layout of the [ViewGroup] parameter.
     * @param emptyStringRes The empty message string.
     * @param errorStringRes The error message string.
     * @return Inflates a new StatefulObject which references views inside the given viewGroup.
     */
    fun getStateful(viewGroup: ViewGroup, contentView: View? = null,
                    @StringRes emptyStringRes: Int = R.string.component_default_empty_message,
                    @StringRes errorStringRes: Int = R.string.component_error_message): StatefulObject {
        // The layout is attached to viewGroup, so the ids below are looked up there. Calling this
        // twice on one group adds a second copy, and findViewById then returns the first match.
        View.inflate(viewGroup.context, R.layout.standard_stateful_view, viewGroup)
        val loadingLayout: ProgressBar = viewGroup.findViewById(R.id.standardLoadingLayout)
        val emptyLayout: TextView = viewGroup.findViewById(R.id.standardEmptyLayout)
        // The error and empty texts are set once here; the returned object never changes them.
        emptyLayout.setText(emptyStringRes)
        val errorLayout: View = viewGroup.findViewById(R.id.standardErrorLayout)
        val errorText: TextView = errorLayout.findViewById(R.id.loadErrorMessage)
        errorText.setText(errorStringRes)
        // The caller's contentView is passed as given; if it is null, OK only hides the other
        // layouts.
        return StatefulObject(contentView, loadingLayout, errorLayout, emptyLayout)
    }
}

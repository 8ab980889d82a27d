/*
 * Shows a full-screen sheet with a web page whose address is built from a template and an
 * identifier. It also has a skip control that closes the sheet and then runs a callback set by the
 * creator. The creator must assign onNextClick before the user can tap skip.
 */
package app.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.R
import com.sysarel.customcomponents.bottomsheet.FullscreenBottomSheet
import com.sysarel.customcomponents.webview.FleetWebView

/**
 * Both parameters default to empty, which gives the no-argument constructor the fragment manager
 * uses to recreate the sheet, so a recreated sheet holds empty values.
 */
class DemographicsSurveyBottomSheet(
    private val uuid: String = "",
    private val demographicsSurveyUrl: String = "",
) : FullscreenBottomSheet()  {

    companion object {
        @Deprecated("")
        private const val GUID_TEMPLATE = "[GUID]"
    }

    /**
     * Stays a no-op until replaced, and runs only from the skip control, after dismiss has been
     * requested.
     */
    var onNextClick: () -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return requireActivity().layoutInflater.inflate(R.layout.demographics_survey, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet that the system recreates has no survey address of its own: it closes.
        if (savedInstanceState != null) return dismiss()
        // Every occurrence of the placeholder is replaced: a template ending in id=[GUID] with
        // uuid abc gives id=abc, and a template without the placeholder loads unchanged.
        val url = demographicsSurveyUrl.replace(GUID_TEMPLATE, uuid)
        view.findViewById<FleetWebView>(R.id.webClient).loadUrl(url)
        view.findViewById<TextView>(R.id.skipButton).setOnClickListener {
            dismiss()
            onNextClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to come before the dialog is built, and onCreate runs before that point.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }
}

/*
 * Shows the survey outro layout in a fullscreen sheet whose style is set in onCreate. The close
 * button wired in onViewCreated dismisses the sheet first and then runs the callback.
 */
package app.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import com.sysarel.customcomponents.bottomsheet.FullscreenBottomSheet

/**
 * The last sheet of the post-ride survey; closing it hands on to completeCallback.
 */
class OutroBottomSheet(private val completeCallback: () -> Unit = {}) : FullscreenBottomSheet() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflates with the activity's inflater and no parent, so the layout root's own layout
        // parameters are not applied against a container.
        return requireActivity().layoutInflater.inflate(R.layout.survey_outro, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.outroCloseButton).setOnClickListener {
            dismiss()
            completeCallback()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }
}

/*
 * Shows a full-screen ride questionnaire for one reservation, using a question set picked at
 * random, and passes the user on to an outro sheet when they finish or skip. Both routes hand
 * completeCallback to OutroBottomSheet instead of calling it here. The help action opens the
 * privacy page passed in by the creator.
 */
package app.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.R
import app.global.ReservationDataProvider
import com.sysarel.businesscomponents.extension.showWebPage
import com.sysarel.businesscomponents.survey.DftSurvey
import com.sysarel.customcomponents.bottomsheet.FullscreenBottomSheet
import java.util.Random

/**
 * The defaults give the no-argument constructor used on recreation, and a sheet built that way has
 * reservation 0 and empty strings.
 */
class PostRideQuestionnaireBottomSheet(
    private val reservationId: Long = 0,
    private val completeCallback: () -> Unit = {},
    private val demographicPrivacyUrl: String = "",
) : FullscreenBottomSheet()  {

    lateinit var reservationDataProvider: ReservationDataProvider

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return requireActivity().layoutInflater.inflate(R.layout.post_ride_survey, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet that the system recreates has no ride of its own to ask about: it closes.
        if (savedInstanceState != null) return dismiss()

        val questionnaireSets = DftSurvey.QuestionSet.values().asList()
        // nextInt(size) returns 0 up to size minus 1, so each set is equally likely, and with size
        // 3 the index is 0, 1 or 2. A fresh pick happens every time the view is created.
        val questionSet = questionnaireSets[Random().nextInt(questionnaireSets.size)]

        view.findViewById<DftSurvey>(R.id.postRideQuestionnaireComponent).load(questionSet, reservationId)
        // On completion the outro is shown first and this sheet is dismissed afterwards, while
        // skipping dismisses first. Either way the fragment must still be attached to its
        // activity, or requireActivity throws.
        view.findViewById<DftSurvey>(R.id.postRideQuestionnaireComponent).onNext = {
            val bottomSheet = OutroBottomSheet(completeCallback)
            bottomSheet.show(requireActivity().supportFragmentManager, null)
            dismiss()
        }
        view.findViewById<DftSurvey>(R.id.postRideQuestionnaireComponent).onClickHelp = {
            requireActivity().showWebPage(demographicPrivacyUrl)
        }
        view.findViewById<TextView>(R.id.skipButton).setOnClickListener {
            dismiss()
            OutroBottomSheet(completeCallback).show(requireActivity().supportFragmentManager, null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // As in onCreate of any DialogFragment, the style must be set before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }
}

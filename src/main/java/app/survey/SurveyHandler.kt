/*
 * Shows the after-ride sheets through the activity's support fragment manager. One
 * showQuestionnaire closure serves every path: it runs at once when uuid or the survey URL is
 * missing. Otherwise it runs after the intro is skipped, when the intro reports an error, or after
 * next on the demographics sheet.
 */
package app.survey

import androidx.appcompat.app.AppCompatActivity
import app.R
import com.sysarel.businesscomponents.survey.SurveyIntroBottomSheet

/**
 * The after-ride survey: the demographics survey while it is pending (intro, then the web
 * survey), then the post-ride questionnaire, whose outro sheet calls onComplete.
 */
object SurveyHandler {

    fun show(
        activity: AppCompatActivity,
        reservationId: Long,
        uuid: String?,
        onComplete: () -> Unit,
        demographicSurveyUrl: String?,
        demographicPrivacyUrl: String?
    ) {
        // Without a privacy URL from the caller, the app's string resource is used.
        val privacyUrl = demographicPrivacyUrl ?: activity.getString(R.string.url_sub_demographic_privacy)
        val showQuestionnaire = {
            PostRideQuestionnaireBottomSheet(reservationId, onComplete, privacyUrl)
                .show(activity.supportFragmentManager, null)
        }

        if (uuid == null || demographicSurveyUrl == null) {
            showQuestionnaire()
            return
        }

        SurveyIntroBottomSheet(activity).apply {
            onSkip = showQuestionnaire
            errorCallback = { _, _ -> showQuestionnaire() }
            onNextClick = {
                DemographicsSurveyBottomSheet(uuid, demographicSurveyUrl).apply {
                    onNextClick = showQuestionnaire
                }.show(activity.supportFragmentManager, null)
            }
        }.load()
    }
}

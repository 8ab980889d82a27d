/*
 * Limits how often the demographic survey status is requested, using a count kept in
 * SharedPreferences. It also sends the post-ride questionnaire through FleetAPI and supplies the
 * string resources for each question and its answers. Results go to plain MutableLiveData, so an
 * observer attached later still receives the latest value. All subscriptions share one
 * CompositeDisposable that onCleared clears.
 */
package com.sysarel.businesscomponents.survey

import android.app.Application
import android.content.SharedPreferences
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.DemographicSurveyStatus
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.TripSurveyData
import com.sysarel.fleetapi.model.base.BaseResponse
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

/**
 * Demographic survey status (asked at most a limited number of times per install) and the
 * post-ride questionnaire, whose answers collect in tripSurveyData.
 */
class SurveyViewModel @Inject constructor(
    private val api: FleetAPI,
    private val sharedPreferences: SharedPreferences,
    private val application: Application
) : ViewModel() {

    companion object {
        /**
         * The stored key prefixes this name with the application's package name.
         */
        private const val KEY_SHOW_COUNT = "demographic_survey_show_count"
    }

    private val compositeDisposable = CompositeDisposable()

    private val demographicSurveyStatusMutableLiveData = MutableLiveData<Resource<DemographicSurveyStatus>>()
    val demographicSurveyStatusLiveData = demographicSurveyStatusMutableLiveData.asLiveData()

    private val multipleChoiceSurveyMutableLiveData = MutableLiveData<Resource<BaseResponse<Any?>>>()
    val multipleChoiceSurveyLiveData = multipleChoiceSurveyMutableLiveData.asLiveData()

    /**
     * One mutable instance lives as long as the view model. sendQuestionnaire sends it as it
     * stands at call time, and nothing here resets it.
     */
    val tripSurveyData = TripSurveyData()

    /**
     * Asks the backend whether the demographic survey is done, unless it was already asked
     * showCountLimit times; then onSkip runs instead.
     */
    fun getSurveyStatus(showCountLimit: Int, onSkip: () -> Unit) {
        val key = "${application.packageName}.$KEY_SHOW_COUNT"
        // A missing key counts as 0.
        val count = sharedPreferences.getInt(key, 0)
        // With showCountLimit 3, the first three calls read 0, 1 and 2, store 1, 2 and 3, and
        // query the backend; the fourth reads 3 and runs onSkip. A limit of 0 or less always
        // skips.
        if (count >= showCountLimit) {
            onSkip()
            return
        }
        // The count rises before the request is made, so a request that fails still uses up one
        // showing. apply writes to disk asynchronously.
        sharedPreferences.edit().putInt(key, count + 1).apply()
        // No loading value is posted first, and the status is unwrapped from its BaseResponse
        // before it is posted.
        api.survey.getDemographicSurveyStatus()
            .observeOnMain()
            .toResource { demographicSurveyStatusMutableLiveData.postValue(Resource(it.status, it.data?.data, it.error)) }
            .disposeWith(compositeDisposable)
    }

    fun sendQuestionnaire(reservationId: Long) {
        multipleChoiceSurveyMutableLiveData.postValue(Resource.loading(null))
        api.survey.sendTripSurvey(reservationId, tripSurveyData)
            .observeOnMain()
            .toResource { multipleChoiceSurveyMutableLiveData.postValue(it) }
            .disposeWith(compositeDisposable)
    }

    /**
     * The when covers the three question sets without an else, so adding a set fails to compile
     * until it gets a question here.
     */
    @StringRes
    fun getQuestion(questionSet: DftSurvey.QuestionSet): Int = when (questionSet) {
        DftSurvey.QuestionSet.ALTERNATIVE_TRANSPORT -> R.string.survey_question_alternative_transport
        DftSurvey.QuestionSet.TRAVEL_REASON -> R.string.survey_question_travel_reason
        DftSurvey.QuestionSet.SAFETY_LEVEL -> R.string.survey_question_safety_level
    }

    /**
     * The first entry is the "please choose" placeholder, so answer values start at 1.
     */
    fun getAnswers(questionSet: DftSurvey.QuestionSet): List<Int> = listOf(R.string.survey_answer_placeholder) +
        when (questionSet) {
            // The lists hold six, five and five answers. With the placeholder in front, the
            // selectable positions run from 1 to 6 for transport and from 1 to 5 for the others.
            DftSurvey.QuestionSet.ALTERNATIVE_TRANSPORT -> listOf(
                R.string.survey_answer_transport_walk, R.string.survey_answer_transport_bicycle,
                R.string.survey_answer_transport_public, R.string.survey_answer_transport_car,
                R.string.survey_answer_transport_taxi, R.string.survey_answer_transport_none
            )
            DftSurvey.QuestionSet.TRAVEL_REASON -> listOf(
                R.string.survey_answer_reason_commute, R.string.survey_answer_reason_business,
                R.string.survey_answer_reason_shopping, R.string.survey_answer_reason_leisure,
                R.string.survey_answer_reason_other
            )
            DftSurvey.QuestionSet.SAFETY_LEVEL -> listOf(
                R.string.survey_answer_safety_very_safe, R.string.survey_answer_safety_safe,
                R.string.survey_answer_safety_neutral, R.string.survey_answer_safety_unsafe,
                R.string.survey_answer_safety_very_unsafe
            )
        }

    /**
     * Disposes any status or questionnaire call still running, so nothing is posted after the view
     * model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}

/*
 * Shows one multiple-choice survey question, stores the picked answer in a view model shared with
 * the hosting activity, and submits the questionnaire. The host calls load with a question set and
 * reservation id. Continue writes the selection into the matching tripSurveyData field and calls
 * sendQuestionnaire. The init block turns the submission's loading, success and error states into
 * button spinner changes and the onNext or onError callbacks.
 */
package com.sysarel.businesscomponents.survey

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleRegistry
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.survey.SurveyInjector
import com.sysarel.customcomponents.MultipleChoice
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.payment.LifecycleOwnerView

class DftSurvey : ConstraintLayout, LifecycleOwnerView {

    override val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }
    /**
     * Host callbacks default to no-ops, so any the host leaves unset are silently ignored.
     */
    var onNext: () -> Unit = {}
    var onError: (String) -> Unit = {}
    var onClickHelp: () -> Unit = {}


    // Scoped to the hosting activity so the survey state is shared with it
    private val viewModel: SurveyViewModel by (getActivity() as ComponentActivity).viewModels {
        SurveyInjector.component.getViewModelFactory()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Attach and detach drive this view's own lifecycle, which the observer registered in init is
     * bound to.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onCreateCalled()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDestroyCalled()
    }

    enum class QuestionSet() {
        ALTERNATIVE_TRANSPORT, TRAVEL_REASON, SAFETY_LEVEL
    }

    init {
        View.inflate(context, R.layout.dft_survey, this)
        // With this view as owner, results are delivered according to the view's lifecycle, not
        // the activity's.
        viewModel.multipleChoiceSurveyLiveData.observe(this) {
            it.handleStatus(onSuccess =  {
                findViewById<FleetButton>(R.id.surceyMultipleChoiceButtonContinue).setLoading(false)
                onNext()
            },
                onError =  {
                    findViewById<FleetButton>(R.id.surceyMultipleChoiceButtonContinue).setLoading(false)
                    it?.let {
                        // A null error only clears the spinner. Otherwise ErrorHandler supplies
                        // the message, falling back to the unknown-network string.
                        onError(
                            ErrorHandler.handleResponse(it,
                                context.getString(R.string.error_message_network_unknown)
                            ).message
                        )
                    }
                },
                onLoading = {
                    findViewById<FleetButton>(R.id.surceyMultipleChoiceButtonContinue).setLoading(true)
                })
        }
    }

    /**
     * Each call replaces all listeners, so the latest question set and reservation id are the ones
     * used.
     */
    fun load(questionSet: QuestionSet, reservationId: Long) {
        findViewById<MultipleChoice>(R.id.surveyMultipleChoice).question =
            context.getString(viewModel.getQuestion(questionSet))
        findViewById<MultipleChoice>(R.id.surveyMultipleChoice).answers =
            viewModel.getAnswers(questionSet).map { context.getString(it) }
        findViewById<FleetButton>(R.id.surveyMultipleChoiceButtonPrivacy).setOnClickListener {
            onClickHelp()
        }
        findViewById<FleetButton>(R.id.surceyMultipleChoiceButtonContinue).setOnClickListener {
            when (questionSet) {
                QuestionSet.ALTERNATIVE_TRANSPORT -> viewModel.tripSurveyData.alternativeTransportMode =
                    findViewById<MultipleChoice>(R.id.surveyMultipleChoice).value
                QuestionSet.TRAVEL_REASON -> viewModel.tripSurveyData.travelReason =
                    findViewById<MultipleChoice>(R.id.surveyMultipleChoice).value
                QuestionSet.SAFETY_LEVEL -> viewModel.tripSurveyData.safetyLevel =
                    findViewById<MultipleChoice>(R.id.surveyMultipleChoice).value
            }
            viewModel.sendQuestionnaire(reservationId)
        }
        // Continue is enabled only for a nonzero value, so choosing value 0 disables it. Until the
        // first change, the layout decides its state.
        findViewById<MultipleChoice>(R.id.surveyMultipleChoice).onValueChangeListener = {
            findViewById<FleetButton>(R.id.surceyMultipleChoiceButtonContinue).isEnabled = it != 0
        }
    }
}

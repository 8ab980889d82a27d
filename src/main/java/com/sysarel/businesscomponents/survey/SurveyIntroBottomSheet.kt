/*
 * A full-screen bottom sheet that invites the user into a demographic survey. Constructing it
 * subscribes, with the activity as lifecycle owner, to survey status from an activity-scoped view
 * model. Calling load asks for that status, and the result either shows the sheet or invokes
 * onSkip. Callers should assign errorCallback, onSkip and onNextClick before load so every outcome
 * reaches them. Both buttons dismiss the sheet before invoking their callback, and a privacy link
 * opens a web page.
 */
package com.sysarel.businesscomponents.survey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.survey.SurveyInjector
import com.sysarel.businesscomponents.extension.showWebPage
import com.sysarel.customcomponents.bottomsheet.FullscreenBottomSheet
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.handleStatus

class SurveyIntroBottomSheet constructor(private val activity: AppCompatActivity) :
        FullscreenBottomSheet() {

    /**
     * Each call carries either a FleetError or an Exception, with the other argument null; the
     * default ignores both.
     */
    var errorCallback: (FleetError?, Exception?) -> Unit = { _: FleetError?, _: Exception? -> }
    var onSkip: () -> Unit = {}
    var onNextClick: () -> Unit = {}

    /**
     * Resolved through the constructor's activity rather than the fragment, so init can observe it
     * before the sheet is ever attached.
     */
    private val viewModel: SurveyViewModel by activity.viewModels {
        SurveyInjector.component.getViewModelFactory()
    }

    init {
        // The sheet is only shown while the survey has not been completed yet; otherwise it is skipped.
        viewModel.demographicSurveyStatusLiveData.observe(activity, Observer {
            // A null surveyStatus or null status does nothing, so the sheet is neither shown nor
            // skipped.
            it.handleStatus(
                    onSuccess = { surveyStatus ->
                        val status = surveyStatus?.status
                        if (status != null) {
                            if (!status) {
                                show(activity.supportFragmentManager, null)
                            } else {
                                onSkip.invoke()
                            }
                        }
                    },
                    onError = { error ->
                        if (error != null) {
                            // Other error types are converted through ErrorHandler.handleResponse,
                            // given the generic unknown-network message, so the callback always
                            // receives a FleetError.
                            if (error !is FleetError) {
                                errorCallback(
                                        ErrorHandler.handleResponse(
                                                error,
                                                activity.getString(R.string.error_message_network_unknown)
                                        ),
                                        null
                                )
                            } else {
                                errorCallback.invoke(error, null)
                            }
                        }
                    }
            )
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.survey_intro, container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here because DialogFragment only applies it if set before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.skipButton).setOnClickListener {
            dismiss()
            onSkip.invoke()
        }
        requireView().findViewById<FleetButton>(R.id.btnGoToSurvey).setOnClickListener {
            dismiss()
            onNextClick.invoke()
        }
        requireView().findViewById<TextView>(R.id.txtAction).setOnClickListener {
            // Failures opening the page reach errorCallback as an Exception with a null
            // FleetError.
            val demographicPrivacyUrl = getString(R.string.url_sub_demographic_privacy)
            requireActivity().showWebPage(demographicPrivacyUrl) {
                errorCallback.invoke(null, it)
            }
        }
    }

    /**
     * The limit defaults to COUNT_LIMIT (5); the lambda passed to getSurveyStatus calls onSkip
     * outside the observer path.
     */
    fun load(showCountLimit: Int = COUNT_LIMIT) {
        viewModel.getSurveyStatus(showCountLimit) {
            onSkip.invoke()
        }
    }

    private companion object {
        private const val COUNT_LIMIT = 5
    }
}

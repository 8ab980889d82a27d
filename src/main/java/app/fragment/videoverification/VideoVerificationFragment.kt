/*
 * Guides the user through recording two verification videos, first with the back camera and then
 * with the front camera, and submits both. A small state machine drives the flow: each info state
 * shows a panel and sets the state that runs next. The panel button's call to setState then opens
 * the camera, submits, or leaves the screen. Recording happens on the camera screen, which
 * navigates back here with the model, and the number of videos already stored picks the step to
 * resume at. When the third-party provider flag in localConfig is on, the first panel hands over
 * to VerificationHandler instead of the camera.
 */
package app.fragment.videoverification

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.CameraSelector
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import app.R
import app.communication.requests.UserRequest
import app.controller.VerificationController
import app.fragment.BasePanelFragment
import app.global.UserDataProvider
import app.handler.VerificationHandler
import app.injection.ApplicationModule
import app.model.UserAccount
import app.model.VideoVerificationModel
import app.topbar.TopBarView
import app.util.Util

import com.bumptech.glide.Glide
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import com.sysarel.fleetapi.model.VerificationData
import com.sysarel.fleetapi.model.VerificationResponse

import io.reactivex.disposables.Disposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_video_verification.*

import timber.log.Timber

class VideoVerificationFragment : BasePanelFragment(R.layout.fragment_video_verification) {

    @Inject
    lateinit var userDataProvider: UserDataProvider

    @Inject
    lateinit var verificationController: VerificationController

    /**
     * setState acts on the current value, and each INFO branch changes it before showing its
     * panel, so the panel's button runs the following step.
     */
    private enum class State {INFO_1, LICENSE, INFO_2, FACE, INFO_3, SUBMIT, UPLOAD, IXREREX_SUBMIT}

    private val args: VideoVerificationFragmentArgs by navArgs()

    private lateinit var model: VideoVerificationModel
    /**
     * Stays null until onViewCreated sets it; setState does nothing for null.
     */
    private var state: State? = null
    /**
     * Kept so onDestroy can dispose of a submission that is still running.
     */
    private var submitDisposable: Disposable? = null

    /**
     * Injection runs at construction, so userDataProvider and verificationController are set
     * before the click listener or the submit uses them.
     */
    init {
        ApplicationModule.getComponent().inject(this)
        analytics.trackScreen("Video Verification")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The model arrives through the navigation arguments, both on first entry and when the
        // camera screen navigates back here.
        model = args.videoVerificationModel

        // Resume at the step matching the number of videos already recorded
        state = when (model.base64Videos.size) {
            0 -> State.INFO_1
            1 -> State.INFO_2
            2 -> State.INFO_3
            else -> {
                // A count above two has no matching step, so after logging, the flow starts again
                // from the first panel.
                Timber.e("unexpected count of videos")
                State.INFO_1
            }
        }

        // If there is no main top bar, the styling is skipped.
        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.let {
            it.setBarStyle(TopBarView.BarStyle.SECONDARY)
            it.setButtonLeft(TopBarView.ButtonType.CLOSE)
            it.setButtonRight(TopBarView.ButtonType.NONE)
            it.setLogoEnabled(true)
        }

        setState()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a pending submit from delivering its result after the fragment is
        // destroyed; the cache clearing follows.
        submitDisposable?.dispose()
        Util.clearDataCache(context)
        Glide.get(requireContext()).clearMemory()

    }

    private fun setState() {
        // The indicator is hidden on every transition, so it shows only while the state is UPLOAD.
        verificationSubmitIndicator.hide()

        when (state) {
            State.INFO_1 -> {
                // With the provider on, the state stays INFO_1, so the button click starts the
                // provider flow instead of the camera.
                if(localConfig.isIxrerexVerificationEnabled()) {
                    setupInfoPanel(
                        R.string.video_verification_third_party_provider_preparation_title,
                        R.string.video_verification_third_party_provider_preparation_instruction,
                        R.string.video_verification_third_party_provider_preparation_button
                    )
                } else {
                    // The next state is set before the panel shows, so pressing its button calls
                    // setState and opens the back camera. For example, zero videos gives INFO_1,
                    // then LICENSE after the panel, then the camera after the press.
                    state = State.LICENSE
                    setupInfoPanel(
                        R.string.video_verification_step1_title,
                        R.string.video_verification_step1_instruction,
                        R.string.video_verification_step1_button
                    )
                }
            }
            State.INFO_2 -> {
                if(localConfig.isIxrerexVerificationEnabled()) {
                    // Preset to IXREREX_SUBMIT, so the next setState leaves the screen.
                    state = State.IXREREX_SUBMIT
                    setupInfoPanel(
                        R.string.video_verification_third_party_provider_uploaded_title,
                        R.string.video_verification_third_party_provider_uploaded_instruction,
                        R.string.video_verification_third_party_provider_uploaded_button
                    )
                } else {
                    // Same pattern: after one video, the button opens the front camera for the
                    // face video.
                    state = State.FACE
                    setupInfoPanel(
                        R.string.video_verification_step2_title,
                        R.string.video_verification_step2_instruction,
                        R.string.video_verification_step2_button
                    )
                }
            }
            State.INFO_3 -> {
                // With both videos stored, the button press runs the submit.
                state = State.SUBMIT
                setupInfoPanel(
                    R.string.video_verification_step3_title,
                    R.string.video_verification_step3_instruction,
                    R.string.video_verification_step3_button
                )
            }
            State.LICENSE -> takeCameraVideo(CameraSelector.LENS_FACING_BACK)
            State.FACE    -> takeCameraVideo(CameraSelector.LENS_FACING_FRONT)
            State.SUBMIT  -> submitVideoVerification()
            State.IXREREX_SUBMIT -> back()
            State.UPLOAD -> verificationSubmitIndicator.show()
            // Null occurs only before onViewCreated has picked a state.
            null -> Unit
        }
    }

    private fun showIxrerexInfoPanel() {
        state = State.INFO_2;
        setState()
    }

    /**
     * Sets the panel texts and replaces the button's click listener. The listener reads state when
     * the button is pressed, which is after the INFO branch has already moved it on.
     */
    private fun setupInfoPanel(@StringRes caption: Int, @StringRes message: Int, @StringRes buttonText: Int) {
        videoVerificationInfoCaption.setText(caption)
        videoVerificationInfo.setText(message)
        videoVerificationInfoButton.text = getString(buttonText)
        videoVerificationInfoButton.run {
            setTextColor(requireContext().colorRes(R.color.primary))
        }

        val api = getString(R.string.ixrerex_api_key);
        val secret = getString(R.string.ixrerex_api_secret);

        // With the third-party provider the first step hands over to its flow; otherwise the button advances the step
        videoVerificationInfoButton.setOnClickListener {
            // With the provider on, only INFO_1 reacts to the button; presses in any other state
            // do nothing.
            if (localConfig.isIxrerexVerificationEnabled() && state == State.INFO_1) {
                closePanels()
                VerificationHandler.initVerification(
                    requireActivity() as AppCompatActivity,
                    api,
                    secret,
                    userDataProvider.currentUser.userReference
                )
            } else if (!localConfig.isIxrerexVerificationEnabled()) {
                // Runs whatever state the INFO branch set before building this panel.
                setState()
            }
        }
    }

    private fun takeCameraVideo(lensFacing: Int) {
        // For example, an index of 1 gives the path "/verification_1"; the camera screen receives
        // this path, the lens and the model.
        val path = "/verification_" + model.videoVerificationIndex
        findNavController().navigate(
            VideoVerificationFragmentDirections
                .actionFragmentVideoVerificationToFragmentVideoVerificationCamera(
                    path,
                    lensFacing,
                    model))
    }

    private fun submitVideoVerification() {
        var firstVideo: String
        var secondVideo: String
        // If reading the first video throws, the index is set back to 1 and the flow restarts from
        // the first panel.
        try {
            firstVideo = model.base64Videos[0]
        } catch (e: ArrayIndexOutOfBoundsException) {
            model.videoVerificationIndex = 1
            Timber.e("Failed to fetch first video!")
            state = State.INFO_1
            setState()
            return
        }
        try {
            // If the second video cannot be read, the index is set back to 2 and the flow returns
            // to the panel before the face recording.
            secondVideo = model.base64Videos[1]
        } catch (e: ArrayIndexOutOfBoundsException) {
            model.videoVerificationIndex = 2
            Timber.e("Failed to fetch second video!")
            state = State.INFO_2
            setState()
            return
        }

        // UPLOAD shows the progress indicator while the request runs.
        state = State.UPLOAD
        setState()

        // Only the lengths are logged, not the base64 content.
        Timber.d("%d chars for first; %d chars for second", firstVideo.length, secondVideo.length)

        submitDisposable = verificationController.submitVerification(
            VerificationData(
                driversLicense = firstVideo,
                faceVerification = secondVideo
            )
        )
            .subscribe(
                { onVerificationSubmitSuccess(it) },
                {
                    // On error, the state goes back to INFO_3. Its panel sets SUBMIT again, so
                    // pressing the button retries with the same two videos.
                    state = State.INFO_3
                    setState()
                    Toast.makeText(context, resources.getText(R.string.video_verification_toast_submit_failed), Toast.LENGTH_LONG).show()
                }
            )
    }

    private fun onVerificationSubmitSuccess(response: VerificationResponse) {
        // When success is false, the server's message is shown and the panels close without a user
        // refresh.
        if (!response.success) {
            Toast.makeText(context, response.message, Toast.LENGTH_LONG).show()
            closePanels()
            return
        }

        Toast.makeText(context, resources.getText(R.string.video_verification_toast_submit_succeeded), Toast.LENGTH_LONG).show()
        // User details are requested again for the stored account, and only then are the panels
        // closed.
        UserRequest().requestUserDetail(UserAccount.get(context))
        closePanels()
    }
}

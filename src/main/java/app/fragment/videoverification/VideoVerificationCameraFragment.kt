/*
 * Records a short video for video verification with CameraX, using the file name, lens and shared
 * model passed as navigation arguments. The take button toggles between startRecording and
 * stopRecording. Starting subscribes to the camera's video result and starts a four-second
 * countdown whose finish calls stopRecording. A delivered result is base64-encoded into the model
 * before going back, and a failure shows an error banner. The isRecording flag is shared state
 * that decides whether close and back stop the recording or leave the screen.
 */
package app.fragment.videoverification

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.camera.core.CameraSelector
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs

import app.R
import app.fragment.BasePanelFragment
import app.injection.ApplicationModule
import app.model.VideoVerificationModel
import app.topbar.TopBarView
import app.util.Util
import app.util.camera.CameraX

import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.setCustomStatusBarColor
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.notificationbanner.FleetBanner

import io.reactivex.disposables.Disposable

import timber.log.Timber

class VideoVerificationCameraFragment : BasePanelFragment(R.layout.fragment_camera) {

    private val args: VideoVerificationCameraFragmentArgs by navArgs()

    private var takeVideoDisposable: Disposable? = null
    private lateinit var model: VideoVerificationModel
    private lateinit var fileName: String

    private var isRecording = false
    private var lensFacing: Int = CameraSelector.LENS_FACING_BACK
    /**
     * Four seconds in total, counted by the timer below in one-second ticks.
     */
    private val maxRecordingMilliseconds = 4L * 1000
    private var secondsInVideo = 0
    private var cameraX: CameraX? = null
    /**
     * Each tick writes the current secondsInVideo into the label before incrementing it, so the
     * label counts up from 0:00. stopRecording resets the counter for the next take.
     */
    private val timer = object : CountDownTimer(maxRecordingMilliseconds, 1000) {

        override fun onTick(millisUntilFinished: Long) {
            view?.findViewById<TextView>(R.id.cameraViewVideoFeedback)?.text = "0:0${secondsInVideo} / 0:03"
            secondsInVideo++
        }

        override fun onFinish() {
            stopRecording()
        }
    }

    /**
     * Injection runs when the fragment is constructed, before onCreate.
     */
    init {
        ApplicationModule.getComponent().inject(this)
    }

    /**
     * Arguments are copied into fields once. model is the shared object that a finished recording
     * is appended to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fileName = args.fileName
        lensFacing = args.lensFacing
        model = args.model
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().apply {
            // onViewCreated sets the status bar colour again without the extra argument.
            window?.setCustomStatusBarColor(colorRes(R.color.black), 128)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()
        activity?.let {
            it.window.setCustomStatusBarColor(it.colorRes(android.R.color.black))
        }

        // If the preview view is absent, cameraX stays null and every later camera call is skipped
        // by the safe calls.
        view.findViewById<PreviewView>(R.id.viewFinder)?.let {
            cameraX = CameraX(
                requireActivity(), it, CameraX.UseCase.TAKE_VIDEO, lensFacing
            )
        }

        view.findViewById<TextView>(R.id.cameraViewVideoFeedback)?.show()
        view.findViewById<ImageView>(R.id.cameraViewVideoFeedbackBackground)?.show()
        // Shows the starting value, 0:00 / 0:03, before any tick.
        view.findViewById<TextView>(R.id.cameraViewVideoFeedback)?.text = "0:0${secondsInVideo} / 0:03"

        view.findViewById<ImageView>(R.id.cameraViewButtonClose)?.setOnClickListener { close() }
        view.findViewById<ImageView>(R.id.cameraViewButtonTake)?.setOnClickListener { onClickTake() }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground stops an active recording.
        if (isRecording) stopRecording()
    }

    override fun onDestroyView() {
        // Disposing the subscription keeps its success and error callbacks from reaching a
        // destroyed view.
        takeVideoDisposable?.dispose()
        takeVideoDisposable = null
        super.onDestroyView()
    }

    // region [Take video]

    private fun onClickTake() {
        if (isRecording) {
            stopRecording()
        } else {
            startRecording()
        }
    }

    private fun startRecording() {
        isRecording = true
        view?.findViewById<ImageView>(R.id.cameraViewButtonTake)?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_camera_button_take_stop))

        // The emitted value is handed to Util.loadFileAsBase64, and the encoded video is appended
        // to model.base64Videos before leaving.
        takeVideoDisposable = cameraX?.startVideo(fileName)?.subscribe({
            model.base64Videos.add(Util.loadFileAsBase64(it))
            goBack()
        }, {
            // On error the camera is stopped and the error logged. The banner shows the
            // throwable's message, or the file-not-saved text when the message is null.
            stopRecording()
            Timber.e(it)
            requireActivity().showNotificationBanner(
                requireView(),
                requireContext().getString(R.string.alert_error_title),
                it.message ?: requireContext().getString(R.string.error_message_file_not_saved),
                FleetBanner.BannerType.Error
            )
            goBack()
        })
        // The timer starts after subscribing, so its onFinish ends the recording after four
        // seconds if the user has not stopped it.
        timer.start()
    }

    private fun stopRecording() {
        // Resets the flag, the button icon and the tick counter. It is reached from the button,
        // the timer, onPause, the error handler and cancelRecording.
        isRecording = false
        view?.findViewById<ImageView>(R.id.cameraViewButtonTake)?.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icon_camera_button_take))
        cameraX?.stopVideo()
        secondsInVideo = 0
    }

    // endregion [Take video]

    private fun close() {
        // Leaves through closePanels, whereas goBack leaves through back().
        cancelRecording {
            closePanels()
        }
    }

    private fun goBack() {
        cancelRecording {
            back()
        }
    }

    // Stops a running recording; the callback only runs when nothing was being recorded.
    private fun cancelRecording(notRecordingCallback: () -> Unit) {
        if (isRecording) {
            // The timer is cancelled here as well, so its onFinish cannot call stopRecording a
            // second time.
            timer.cancel()
            stopRecording()
        } else {
            notRecordingCallback()
        }
    }
}

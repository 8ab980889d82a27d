/*
 * Runs the camera screen shown after a rental ends: it asks for camera permission, starts a
 * CameraX preview, and on capture sends the picture as Base64 for the reservation before moving
 * on. Control always ends in next(), reached by a denied permission, by confirming the skip
 * prompt, or 1000 ms after an upload is sent. next() either shows a survey whose callback opens
 * the rating screen or lets AfterRentalNavigationHandler choose between rating and conclusion. The
 * state shared between callbacks is reservationId from the navigation args, skipAllowed from
 * remote config, the camera instance and the capture subscription.
 */
package app.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.R
import app.communication.requests.CarReservationHandlingRequest
import app.global.CurrentUserViewModel
import app.global.TextProvider
import app.handler.AfterRentalNavigationHandler
import app.injection.ApplicationModule
import app.model.Questionnaire
import app.survey.SurveyHandler
import app.topbar.TopBarView
import app.tracking.TraceableScreen
import app.util.camera.CameraX
import app.view.InfoPrompt
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.setCustomStatusBarColor
import com.sysarel.customcomponents.extension.show
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

class AfterRentalPictureFragment : BasePanelFragment(R.layout.fragment_camera) {

    companion object {
        /**
         * Matched in onRequestPermissionsResult; a result with any other code goes straight to
         * next().
         */
        private const val PERMISSION_REQUEST_CODE = 4567

        /**
         * Wait between sending the picture and calling next(); converted to Long for postDelayed.
         */
        private const val AFTER_PICTURE_TAKEN_DELAY_MS = 1000

        /**
         * Name passed to CameraX.takeImage for the captured image.
         */
        private const val AFTER_PICTURE_FILE_NAME = "after_rental_picture"

        /**
         * JSON names that Questionnaire.fromJSON reads: the array of questions and the shown text
         * of each question.
         */
        private const val QUESTION_PROPERTY = "questions"

        private const val QUESTION_PROPERTY_TEXT = "questionText"
    }

    @Inject
    lateinit var textProvider: TextProvider

    @Inject
    lateinit var currentUserViewModel: CurrentUserViewModel

    private val args: AfterRentalPictureFragmentArgs by navArgs()

    private val questionPropertyKey = "key" to "isVehicleParkedCorrectly"

    /**
     * This pair writes "defaultAnswer" = false into the question.
     */
    private val questionPropertyDefaultAnswer = "defaultAnswer" to false

    /**
     * This pair writes "correctAnswer" = true into the question.
     */
    private val questionPropertyCorrectAnswer = "correctAnswer" to true

    /**
     * Stays 0 until onViewCreated copies it from args; it is used for the upload, the survey and
     * both navigation directions.
     */
    private var reservationId: Long = 0L

    /**
     * Read from remote config in onViewCreated. It decides whether the close button is visible and
     * whether back opens the skip prompt.
     */
    private var skipAllowed: Boolean = false

    /**
     * Cleared in onDestroyView so a capture result arriving after the view is gone is not handled.
     */
    private var takePictureDisposable: Disposable? = null

    /**
     * Null until startCamera finds the preview view, which happens only once camera permission is
     * granted.
     */
    private var cameraX: CameraX? = null
    init {
        // Injection happens at construction, so the injected fields are set before any lifecycle
        // callback reads them.
        ApplicationModule.getComponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reservationId = args.reservationId

        analytics.trackScreen("Reservation - After Rental Picture")
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.AFTER_RENTAL_PICTURE)

        activity?.let { it.window?.setCustomStatusBarColor(it.colorRes(R.color.black)) }
        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()

        view.findViewById<TextView>(R.id.cameraViewTitle)?.show()
        view.findViewById<ImageView>(R.id.cameraViewCard)?.show()
        view.findViewById<TextView>(R.id.cameraViewCardText)?.let { tv ->
            tv.text = getString(R.string.after_rental_picture_info)
            tv.show()
        }
        view.findViewById<ImageView>(R.id.cameraViewCardImageCheck)?.let { iv ->
            iv.setImageDrawable(ResourcesCompat.getDrawable(iv.resources, R.drawable.icon_after_rental_picture_info_primary, null))
            iv.show()
        }

        // Only visibility depends on this flag; the click listener below is set either way.
        skipAllowed = remoteConfig.remoteConfig.reservation.afterRentalPictureSkip
        view.cameraDistance
        view.findViewById<ImageView>(R.id.cameraViewButtonClose)?.let { ivClose ->
            if (skipAllowed) ivClose.show()
            else ivClose.hide()
        }
        view.findViewById<ImageView>(R.id.cameraViewButtonClose)?.setOnClickListener {
            showInfoDialog()
        }
        view.findViewById<ImageView>(R.id.cameraViewButtonTake)?.setOnClickListener { takePicture() }

        // With permission already granted the camera starts at once, otherwise the answer arrives
        // in onRequestPermissionsResult.
        requestPermissions()

        // Registered after skipAllowed is read, because the callback branches on it.
        handleOnBackPressed()

        requireActivity().window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first permission and first result are checked; an empty result array makes
        // firstOrNull return null, so it also leads to next().
        if (requestCode == PERMISSION_REQUEST_CODE && permissions.firstOrNull() == Manifest.permission.CAMERA
                && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            next()
        }
    }

    override fun onDestroyView() {
        takePictureDisposable?.dispose()
        takePictureDisposable = null
        super.onDestroyView()
    }

    private fun startCamera() {
        view?.findViewById<PreviewView>(R.id.viewFinder)?.let { viewFinder ->
            cameraX = CameraX(requireActivity(), viewFinder, CameraX.UseCase.TAKE_IMAGE)
        }
    }

    private fun handleOnBackPressed() {
        // Tied to viewLifecycleOwner, so the callback goes away with the view. It always consumes
        // back: without skip it only reapplies the black status bar, so back never leaves this
        // screen.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            if (!skipAllowed) {
                activity?.let { it.window?.setCustomStatusBarColor(it.colorRes(R.color.black)) }
            } else {
                showInfoDialog()
            }
        }
    }

    private fun showInfoDialog() {
        // Not cancelable, so only the two buttons close the prompt. The question list is rebuilt
        // on every show by getAfterRentalPictureQuestionnaire.
        InfoPrompt.Builder(requireActivity(), R.string.after_rental_picture_skip_alert_title, R.string.after_rental_picture_skip_alert_message)
                .setDialogQuestions(getAfterRentalPictureQuestionnaire())
                .setCancelable(false)
                .setSecondaryAction(R.string.after_rental_picture_skip_alert_button_cancel) { dialog ->
                    dialog.dismiss()
                }
                .setPrimaryAction(R.string.after_rental_picture_skip_alert_button_continue) { dialog ->
                    trackingManager.trackUiAfterRentalPictureSkipped()
                    // Skipping is tracked, then navigation starts before the dialog is dismissed.
                    this.next()
                    dialog.dismiss()
                }
                .create()
                .show()
    }

    private fun requestPermissions() {
        // Both paths end in startCamera when permission is granted; the requested result is
        // handled in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST_CODE)
        }
    }

    private fun takePicture() {
        // Listeners are removed before capture so repeated taps cannot start a second capture or
        // open the skip dialog mid-upload; they are restored only after a capture error, not when
        // the result is empty.
        disableButtons()
        // Shown until an empty result or an error; on a successful capture it stays visible until
        // navigation.
        setLoadingIndicatorEnabled(true)

        // Disposes itself after the first result. An error is logged, the loading indicator is
        // hidden and the buttons are enabled again so the user can retry.
        takePictureDisposable = cameraX?.takeImage(AFTER_PICTURE_FILE_NAME)?.subscribe({ result ->
            if (result.isNotEmpty())
                sendAfterRentalPictures(result)
            else
                setLoadingIndicatorEnabled(false)

            takePictureDisposable?.dispose()
        }, {
            Timber.e(it)
            setLoadingIndicatorEnabled(false)
            enableButtons()
        })
    }

    private fun next() {
        if (remoteConfig.remoteConfig.dft.enabled) {
            // The survey gets the current user's uuid, which may be null, and the two remote
            // config URLs; its callback opens the rating screen.
            SurveyHandler.show(requireActivity() as AppCompatActivity, reservationId, currentUserViewModel.currentUser?.uuid, {
                findNavController().navigate(AfterRentalPictureFragmentDirections.actionAfterRentalPictureFragmentToRatingFragment(reservationId))
            }, remoteConfig.remoteConfig.dft.demographicSurveyUrl, remoteConfig.remoteConfig.dft.demographicPrivacyUrl)
        } else {
            // Passes the reservation flag and both directions; AfterRentalNavigationHandler
            // decides which one is used.
            AfterRentalNavigationHandler.navigateNextRating(
                remoteConfig.remoteConfig.reservation.enabled,
                findNavController(),
                AfterRentalPictureFragmentDirections.actionAfterRentalPictureFragmentToRatingFragment(reservationId),
                AfterRentalPictureFragmentDirections.actionAfterRentalPictureFragmentToReservationConclusionFragment(reservationId)
            )
        }
    }

    /**
     * Builds {"questions":[question]} with one question, whose text comes from resources, and
     * parses it into a Questionnaire for the skip prompt.
     */
    private fun getAfterRentalPictureQuestionnaire(): Questionnaire {
        val obj = JsonObject()
        val array = JsonArray()
        val question = JsonObject()
        question.addProperty(questionPropertyKey.first, questionPropertyKey.first)
        question.addProperty(questionPropertyCorrectAnswer.first, questionPropertyCorrectAnswer.second)
        question.addProperty(questionPropertyDefaultAnswer.first, questionPropertyDefaultAnswer.second)
        question.addProperty(QUESTION_PROPERTY_TEXT, resources.getString(R.string.after_rental_picture_skip_alert_question))

        array.add(question)
        obj.add(QUESTION_PROPERTY, array)
        return Questionnaire.fromJSON(obj)
    }

    /**
     * Only the listeners are removed; both buttons stay visible.
     */
    private fun disableButtons() {
        view?.findViewById<ImageView>(R.id.cameraViewButtonTake)?.setOnClickListener(null)
        view?.findViewById<ImageView>(R.id.cameraViewButtonClose)?.setOnClickListener(null)
    }

    /**
     * Restores the same listeners set in onViewCreated. The close listener is set whatever
     * skipAllowed is.
     */
    private fun enableButtons() {
        view?.findViewById<ImageView>(R.id.cameraViewButtonTake)?.setOnClickListener { takePicture() }
        view?.findViewById<ImageView>(R.id.cameraViewButtonClose)?.setOnClickListener { showInfoDialog() }
    }

    private fun sendAfterRentalPictures(byteArrayImage: ByteArray) {
        trackingManager.trackUiAfterRentalPictureTaken()

        // The image is sent as a one-element array, Base64 without line breaks. The request's
        // outcome is not observed here.
        CarReservationHandlingRequest().sendAfterRentalPictures(
            reservationId,
            arrayOf(Base64.encodeToString(byteArrayImage, Base64.NO_WRAP))
        )

        // next() is posted to the looper of the thread delivering the capture result and runs
        // after the fixed delay, without waiting for the upload.
        Looper.myLooper()?.let { looper ->
            Handler(looper).postDelayed({ next() }, AFTER_PICTURE_TAKEN_DELAY_MS.toLong())
        }
    }

    private fun setLoadingIndicatorEnabled(enabled: Boolean) {
        // Does nothing once the view is gone.
        view?.findViewById<ProgressBar>(R.id.cameraViewProgressBar)?.let { loadingIndicator ->
            if (enabled) {
                loadingIndicator.show()
            } else {
                loadingIndicator.hide()
            }
        }
    }
}

/*
 * Edits a damage report kept in a DamageReportHandler that arrives as a navigation argument and is
 * handed on to the damage list. Photos chosen through ChooserPopup return in onActivityResult, are
 * written as JPEG files in the cache directory and are added to the handler by path. showImages
 * rebuilds the thumbnail row from the handler after every change. send writes the description and
 * a reservation id into the handler and subscribes to ApiAdapter.sendDamageReport. The
 * subscription lives in sendDisposable and is disposed before a new send and when the view is
 * destroyed.
 */
package app.fragment.damagereport

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ChooserPopup
import app.MainActivity
import app.R
import app.api.ApiAdapter
import app.calrenor.CalreNorManager
import app.calrenor.HudMessageContentInfo
import app.fragment.BasePanelFragment
import app.global.TextProvider
import app.global.UserDataProvider
import app.handler.DamageReportHandler
import app.injection.ApplicationModule
import app.topbar.TopBarView
import app.tracking.TraceableScreen
import app.view.InfoPrompt
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import com.sysarel.fleetapi.api.FleetAPI
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileOutputStream
import javax.inject.Inject
import timber.log.Timber

/**
 * New damage report: a description and photos (camera or gallery through ChooserPopup) are
 * collected in the DamageReportHandler and sent with ApiAdapter.sendDamageReport.
 */
class DamageReportFragment : BasePanelFragment(R.layout.fragment_damage_report) {

    companion object {
        /**
         * Thumbnail edge in dp; showImages converts it to pixels with the screen density, so a
         * density of 2.0 gives 144 px.
         */
        private const val IMAGE_SIZE_DP = 72
    }

    init {
        // Injecting in init sets the @Inject fields at construction, before onCreate or any view
        // callback reads them.
        ApplicationModule.getComponent().inject(this)
    }

    @Inject lateinit var api: ApiAdapter
    @Inject lateinit var calreNorManager: CalreNorManager
    @Inject lateinit var textProvider: TextProvider
    @Inject lateinit var fleetApi: FleetAPI
    @Inject lateinit var userDataProvider: UserDataProvider

    private val args: DamageReportFragmentArgs by navArgs()
    private lateinit var damageReportHandler: DamageReportHandler
    private var sendDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Damage Report")
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.DAMAGE_REPORT)
        // Read once per fragment creation; every later edit, image change and send goes to this
        // handler object.
        damageReportHandler = args.handler
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.apply {
            setBarStyle(TopBarView.BarStyle.PLAIN)
            setButtonLeft(TopBarView.ButtonType.BACK)
            setButtonRight(TopBarView.ButtonType.NONE)
            setLogoEnabled(false)
        }

        // The field is filled from the handler each time the view is built, and send writes the
        // edited text back.
        view.findViewById<EditText>(R.id.damageReportDescription).setText(damageReportHandler.damageDescription)

        // Known damages are linked to the damage list, which passes the same handler back.
        val damageCount = damageReportHandler.vehicleBase.getDamages().size
        view.findViewById<TextView>(R.id.damageReportKnownDamages).apply {
            // With no known damages the link is hidden, so it never leads to an empty list.
            if (damageCount > 0) {
                text = textProvider.get(R.string.damage_report_known_damages).setDamageCount(damageCount).toString()
                setOnClickListener {
                    findNavController().navigate(
                        DamageReportFragmentDirections.actionDamageReportFragmentToDamageListFragment(damageReportHandler))
                }
                show()
            } else {
                hide()
            }
        }

        view.findViewById<FleetButton>(R.id.damageReportButtonAddImage).setOnClickListener {
            ChooserPopup(this).show()
        }
        view.findViewById<FleetButton>(R.id.damageReportButtonSend).setOnClickListener { send() }

        // Shows photos already held by the handler, for example after coming back from the damage
        // list.
        showImages()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing stops the send callbacks from touching the button or opening a prompt once the
        // view is gone.
        sendDisposable?.dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick leaves the report unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // The timestamp gives each photo its own file name; nothing is written to disk until a
        // branch below opens the stream.
        val file = File(requireContext().cacheDir, "damage_report_${System.currentTimeMillis()}.jpg")
        try {
            when (requestCode) {
                // Without EXTRA_OUTPUT the camera app returns a thumbnail bitmap in "data".
                ChooserPopup.REQUEST_CODE_TAKE_PHOTO -> {
                    // A result without a bitmap ends here before any file is written.
                    val bitmap = data?.extras?.get("data") as? Bitmap ?: return
                    // JPEG quality 90 of 100; use closes the stream even if compress throws.
                    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                }
                ChooserPopup.REQUEST_CODE_PICK_PHOTO -> {
                    val uri = data?.data ?: return
                    val input = requireContext().contentResolver.openInputStream(uri) ?: return
                    // The picked content is copied into the local cache file, so the handler only
                    // ever holds file paths; both streams are closed by use.
                    input.use { stream -> FileOutputStream(file).use { stream.copyTo(it) } }
                }
                else -> return
            }
        } catch (e: Exception) {
            // Any read or write failure is only logged; the handler is not changed and the row is
            // not redrawn.
            Timber.e(e)
            return
        }
        damageReportHandler.addImage(file.path)
        showImages()
    }

    private fun showImages() {
        // Returns quietly when there is no view, for example when called after onDestroyView.
        val container = view?.findViewById<LinearLayout>(R.id.damageReportImages) ?: return
        // The row is cleared first so that removed photos disappear and kept ones are not shown
        // twice.
        container.removeAllViews()
        val size = (resources.displayMetrics.density * IMAGE_SIZE_DP).toInt()
        damageReportHandler.imageCacheFiles.forEach { file ->
            container.addView(ImageView(requireContext()).apply {
                layoutParams = LinearLayout.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.CENTER_CROP
                setImageBitmap(BitmapFactory.decodeFile(file.path))
                // Tapping a photo removes it from the report.
                setOnClickListener {
                    damageReportHandler.removeImage(file.path)
                    showImages()
                }
            })
        }
    }

    private fun send() {
        // Without a view the description becomes the empty string.
        val description = view?.findViewById<EditText>(R.id.damageReportDescription)?.text?.toString() ?: ""
        // The setter resets the report id, so it is only written when the text changed; a retry
        // after a failed image upload then sends just the images.
        if (damageReportHandler.damageDescription != description) {
            damageReportHandler.damageDescription = description
        }
        // The current user's reservation id comes first, then the handler's user, then 0; with no
        // current user and a handler user whose id is 17, 17 is sent.
        damageReportHandler.reservationId = userDataProvider.currentUser?.reservationId?.toLong()
            ?: damageReportHandler.user.reservationId?.toLong() ?: 0L

        val sendButton = view?.findViewById<FleetButton>(R.id.damageReportButtonSend)
        sendButton?.setLoading(true)
        // Any earlier send still running is dropped, so only the latest result updates the button.
        sendDisposable?.dispose()
        sendDisposable = api.sendDamageReport(damageReportHandler, fleetApi).subscribe({ sent ->
            sendButton?.setLoading(false)
            // A false result from the API is shown as the same error as a failed request.
            if (sent) onReportSent() else showError()
        }, {
            Timber.e(it)
            sendButton?.setLoading(false)
            showError()
        })
    }

    private fun onReportSent() {
        // The handler is cleared before the prompt, so a later report starts empty.
        damageReportHandler.clear()
        InfoPrompt.Builder(requireActivity(), R.string.damage_report_success_title, R.string.damage_report_success_message)
            .setCancelable(false)
            .setPrimaryAction(R.string.damage_report_success_button) { dialog ->
                dialog.dismiss()
                // The prompt cannot be cancelled, so this button is the only way to leave it.
                MainActivity.EventNavigateBack().post()
            }
            .create()
            .show()
    }

    private fun showError() {
        // Errors appear as a HUD message, and the entered data stays in place for another try.
        calreNorManager.post(HudMessageContentInfo.createErrorMessage(textProvider.getStr(R.string.damage_report_error)))
    }
}

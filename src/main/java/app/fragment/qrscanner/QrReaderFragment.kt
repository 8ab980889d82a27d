/*
 * Reads a vehicle number from a camera QR scan or from typed input, then opens that vehicle once
 * it is fetched and available. Decoded barcodes go through processBarcode, which strips or
 * validates the URL scheme. Typed numbers go through the manual button. Both paths end in gotoCar,
 * whose result reaches handleVehicleFetch or handleVehicleFetchError. setInputMode switches the
 * screen between the scan and manual layouts and is driven by field focus, the manual button and
 * keyboard visibility. isProcessingQRCode blocks further scans until an error alert is dismissed
 * or a vehicle opens.
 */
package app.fragment.qrscanner

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.camera.view.PreviewView
import app.MainActivity
import app.R
import app.cardview.CardFragment
import app.controller.vehicle.VehicleController
import app.fragment.BasePanelFragment
import app.injection.ApplicationModule
import app.topbar.TopBarView
import app.tracking.TraceableScreen
import app.util.Util
import app.util.camera.CameraX
import app.vehicle.VehicleBase
import app.vehicle.dto.VehicleDTO
import app.view.WidgetInputOneLine
import com.sysarel.businesscomponents.extension.qrCodeValidation
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.customcomponents.dialog.PictureDialog
import com.sysarel.customcomponents.extension.activity
import com.sysarel.customcomponents.extension.getDrawableFromResources
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.extension.showAlert
import com.sysarel.customcomponents.util.CameraCutOut
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import timber.log.Timber

class QrReaderFragment : BasePanelFragment(R.layout.fragment_qr_reader) {

  companion object {
    private const val NO_PLACEHOLDER = 0
  }


  @Inject lateinit var vehicleController: VehicleController

  private enum class InputMode {
    NONE, SCAN, MANUAL
  }

  private var cameraX: CameraX? = null
  /**
   * Set on the first available vehicle and never cleared here, so one fragment instance opens at
   * most one vehicle.
   */
  private var isOpeningVehicle = false
  /**
   * Guards processBarcode against repeated decodes. It is cleared only when an error alert is
   * dismissed or a vehicle is opened.
   */
  private var isProcessingQRCode = false
  private var isTorchEnabled = false
  /**
   * Starts as NONE so the first setInputMode(SCAN) call is not skipped by its same-mode early
   * return.
   */
  private var inputMode = InputMode.NONE
  /**
   * Holds vehicle fetch subscriptions and is cleared in onDestroy, not with the view.
   */
  private var disposables = CompositeDisposable()
  /**
   * Disposed in onDestroyView because its callback calls setInputMode, which requires the view.
   */
  private var keyboardEvent: Disposable? = null

  init {
    // Injection runs at construction, so vehicleController is ready before any lifecycle callback.
    ApplicationModule.getComponent().inject(this)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    analytics.trackScreen("QR Scanner")
    trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.QR_READER)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val context = requireContext()
    setupToolbar()
    view.findViewById<PreviewView>(R.id.qrReaderPreview)?.let {
      cameraX = CameraX(it.activity, it, CameraX.UseCase.SCAN)
      it.setOnClickListener {
        view.findViewById<View>(R.id.qrReaderInputVehicle)?.clearFocus()
      }
    }
    // Every barcode the camera decodes is handed to processBarcode.
    cameraX?.onBarcode = ::processBarcode
    setInputMode(InputMode.SCAN)


    view.findViewById<View>(R.id.qrReaderInputVehicle)?.let {
      (it as WidgetInputOneLine).apply {
        it.setOnFocusChangeListener { _, focus ->
          setInputMode(if (focus) InputMode.MANUAL else InputMode.SCAN)
        }
        setMode(WidgetInputOneLine.InputMode.NUMBER_QR)
      setIcon(R.drawable.icon_action_search_primary)
        setPlaceholder(NO_PLACEHOLDER)
      }
    }
    // Applies the stored torch flag to the new camera and icons. After onPause this is false.
    enableTorch(isTorchEnabled)

    view.findViewById<ImageView>(R.id.qrReaderButtonTorch)?.setOnClickListener {
      enableTorch(!isTorchEnabled)
    }

    view.findViewById<TextView>(R.id.qrReaderButtonInfo)?.setOnClickListener {
      PictureDialog().apply {
        image = context.getDrawableFromResources(R.drawable.image_qr_info)
        buttonText = context.getString(R.string.qr_reader_help_button_dismiss)
      }.show(childFragmentManager, null)
    }

    view.findViewById<FleetButton>(R.id.qrReaderButtonManual)?.setOnClickListener {
      // The first tap only switches to manual mode. A tap while already in manual mode submits the
      // typed number.
      if (inputMode == InputMode.MANUAL) {
        try {
          val inputField = view.findViewById<WidgetInputOneLine>(R.id.qrReaderInputVehicle)
          val input = inputField.input
          // Fewer than 10 characters always fits an Int, since 999999999 is below 2147483647. For
          // example, "4711" gives 4711. Ten or more characters give null and the alert. Non-digit
          // text throws NumberFormatException, which is only logged.
          val carId =  if(input.length < 10) input.toInt() else null
          if (carId != null) {
            gotoCar(carId)
          } else {
            context.apply {
              view.showAlert(
                  getString(R.string.alert_error_title),
                  getString(R.string.qr_reader_alert_input_too_long),
                  getString(R.string.alert_error_button_dismiss) to { _ ->  }
              )
            }
          }
        } catch(e: NumberFormatException) {
          Timber.e(e)
        }
      } else {
        setInputMode(InputMode.MANUAL)
      }
    }

    keyboardEvent = MainActivity.KEYBOARD_VISIBILITY.subscribe {
      setInputMode(if (it == MainActivity.KeyboardEventType.APPEARED) InputMode.MANUAL else InputMode.SCAN)
    }
  }

  private fun processBarcode(barcode: String?) {
    // If two frames decode the same code back to back, the second call returns here until the flag
    // is cleared.
    if (isProcessingQRCode) return else isProcessingQRCode = true
    if (barcode.isNullOrEmpty()) {
      showMessage(R.string.error_message_wrong_qr_code)
    } else {
      // If the barcode is the expected scheme followed by a colon and then 42, the result is "42".
      // Otherwise qrCodeValidation tries the other schemes, and null becomes "", which is reported
      // as a wrong code.
      val expectedScheme = getString(R.string.url_home_page_scheme) + ":"
      val result = if (barcode.startsWith(expectedScheme)) {
        barcode.substring(expectedScheme.length)
      } else {
        barcode.qrCodeValidation(
            expectedScheme,
            getString(R.string.blueduck_url_scheme),
            getString(R.string.blueduck_qr_code_url)
        ) ?: ""
      }

      if (result.isNotEmpty()) {
        try {
          val carId = result.toInt()
          gotoCar(carId)
        } catch (e: Exception) {
          showMessage(R.string.error_message_wrong_qr_code)
        }
      } else {
        showMessage(R.string.error_message_wrong_qr_code)
      }
    }
  }

  override fun onPause() {
    super.onPause()
    // Turning the torch off here also resets isTorchEnabled, so the icons show the off state when
    // the view returns.
    enableTorch(false)
  }

  override fun onDestroyView() {
    keyboardEvent?.dispose()
    keyboardEvent = null
    super.onDestroyView()
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables.clear()
  }

  private fun setupToolbar() {
    val toolbar = toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)
    toolbar?.apply {
      setLogoEnabled(true)
      setTopbarButtonsClickable(true)
      setBarStyle(TopBarView.BarStyle.SECONDARY)
      setButtonLeft(TopBarView.ButtonType.BACK)
      setButtonRight(TopBarView.ButtonType.NONE)
    }
  }

  private fun enableTorch(enable: Boolean) {
    isTorchEnabled = enable
    cameraX?.isTorchEnabled = enable
    if (enable) {
      view?.findViewById<ImageView>(R.id.qrReaderButtonTorchBackground)?.setBackgroundResource(R.drawable.background_button_circle_full)
      view?.findViewById<ImageView>(R.id.qrReaderButtonTorch)?.setImageResource(R.drawable.icon_action_camera_torch_on_secondary)
    } else {
      view?.findViewById<ImageView>(R.id.qrReaderButtonTorchBackground)?.setBackgroundResource(R.drawable.background_button_circle_rim)
      view?.findViewById<ImageView>(R.id.qrReaderButtonTorch)?.setImageResource(R.drawable.icon_action_camera_torch_off_secondary)
    }
  }

  private fun setInputMode(mode: InputMode) {
    // The early return stops loops. requestFocus, hideKeyboard and keyboard events all call back
    // into this method, but inputMode is already set before those calls, so the re-entry ends
    // here.
    if (mode == inputMode) return
    val context = requireContext()
    val view = requireView()
    // Assigned before any UI change so that reentrant calls from focus or keyboard listeners see
    // the new mode.
    inputMode = mode
    when (mode) {
      InputMode.MANUAL -> {
        // Manual mode hides the camera cutout and help link, shows the manual hint, focuses the
        // field and relabels the button as enter.
        view.findViewById<CameraCutOut>(R.id.qrReaderCutOut)?.let { it.hide() }

        view.findViewById<TextView>(R.id.qrReaderButtonInfo)?.let { it.hide() }

        view.findViewById<TextView>(R.id.qrReaderInfoManual)?.let { it.show() }

        view.findViewById<View>(R.id.qrReaderInputVehicle)
            ?.requestFocus()

        view.findViewById<FleetButton>(R.id.qrReaderButtonManual)
                ?.apply { text = context.getString(R.string.qr_reader_manual_input_button_enter) }

        Util.showKeyboard(activity, view)
      }
      else -> {
        // The non-manual case restores the scan layout and hides the keyboard. NONE would also
        // land here, but it is never passed.
        view.findViewById<CameraCutOut>(R.id.qrReaderCutOut)?.let { it.show() }

        view.findViewById<TextView>(R.id.qrReaderButtonInfo)?.let { it.show() }

        view.findViewById<TextView>(R.id.qrReaderInfoManual)?.let { it.hide() }

        view.findViewById<FleetButton>(R.id.qrReaderButtonManual)?.apply { text = (
            context.getString(
                R.string.qr_reader_button_manual_input
            )
        ) }
        Util.hideKeyboard(activity, view.findViewById<ViewGroup>(R.id.root))
      }
    }
  }

  private fun gotoCar(carId: Int) {
    // The indicator is hidden again in handleVehicleFetch or handleVehicleFetchError.
    setLoadingIndicatorEnabled(true)
    disposables.add(
        vehicleController.getVehicleById(carId.toLong())
            .subscribe(
                {
                  // Receives the fetched vehicle, which may still be a null vehicle checked in
                  // handleVehicleFetch.
                  handleVehicleFetch(it)
                },
                {
                  Timber.e(it)
                  handleVehicleFetchError()
                }
            )
    )
  }

  private fun setLoadingIndicatorEnabled(enabled: Boolean) {
    view?.findViewById<ProgressBar>(R.id.qrReaderLoading)
        ?.apply {
          if (enabled) show() else hide()
        }
  }

  private fun handleVehicleFetchError() {
    showMessage(R.string.error_message_car_not_found)
    setLoadingIndicatorEnabled(false)
  }


  private fun handleVehicleFetch(vehicle: VehicleBase) {
    // A null vehicle is treated like a failed fetch.
    if (vehicle.isNull()) {
      handleVehicleFetchError()
    } else {
      if (vehicle.isAvailable()) {
        // Only the first available vehicle leads to back() and EventShowVehicle. Later results are
        // ignored.
        if (!isOpeningVehicle) {
          isOpeningVehicle = true
          back()

          CardFragment.EventShowVehicle(vehicle).post()

          // A successful open clears the scan guard without an alert.
          isProcessingQRCode = false
        }
      } else {
        // An unavailable vehicle gets a message chosen by its reservation state. Dismissing that
        // alert re-enables scanning.
        if (vehicle.getReservationState() == VehicleDTO.ReservationState.RESERVATION_STATE_NOT_RESERVABLE) {
          showMessage(R.string.error_message_vehicle_not_reservable)
        } else {
          showMessage(R.string.error_message_car_not_available)
        }
      }
      setLoadingIndicatorEnabled(false)
    }
  }

  /**
   * Shows an error alert whose dismiss action clears isProcessingQRCode, so scanning resumes only
   * after the user closes it.
   */
  private fun showMessage(caption: Int) {
    val context = requireContext()
    val view = requireView()
    context.apply {
      view.showAlert(
          getString(R.string.alert_error_title),
          getString(caption),
          getString(R.string.alert_error_button_dismiss) to { _ ->
            isProcessingQRCode = false
          }
      )
    }
  }
}

package app.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.navArgs
import androidx.navigation.fragment.findNavController

import app.MainActivity
import app.R
import app.global.ReservationDataProvider
import app.handler.AfterRentalNavigationHandler
import app.handler.CameraHandler
import app.injection.ApplicationModule
import app.topbar.TopBarView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sysarel.businesscomponents.camera.CameraMedia
import com.sysarel.businesscomponents.vehiclestatusreport.SummaryInfo
import com.sysarel.businesscomponents.vehiclestatusreport.SummaryItemInfo
import com.sysarel.businesscomponents.vehiclestatusreport.VehicleStatusReportSummary

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_vehicle_status_report.loadingView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows the vehicle status report summary from navigation arguments and wires its callbacks to
 * navigation, the camera and the loading view.
 */
class VehicleStatusReportFragment :
	BasePanelFragment(R.layout.fragment_vehicle_status_report) {

	@Inject
	lateinit var bus: EventBus
	@Inject
	lateinit var reservationDataProvider: ReservationDataProvider

	private val args: VehicleStatusReportFragmentArgs by navArgs()
	lateinit var vehicleStatusReportSummary: VehicleStatusReportSummary

	private lateinit var summaryInfo: SummaryInfo
	private var totalImages: Int? = null
	/**
	 * Null until onViewCreated; the auto-close check, back handling and setupView all treat null
	 * like false.
	 */
	private var allowCancelReservation: Boolean? = null
	/**
	 * Set by closePanel and never cleared, so later back presses skip the reservation checks.
	 */
	private var shouldClosePanel = false

	companion object {
		const val CAMERA_MEDIA_LIST_ARG = "cameraMediaList"
		/**
		 * These live in the companion, so every instance shares one pair of callbacks, which
		 * default to no-ops. onFailure gets true on a back press without an active reservation and
		 * false on a cancelled submit.
		 */
		var onSuccess: () -> Unit = {}
		var onFailure: (isAfterBooking: Boolean) -> Unit = {}
	}

	init {
		// Injecting at construction sets bus and reservationDataProvider before any lifecycle
		// method reads them.
		ApplicationModule.getComponent().inject(this)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		vehicleStatusReportSummary = VehicleStatusReportSummary(requireContext())
		summaryInfo = args.summaryInfo
		totalImages = args.totalImages

		allowCancelReservation = args.allowCancelReservation
		// The camera list arrives as a JSON string under CAMERA_MEDIA_LIST_ARG, and the TypeToken
		// keeps the List element type for Gson.
		val cameraMediaList =
			arguments?.getString(CAMERA_MEDIA_LIST_ARG)?.let {
				Gson().fromJson<List<CameraMedia>>(
					it,
					object : TypeToken<List<CameraMedia>>() {}.type
				)
			}
		cameraMediaList?.let {
			setPictures(it)
		}

		// If cancelling is allowed but no reservation is active, the panel closes and the rest of
		// setup is skipped. The bus, top bar and summary callbacks are then never set up for this
		// view.
		allowCancelReservation?.let { allowCancel ->
			if (!reservationDataProvider.hasActiveReservation() && allowCancel) {
				closePanel()
				return
			}
		}

		analytics.trackScreen("Vehicle Status Report - Summary")
		if (!bus.isRegistered(this)) bus.register(this)

		toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.run {
			setBarStyle(TopBarView.BarStyle.PLAIN)
			setButtonLeft(TopBarView.ButtonType.NONE)
			setButtonRight(TopBarView.ButtonType.NONE)
			setLogoEnabled(false)
		}

		setupView()

		// Tied to viewLifecycleOwner, so the callback goes away with the view.
		requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
			// After delegating back, the reservation checks below are skipped for the same press.
			// The callback is switched off while delegating, or onBackPressed would call it again.
			if (shouldClosePanel) {
				isEnabled = false
				requireActivity().onBackPressed()
				isEnabled = true
				return@addCallback
			}

			// With an active reservation, back only shows the end-reservation alert when
			// cancelling is allowed. Otherwise the press is consumed and nothing happens.
			if (reservationDataProvider.hasActiveReservation() == true) {
				if (allowCancelReservation == true) {
					vehicleStatusReportSummary.showEndReservationAlert()
				}
			} else {
				onFailure(true)
				isEnabled = false
				requireActivity().onBackPressed()
				isEnabled = true
			}
		}
	}

	override fun onDestroy() {
		super.onDestroy()

		bus.unregister(this)
	}

	private fun setupView() {
		vehicleStatusReportSummary.run {
			init(summaryInfo)

			this@VehicleStatusReportFragment.totalImages?.let { totalImages = it }
			allowCancelReservation?.let { hasCancelButton = it }
			// On error the summary is re-initialised from the same summaryInfo.
			onError = { init(summaryInfo) }
			onSubmitCanceled = {
				onFailure(false)
				closePanel()
			}
			// navigateNextRating gets the remote reservation rating config and both directions,
			// rating or conclusion, each carrying args.reservationId.
			onSubmitSuccessful = {
				onSuccess()
				AfterRentalNavigationHandler.navigateNextRating(
					remoteConfig.remoteConfig.reservation.rating,
					findNavController(),
					VehicleStatusReportFragmentDirections.actionFragmentVehicleStatusReportToRatingFragment(
						args.reservationId
					),
					VehicleStatusReportFragmentDirections.actionFragmentVehicleStatusReportToReservationConclusionFragment(
						args.reservationId
					)
				)
			}
			onClickItem = { item ->
				if (CameraHandler.isCameraOpened.not()) {
					val activity = requireActivity()
					activity as AppCompatActivity
					CameraHandler.openCamera(activity, item.toCameraMedia()) { cameraMediaList ->
						cameraMediaList.first().media?.let { media ->
							item.file = media
							updateImage(item)
						}
					}
				}
			}
			onLoading = { isLoading ->
				val loadingView = this@VehicleStatusReportFragment.loadingView
				if (isLoading) loadingView.showProgress() else loadingView.hideProgress()
			}
		}
	}

	private fun setPictures(pictures: List<CameraMedia>) {
		vehicleStatusReportSummary.updateImage(pictures.map { it.toSummaryItemInfo() })
	}

	/**
	 * Converts the current summaryInfo images back to CameraMedia, the reverse of
	 * toSummaryItemInfo.
	 */
	fun getCameraMediaList(): List<CameraMedia> {
		return summaryInfo.imageItemList.map { it.toCameraMedia() }
	}

	private fun closePanel() {
		shouldClosePanel = true
		MainActivity.EventNavigateBack().post()
	}

	@Suppress("SpellCheckingInspection")
	private fun CameraMedia.toSummaryItemInfo() =
		SummaryItemInfo(id, title, subtitle, hint, media)

	@Suppress("SpellCheckingInspection")
	private fun SummaryItemInfo.toCameraMedia() =
		CameraMedia(id, title, subtitle, hint, file)

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onReservationDataUpdated(event: ReservationDataProvider.ReservationDataUpdateEvent) {
		allowCancelReservation?.let { allowCancel ->
			if (!reservationDataProvider.hasActiveReservation() && allowCancel) {
				closePanel()
			}
		}
	}
}

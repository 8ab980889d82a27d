/*
 * Shows a vehicle status report screen: a list of required images, a free-text field and
 * submit/cancel buttons. It drives a view model shared across the hosting activity. init stores
 * the SummaryInfo and hands its image list to the view model, which the RecyclerView then binds.
 * updateImage changes that list and redraws the rows. Submit sends the report through sendReport,
 * and results come back through handleReport and then handleReportImages. Cancel asks for
 * confirmation and then runs endReservation, whose result arrives in handleEndReservation. The
 * LiveData observers use this view as their lifecycle owner, and attach and detach forward to
 * onCreateCalled and onDestroyCalled.
 */
package com.sysarel.businesscomponents.vehiclestatusreport

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.vehiclestatusreport.VehicleStatusReportInjector
import com.sysarel.businesscomponents.extension.loadFileAsImage
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.customcomponents.edittext.FleetEditText
import com.sysarel.customcomponents.extension.activity
import com.sysarel.customcomponents.extension.getDimension
import com.sysarel.customcomponents.extension.getDrawableFromResources
import com.sysarel.customcomponents.extension.getStringIdentifier
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.setItemPadding
import com.sysarel.customcomponents.extension.setUp
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.extension.showAlert
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerView
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.DamageReport
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse

class VehicleStatusReportSummary : ConstraintLayout, LifecycleOwnerView {

    /**
     * Stays null until init runs; while null, sendReport and endReservation call onError instead
     * of making a request.
     */
    private var summaryInfo: SummaryInfo? = null

    /**
     * [LifecycleOwnerView] implementations.
     */
    override val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }
    /**
     * Called from onAttachedToWindow so that the observers registered in the constructors can
     * receive values.
     */
    override fun onCreateCalled() = super.onCreateCalled()
    override fun onDestroyCalled() = super.onDestroyCalled()

    /**
     * Scoped to the hosting activity, so every instance of this view in one activity shares the
     * same view model and LiveData; the cast fails if the context's activity is not a
     * ComponentActivity.
     */
    internal val viewModel: VehicleStatusReportViewModel by (activity as ComponentActivity).viewModels {
        VehicleStatusReportInjector.component.getViewModelFactory()
    }
    /**
     * Read once at construction and applied as spacing between list rows in setupRecyclerView.
     */
    private val itemSpace: Float = getDimension(R.dimen.recycler_view_item_space)

    /**
     * Stays -1 with the code-only constructor, so submit remains disabled unless a caller sets it;
     * the XML constructor replaces it with the attribute value or 0.
     */
    var totalImages: Int = -1
    /**
     * The setter shows or hides the cancel button on every assignment, including assignments of
     * the same value.
     */
    var hasCancelButton: Boolean = true
        set(value) {
            field = value
            findViewById<FleetButton>(R.id.vehicleStatusReportButtonCancel).run {
                if (!field) hide() else show()
            }
        }

    /**
     * Set to false when a send or end request starts and back to true on its error or success;
     * while false, row taps do not reach onClickItem.
     */
    internal var isItemClickable: Boolean = true

    /**
     * Host callbacks: onError fires when submit or cancel runs before init, and onLoading is used
     * only by the end-reservation flow.
     */
    var onSubmitSuccessful: () -> Unit = {}
    var onClickItem: (SummaryItemInfo) -> Unit = {}
    var onSubmitCanceled: () -> Unit = {}
    var onError: () -> Unit = {}
    var onLoading: (Boolean) -> Unit = {}

    /**
     * Code-only constructor: the same wiring as the XML constructor but without attributes, so
     * totalImages stays -1 and the cancel button stays visible.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.vehicle_status_report_summary, this)
        findViewById<RecyclerView>(R.id.vehicleStatusReportList).setHasFixedSize(true)
        // Tapping the background takes focus away from the text field.
        findViewById<ConstraintLayout>(R.id.vehicleStatusReportRoot).setOnClickListener {
            findViewById<FleetEditText>(R.id.vehicleStatusReportEditText).clearFocus()
        }
        findViewById<FleetButton>(R.id.vehicleStatusReportButtonCancel).setOnClickListener {
            showEndReservationAlert()
        }
        findViewById<FleetButton>(R.id.vehicleStatusReportButtonSubmit).setOnClickListener {
            sendReport()
        }
        findViewById<FleetEditText>(R.id.vehicleStatusReportEditText).apply {
            // Prefills the field with the placeholder as real text, so the text is non-empty at
            // first and submit can enable as soon as the image count matches.
            text = context.getString(R.string.vehicle_status_report_summary_edit_text_placeholder)
            // On every edit, an empty text marks the field as ERROR, and the submit state is
            // re-evaluated with the last known image count; if the count has no value yet, the
            // button is left unchanged.
            onTextChangedListener = {
                state = (
                    if (it.isEmpty()) {
                        FleetEditText.State.ERROR
                    } else {
                        FleetEditText.State.NORMAL
                    }
                )
                viewModel.actualImageCount.value?.let(::updateStatusButtonSubmit)
            }
        }
        // Skipped in the layout preview, so the activity-scoped view model is never touched there.
        if (!isInEditMode) {
            viewModel.reportLiveData.observe(this) { this@VehicleStatusReportSummary.handleReport(it) }
            viewModel.reportImagesLiveData.observe(this) {
                this@VehicleStatusReportSummary.handleReportImages(
                    it
                )
            }
            viewModel.endReservationLiveData.observe(this) {
                this@VehicleStatusReportSummary.handleEndReservation(
                    it
                )
            }
            viewModel.actualImageCount.observe(this) {
                this@VehicleStatusReportSummary.updateStatusButtonSubmit(
                    it
                )
            }
        }
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(context, R.layout.vehicle_status_report_summary, this)
        findViewById<RecyclerView>(R.id.vehicleStatusReportList).setHasFixedSize(true)
        findViewById<ConstraintLayout>(R.id.vehicleStatusReportRoot).setOnClickListener {
            findViewById<FleetEditText>(R.id.vehicleStatusReportEditText).clearFocus()
        }
        findViewById<FleetButton>(R.id.vehicleStatusReportButtonCancel).setOnClickListener {
            showEndReservationAlert()
        }
        findViewById<FleetButton>(R.id.vehicleStatusReportButtonSubmit).setOnClickListener {
            sendReport()
        }
        findViewById<FleetEditText>(R.id.vehicleStatusReportEditText).apply {
            text = context.getString(R.string.vehicle_status_report_summary_edit_text_placeholder)
            onTextChangedListener = {
                state = (
                    if (it.isEmpty()) {
                        FleetEditText.State.ERROR
                    } else {
                        FleetEditText.State.NORMAL
                    }
                )
                viewModel.actualImageCount.value?.let(::updateStatusButtonSubmit)
            }
        }
        if (!isInEditMode) {
            viewModel.reportLiveData.observe(this) { this@VehicleStatusReportSummary.handleReport(it) }
            viewModel.reportImagesLiveData.observe(this) {
                this@VehicleStatusReportSummary.handleReportImages(
                    it
                )
            }
            viewModel.endReservationLiveData.observe(this) {
                this@VehicleStatusReportSummary.handleEndReservation(
                    it
                )
            }
            viewModel.actualImageCount.observe(this) {
                this@VehicleStatusReportSummary.updateStatusButtonSubmit(
                    it
                )
            }
        }

        // Runs after inflation because setAttributes looks up the cancel button.
        setAttributes(attributeSet)
    }

    private fun setAttributes(attributeSet: AttributeSet) {
        val typedArray =
            context.theme.obtainStyledAttributes(attributeSet, R.styleable.VehicleStatusReportSummary, 0, 0)
        // Defaults to 0 when the attribute is absent.
        totalImages = typedArray.getInt(R.styleable.VehicleStatusReportSummary_totalImages, 0)
        // Only toggles the button; the hasCancelButton property keeps its value
        val hasCancelButton = typedArray.getBoolean(R.styleable.VehicleStatusReportSummary_hasCancelButton, true)
        findViewById<FleetButton>(R.id.vehicleStatusReportButtonCancel).run {
            if (!hasCancelButton) hide() else show()
        }
    }

    /**
     * Covers only the loading and error states of the text upload: loading puts submit into its
     * loading state and disables cancel, and error restores both, shows the failure alert and
     * allows taps again. No success branch is passed here; the flow finishes in
     * handleReportImages.
     */
    private fun handleReport(resource: Resource<BaseResponse<DamageReport>>) {
        resource.handleStatus(onLoading = {
            setupButtonsLoading()
        }, onError = {
            setupButtonsLoading(false)
            handleError(it)
            isItemClickable = true
        })
    }

    /**
     * The final step of a submit: on success the buttons are restored and onSubmitSuccessful
     * fires; on error the upload alert is shown.
     */
    private fun handleReportImages(resource: Resource<BaseResponse<Any?>>) {
        resource.handleStatus(onError = {
            setupButtonsLoading(false)
            handleError(it)
            isItemClickable = true
        }, onSuccess = {
            setupButtonsLoading(false)
            onSubmitSuccessful.invoke()
            isItemClickable = true
        })
    }

    /**
     * Loading is reported to the host through onLoading, not through the buttons. A non-null error
     * shows an alert whose retry calls endReservation again; a null error only re-enables taps.
     * Success fires onSubmitCanceled.
     */
    private fun handleEndReservation(resource: Resource<Reservation>) {
        resource.handleStatus(onLoading = {
            onLoading(true)
        }, onError = {
            onLoading(false)
            if (it != null) {
                val errorResult = ErrorHandler.handleResponse(
                    it,
                    context.getString(R.string.vehicle_status_report_summary_alert_end_ride_fail_title)
                )
                // The resource name is the prefix plus the error code, for example code 404 gives
                // error_message_network_404; a null code leaves just the prefix.
                val message = context.getStringIdentifier(
                    "$ERROR_MESSAGE_PREFIX${errorResult.code ?: ""}",
                    errorResult.message
                )
                showAlert(
                    title = context.getString(R.string.vehicle_status_report_summary_alert_end_ride_fail_title),
                    message = message,
                    positiveButton = context.getString(
                        R.string.vehicle_status_report_summary_alert_end_ride_fail_retry
                    ) to {
                        endReservation()
                        // The dialog is closed after the retry request has been started.
                        it.dismiss()
                    }
                )
            }
            isItemClickable = true
        }, onSuccess = {
            onLoading(false)
            onSubmitCanceled.invoke()
            isItemClickable = true
        })
    }

    /**
     * Enables submit only when the count equals totalImages exactly and the text is non-empty.
     * With totalImages 4, a count of 4 and some text, it enables; a count of 3, or an empty field,
     * disables it.
     */
    internal fun updateStatusButtonSubmit(imageCount: Int) {
        findViewById<FleetButton>(R.id.vehicleStatusReportButtonSubmit).isEnabled =
                imageCount == totalImages && findViewById<FleetEditText>(R.id.vehicleStatusReportEditText).text.isNotEmpty()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onCreateCalled()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        onDestroyCalled()
    }

    /**
     * Must run before submit or cancel. The list is copied into a mutable list held by the view
     * model, and the RecyclerView binds to that same list, so later updateImage calls show up
     * after a refresh.
     */
    fun init(info: SummaryInfo) {
        this.summaryInfo = info
        viewModel.imageItemList = info.imageItemList.toMutableList()
        setupRecyclerView()
    }

    fun updateImage(summaryItemInfo: SummaryItemInfo) {
        viewModel.updateImage(summaryItemInfo)
        // Redraws every row, because which row changed is not tracked here.
        findViewById<RecyclerView>(R.id.vehicleStatusReportList).adapter?.notifyDataSetChanged()
    }

    /**
     * The batch variant applies all updates first and then refreshes the adapter once.
     */
    fun updateImage(summaryItemInfo: List<SummaryItemInfo>) {
        summaryItemInfo.forEach {
            viewModel.updateImage(it)
        }
        findViewById<RecyclerView>(R.id.vehicleStatusReportList).adapter?.notifyDataSetChanged()
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.vehicleStatusReportList).setItemPadding(itemSpace)
        findViewById<RecyclerView>(R.id.vehicleStatusReportList).setUp<SummaryItemInfo>(
            viewModel.imageItemList,
            { R.layout.camera_image_summary_item },
            { item, _ ->
                findViewById<TextView>(R.id.imageListItemTitle).text = item.title
                findViewById<ImageView>(R.id.imageListItemThumbnail).loadFileAsImage(item.file)

                // Shows the edit icon only when the item's file is non-null and exists on disk;
                // otherwise it shows the camera icon.
                @DrawableRes val icon = item.file?.takeIf { it.exists() }?.let {
                    R.drawable.icon_action_edit
                } ?: R.drawable.icon_detail_camera

                findViewById<ImageView>(R.id.imageListItemActionButton).setImageDrawable(context.getDrawableFromResources(icon))
            },
            { _, index ->
                findViewById<FleetEditText>(R.id.vehicleStatusReportEditText).clearFocus()
                // Focus is cleared on every tap, but the item reaches onClickItem only when no
                // request is running.
                if (isItemClickable) {
                    // Resolves the tapped row by its index in the view model's list, which is the
                    // same list the adapter was given.
                    onClickItem.invoke(viewModel.imageItemList[index])
                }
            }
        )
    }

    /**
     * isLoading true means a request is running: submit shows loading and cancel is disabled;
     * false restores both.
     */
    internal fun setupButtonsLoading(isLoading: Boolean = true) {
        findViewById<FleetButton>(R.id.vehicleStatusReportButtonSubmit).setLoading(isLoading)
        findViewById<FleetButton>(R.id.vehicleStatusReportButtonCancel).isEnabled = isLoading.not()
    }

    /**
     * Sends the current field text together with the ids from SummaryInfo and blocks row taps
     * until a result arrives.
     */
    private fun sendReport() {
        val info = summaryInfo
        if (info == null) {
            onError.invoke()
        } else {
            isItemClickable = false
            viewModel.sendReport(
                info.userId,
                info.vehicleId,
                info.reservationId,
                findViewById<FleetEditText>(R.id.vehicleStatusReportEditText).text
            )
        }
    }

    /**
     * Reached from the cancel confirmation and from the retry button of the end-reservation
     * failure alert.
     */
    internal fun endReservation() {
        val info = summaryInfo
        if (info == null) {
            onError.invoke()
        } else {
            isItemClickable = false
            viewModel.endReservation(
                info.userId,
                info.reservationId,
                info.userPosition
            )
        }
    }

    /**
     * Only the positive button ends the reservation; the negative button just closes the dialog.
     */
    fun showEndReservationAlert() {
        showAlert(
            title = context.getString(R.string.vehicle_status_report_summary_alert_cancel_ride_title),
            message = context.getString(R.string.vehicle_status_report_summary_alert_cancel_ride_message),
            positiveButton = context.getString(R.string.vehicle_status_report_summary_alert_cancel_ride_continue) to {
                endReservation()
            },
            negativeButton = context.getString(R.string.vehicle_status_report_summary_alert_cancel_ride_cancel) to {}
        )
    }

    /**
     * Builds the message the same way as the end-reservation error, but with upload titles; retry
     * runs sendReport again, and a null error shows nothing.
     */
    internal fun handleError(it: Any?) {
        if (it != null) {
            val errorResult = ErrorHandler.handleResponse(
                it,
                context.getString(R.string.vehicle_status_report_summary_alert_upload_fail_title)
            )
            val message = context.getStringIdentifier(
                "$ERROR_MESSAGE_PREFIX${errorResult.code ?: ""}",
                errorResult.message
            )
            showAlert(
                title = context.getString(R.string.vehicle_status_report_summary_alert_upload_fail_title),
                message = message,
                positiveButton = context.getString(R.string.vehicle_status_report_summary_alert_upload_fail_retry) to {
                    sendReport()
                },
                negativeButton = context.getString(R.string.vehicle_status_report_summary_alert_upload_fail_cancel) to {}
            )
        }
    }

    companion object {
        /**
         * Prefix of the string resource names used to look up network error messages by error
         * code.
         */
        private const val ERROR_MESSAGE_PREFIX = "error_message_network_"
    }
}

/*
 * Shows a bottom sheet with one button per hardware action. Each button is visible only when its
 * flag in config is set, and a tap shows progress and calls the matching view-model action with
 * the user and reservation ids. A single live-data result covers every action. Success hides
 * progress, shows a success banner and closes the sheet, while an error shows an error banner and
 * leaves the sheet open for another try.
 */
package com.sysarel.businesscomponents.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.hardwareactions.HardwareActionsInjector
import com.sysarel.businesscomponents.extension.getFleetError
import com.sysarel.customcomponents.extension.showIf
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.loadingview.FleetLoadingView
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import com.sysarel.fleetapi.extension.handleStatus

/**
 * Offers the vehicle's hardware actions that [config] allows in its current reservation state:
 * honk, central lock, cable lock, saddle compartment and tailbox.
 */
class HardwareActionsBottomSheet(
    private val config: HardwareActionsConfig = HardwareActionsConfig(),
    private val userId: Int = 0,
    private val reservationId: Int = 0
) : BottomSheetDialogFragment() {

    /**
     * Built by the injected factory and scoped to this fragment.
     */
    private val viewModel: HardwareActionsViewModel by viewModels {
        HardwareActionsInjector.component.getHardwareActionsViewModelFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.hardware_actions_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet that the system recreates has no vehicle of its own to act on: it closes.
        if (savedInstanceState != null) return dismiss()
        val loadingView = view.findViewById<FleetLoadingView>(R.id.hardwareActionsLoadingView)
        // Converted once to Long for the view-model calls; the honk action needs only the
        // reservation.
        val user = userId.toLong()
        val reservation = reservationId.toLong()
        // Each triple pairs a button id with its config flag and its action, so adding an action
        // takes one more entry.
        listOf<Triple<Int, Boolean, () -> Unit>>(
            Triple(R.id.hardwareActionHonk, config.honkEnabled) { viewModel.greet(reservation) },
            Triple(R.id.hardwareActionCentralLock, config.centralLockEnabled) { viewModel.disableCentralLock(user, reservation) },
            Triple(R.id.hardwareActionCableLock, config.cableLockEnabled) { viewModel.openCableLock(user, reservation) },
            Triple(R.id.hardwareActionSaddle, config.saddleCompartmentEnabled) { viewModel.openSaddleCompartment(user, reservation) },
            Triple(R.id.hardwareActionTailbox, config.tailboxEnabled) { viewModel.openTailbox(user, reservation) }
        ).forEach { (id, enabled, action) ->
            view.findViewById<View>(id).apply {
                showIf { enabled }
                setOnClickListener {
                    // Progress is shown before the call; only the observer below hides it again.
                    loadingView.showProgress()
                    action()
                }
            }
        }
        view.findViewById<View>(R.id.hardwareActionsClose).setOnClickListener { dismiss() }

        // Observing with the view's lifecycle stops updates once the view is destroyed, and one
        // observer serves all five actions.
        viewModel.hardwareActionLiveData.observe(viewLifecycleOwner) { resource ->
            resource.handleStatus(
                onSuccess = {
                    loadingView.hideProgress()
                    requireActivity().showNotificationBanner(
                        title = getString(R.string.hardware_actions_success_title),
                        message = getString(R.string.hardware_actions_success_message)
                    )
                    dismiss()
                },
                onError = { error ->
                    loadingView.hideProgress()
                    requireActivity().showNotificationBanner(
                        title = getString(R.string.alert_error_title),
                        message = (error ?: Any()).getFleetError(requireContext()).message,
                        type = FleetBanner.BannerType.Error
                    )
                }
            )
        }
    }
}

/*
 * Shows a bottom sheet that asks the user to confirm buying the plan passed to load. onViewCreated
 * asks the view model for payment profile data and picks one of three states from it.
 * updateViewInfo then switches the visible rows and the confirm button's label and action to match
 * that state. Confirming calls viewModel.subscribe; the result arrives on
 * createSubscriptionLiveData, which reports through the callback properties and unlocks the sheet
 * again. Callers set the callback properties before showing the sheet.
 */
package com.sysarel.businesscomponents.membership.bottomsheet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.membership.MembershipInjector
import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.panel.ActionTile
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.CustomerSubscription
import com.sysarel.fleetapi.model.Subscription

class SubscriptionBottomSheet : BottomSheetDialogFragment() {
    /**
     * Picked in the getSubscriptionData observer: no payment methods gives NO_PAYMENT_METHOD;
     * otherwise it depends on whether activeSubscription is null.
     */
    enum class MembershipSubscriptionState {
        NO_PAYMENT_METHOD,
        NO_ACTIVE_SUBSCRIPTION,
        ACTIVE_SUBSCRIPTION
    }

    companion object {
        private const val TAG = "MembershipSubscription"
    }

    /**
     * Set only by load, which must run before the sheet is shown. onViewCreated reads it for the
     * title and the confirm click reads it for the id; a sheet shown without it closes.
     */
    private lateinit var selectedSubscription: Subscription

    /**
     * Scoped to this fragment through viewModels, so both LiveData streams observed below belong
     * to the same instance that subscribe is called on.
     */
    private val viewModel: SubscriptionBottomSheetViewModel by viewModels {
        MembershipInjector.component.getMembershipSubscriptionViewModelFactory()
    }

    /**
     * All four callbacks start as empty lambdas, so any a caller leaves unset does nothing when
     * fired.
     */
    var onCompletePaymentProfileClicked: (paymentProfileDTO: PaymentProfileDTO?) -> Unit = {}
    var onCancelClicked: () -> Unit = {}
    var onError: () -> Unit = {}
    var onCustomerSubscriptionCreated: (customerSubscription: CustomerSubscription) -> Unit = {}

    /**
     * Show the sheet through this rather than show() directly, since the plan must be stored
     * before onViewCreated reads it.
     */
    fun load(manager: FragmentManager, selectedSubscription: Subscription) {
        this.selectedSubscription = selectedSubscription
        show(manager, TAG)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.membership_subscription, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system without load: the plan and the callbacks are gone, so it closes.
        if (!::selectedSubscription.isInitialized) return dismiss()

        // Starts the fetch before the observer is attached; the observer still gets the value
        // LiveData holds once it is registered.
        viewModel.getSubscriptionData()

        viewModel.getSubscriptionData.observe(this) { resource ->
            resource.handleStatus({ data ->

                val paymentProfileDTO = data?.paymentProfileDTO
                // Worked case: paymentMethods present and activeSubscription null gives
                // NO_ACTIVE_SUBSCRIPTION. Null data also makes the safe call chain null, so it
                // gives NO_PAYMENT_METHOD.
                val state =
                    if (data?.paymentProfileDTO?.paymentMethods != null) {
                        if (data.activeSubscription != null) {
                            MembershipSubscriptionState.ACTIVE_SUBSCRIPTION
                        } else {
                            MembershipSubscriptionState.NO_ACTIVE_SUBSCRIPTION
                        }
                    } else {
                        MembershipSubscriptionState.NO_PAYMENT_METHOD
                    }

                // Replaced by the subscribe action in updateViewInfo when a payment method exists
                this@SubscriptionBottomSheet.view?.findViewById<FleetButton>(R.id.membershipSubscriptionButtonConfirm)?.setOnClickListener {
                    // The profile may be null here. The sheet is not dismissed; the caller decides
                    // what happens next.
                    onCompletePaymentProfileClicked(data?.paymentProfileDTO)
                }

                // Must run after the listener above so that, in the two payment-method states, its
                // subscribe listener is the one left on the button.
                updateViewInfo(state, paymentProfileDTO)
            }, {
                // On a failed fetch only the caller is told; the sheet keeps its inflated layout
                // and stays open.
                onError()
            })
        }

        // Result of subscribe. Success with null data is reported as an error. Both branches undo
        // the lock set by the confirm click: cancelable again, cancel enabled, confirm no longer
        // loading. The sheet itself is not dismissed here.
        viewModel.createSubscriptionLiveData.observe(this) { resource ->
            resource.handleStatus({ data ->
                isCancelable = true
                data?.let { customerSubscription ->
                    onCustomerSubscriptionCreated(customerSubscription)
                } ?: run {
                    onError()
                }
                this@SubscriptionBottomSheet.view?.findViewById<FleetButton>(R.id.membershipSubscriptionButtonCancel)?.isEnabled = true
                this@SubscriptionBottomSheet.view?.findViewById<FleetButton>(R.id.membershipSubscriptionButtonConfirm)?.setLoading(false)
            }, {
                onError()
                isCancelable = true
                this@SubscriptionBottomSheet.view?.findViewById<FleetButton>(R.id.membershipSubscriptionButtonCancel)?.isEnabled = true
                this@SubscriptionBottomSheet.view?.findViewById<FleetButton>(R.id.membershipSubscriptionButtonConfirm)?.setLoading(false)
            })
        }

        val title = getString(R.string.subscription_purchase_title)
        // Worked case: a resource string "Buy" and a plan titled "Gold" give "Buy Gold".
        view.findViewById<TextView>(R.id.membershipSubscriptionTitleText)?.text = "$title ${selectedSubscription.title}"

        view.findViewById<FleetButton>(R.id.membershipSubscriptionButtonCancel)?.setOnClickListener {
            // Dismisses before notifying, so the callback runs with the sheet already closing.
            this.dismiss()
            onCancelClicked()
        }
    }

    @SuppressLint("SetTextI18n")
    internal fun updateViewInfo(state: MembershipSubscriptionState, paymentProfileDTO: PaymentProfileDTO? = null) {
        when (state) {
            // Hides the current-profile rows and the warning and shows the prompt to complete the
            // profile. Only the button label changes; its click listener is left as onViewCreated
            // set it.
            MembershipSubscriptionState.NO_PAYMENT_METHOD -> {
                view?.findViewById<ImageView>(R.id.membershipSubscriptionActiveSubscriptionWarningIcon)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.membershipSubscriptionActiveSubscriptionWarningInfo)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.membershipSubscriptionPaymentProfileTitle)?.visibility = View.GONE
                view?.findViewById<ActionTile>(R.id.membershipSubscriptionPaymentProfileDetail)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.membershipSubscriptionCompletePaymentProfileTitleText)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.membershipSubscriptionCompletePaymentProfileInfoText)?.visibility = View.VISIBLE
                view?.findViewById<FleetButton>(R.id.membershipSubscriptionButtonConfirm)?.text = getString(R.string.subscription_purchase_button_complete_payment_profile)
            }
            // Both states show the profile tile with the address title, or an empty title when the
            // profile or address is missing. The warning icon and text appear only for
            // ACTIVE_SUBSCRIPTION.
            MembershipSubscriptionState.ACTIVE_SUBSCRIPTION,
            MembershipSubscriptionState.NO_ACTIVE_SUBSCRIPTION -> {
                view?.findViewById<ImageView>(R.id.membershipSubscriptionActiveSubscriptionWarningIcon)
                    ?.apply {
                        if (state == MembershipSubscriptionState.ACTIVE_SUBSCRIPTION) {
                            show()
                        } else {
                            hide()
                        }
                    }
                view?.findViewById<TextView>(R.id.membershipSubscriptionActiveSubscriptionWarningInfo)
                    ?.apply {
                        if (state == MembershipSubscriptionState.ACTIVE_SUBSCRIPTION) {
                            show()
                        } else {
                            hide()
                        }
                    }
                view?.findViewById<TextView>(R.id.membershipSubscriptionPaymentProfileTitle)?.visibility = View.VISIBLE
                view?.findViewById<ActionTile>(R.id.membershipSubscriptionPaymentProfileDetail)?.apply {
                    visibility = View.VISIBLE
                    title = paymentProfileDTO?.address?.title ?: ""
                }
                view?.findViewById<TextView>(R.id.membershipSubscriptionCompletePaymentProfileTitleText)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.membershipSubscriptionCompletePaymentProfileInfoText)?.visibility = View.GONE
                view?.findViewById<FleetButton>(R.id.membershipSubscriptionButtonConfirm)?.text = getString(R.string.subscription_purchase_button_confirm)
                view?.findViewById<FleetButton>(R.id.membershipSubscriptionButtonConfirm)
                    ?.setOnClickListener {
                        // Locks the sheet while the request runs. It cannot be dismissed by the
                        // user, cancel is disabled and confirm shows loading until the
                        // createSubscriptionLiveData observer releases them.
                        isCancelable = false
                        view?.findViewById<FleetButton>(R.id.membershipSubscriptionButtonConfirm)?.setLoading(true)
                        view?.findViewById<FleetButton>(R.id.membershipSubscriptionButtonCancel)?.isEnabled = false
                        // selectedSubscription is set here, because onViewCreated returns before
                        // reaching updateViewInfo's caller when it is missing.
                        viewModel.subscribe(selectedSubscription.subscriptionId)
                    }
            }
        }
    }
}

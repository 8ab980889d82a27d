/*
 * Shows a cancelled-membership screen whose texts depend on the subscription's state and credit
 * mode, and passes its two button taps to callbacks set by the caller. init inflates the layout
 * into this view and then fills it in. A running subscription gets an expiration text chosen by
 * credit mode. An upcoming subscription gets its own title, subtitle and hint. Any other state
 * keeps the layout's own texts.
 */
package com.sysarel.businesscomponents.membership

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysarel.businesscomponents.R
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.fleetapi.model.CreditMode
import com.sysarel.fleetapi.model.CustomerSubscription
import com.sysarel.fleetapi.model.State

class CancelledMembershipView : LifecycleOwnerConstraintView {

    /**
     * Read only when the button is tapped, so it can be assigned before or after init. The default
     * does nothing.
     */
    var onConfirm: () -> Unit = { }
    var onCancel: () -> Unit = { }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun init(subscription: CustomerSubscription) {
        // Must come before setupView, because the lookups there expect these ids to exist and
        // would fail on a null view.
        ConstraintLayout.inflate(context, R.layout.cancelled_membership_view, this)
        setupView(subscription)
    }

    private fun setupView(customerSubscription: CustomerSubscription) {
        this.findViewById<FleetButton>(R.id.buttonSubscribe).setOnClickListener {
            onConfirm()
        }
        this.findViewById<FleetButton>(R.id.buttonCancelMembership).setOnClickListener {
            onCancel()
        }

        if (customerSubscription.state == State.RUNNING) {
            // Stack-credits mode shows a fixed message with no date. Every other credit mode shows
            // the cycle end date.
            if (customerSubscription.creditMode == CreditMode.STACK_CREDITS) {
                this.findViewById<TextView>(R.id.membershipCancelledExpiration).text = context.getString(R.string.cancelled_subscription_stack_credits_expiration)
            } else {
                // Every "[DATE]" in the resource text is replaced by subscriptionCycleTimeEnd
                // exactly as given, with no date formatting.
                this.findViewById<TextView>(R.id.membershipCancelledExpiration).apply {
                    // Without a cycle end date the expiration text is cleared
                    text = customerSubscription.subscriptionCycleTimeEnd?.let { subscriptionCycleTimeEnd ->
                        context.getString(R.string.cancelled_subscription_refill_credits_expiration).replace(
                                PLACEHOLDER_EXPIRATION_DATE, subscriptionCycleTimeEnd)
                    }
                }
            }
        } else if (customerSubscription.state == State.UPCOMING) {
            this.findViewById<TextView>(R.id.membershipCancelledTitle).text = context.getString(R.string.subscription_cancellation_upcoming_title)
            this.findViewById<TextView>(R.id.membershipCancelledSubtitle).text = context.getString(R.string.subscription_cancellation_upcoming_message)
            this.findViewById<TextView>(R.id.membershipCancelledExpiration).text = context.getString(R.string.subscription_cancellation_upcoming_hintmessage)
        }
    }

    companion object {
        private const val ANIMATION_LOOP_COUNT = 1
        /**
         * Matched literally and case-sensitively by String.replace.
         */
        private const val PLACEHOLDER_EXPIRATION_DATE = "[DATE]"
    }
}

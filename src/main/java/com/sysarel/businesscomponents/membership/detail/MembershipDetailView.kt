/*
 * Renders one membership plan's details into an inflated layout and lets the user subscribe or
 * cancel. The host calls init with a Subscription. It fills the text fields by replacing bracketed
 * tokens in string resources. When the value is a CustomerSubscription, it also picks an info
 * panel and a set of buttons from its cancellation flag and state. The cancel button opens a
 * confirmation dialog whose positive action asks the activity-scoped MembershipDetailViewModel to
 * cancel. The result comes back through a LiveData observed since construction, which either calls
 * onCancel or shows an error banner.
 */
package com.sysarel.businesscomponents.membership.detail

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import java.text.NumberFormat
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.membership.MembershipInjector
import com.sysarel.businesscomponents.extension.toBulletFormat
import com.sysarel.customcomponents.button.FleetButton
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.extension.showAlert
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.BillingCycle
import com.sysarel.fleetapi.model.CreditMode
import com.sysarel.fleetapi.model.CustomerSubscription
import com.sysarel.fleetapi.model.State
import com.sysarel.fleetapi.model.Subscription

/**
 * The view passes itself as the LifecycleOwner when it observes LiveData, so no outside owner has
 * to be supplied.
 */
class MembershipDetailView : LifecycleOwnerConstraintView {

    /**
     * Set by init and read later by the subscribe click listener; reading it before init has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var customerSubscription: Subscription

    /**
     * Called with the subscription from the latest init call when the subscribe button is tapped;
     * by default it does nothing.
     */
    var onButtonClick: (Subscription) -> Unit = {}
    /**
     * Called with the payload of a successful cancellation result; a success with no payload shows
     * the error banner instead.
     */
    var onCancel: (Subscription) -> Unit = {}

    /**
     * The cast is evaluated while the view is constructed, so the view's context must lead to a
     * ComponentActivity. The ViewModel itself is created on first access, in the init block below,
     * and is kept in that activity's store, where every user of the same class gets the same
     * instance.
     */
    private val viewModel: MembershipDetailViewModel by (getActivity() as ComponentActivity).viewModels {
        MembershipInjector.component.getMembershipDetailViewModelFactory()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Runs once per instance, after viewModel is declared above, which it depends on. It inflates
     * the layout and registers the only handler for cancellation results, so cancel requests made
     * later from the dialog end up here.
     */
    init {
        inflate(context, R.layout.membership_detail_view, this)
        viewModel.cancelSubscriptionLivedata.observe(this) {
            it.handleStatus(
                onSuccess = { it?.let(onCancel) ?: showCancelError() },
                onError = { showCancelError() }
            )
        }
    }

    /**
     * Each call rebinds every text field from the given subscription. The click listeners set here
     * capture this value, so calling init again replaces what they act on.
     */
    fun init(customerSubscription: Subscription) {
        this.customerSubscription = customerSubscription
        findViewById<TextView>(R.id.membershipDetailsTitle).run {
            text = customerSubscription.title
        }
        findViewById<TextView>(R.id.membershipDetailsPricing).run {
            // The template is filled by plain text replacement of bracketed tokens; the fee keeps
            // its fractional part, so 9.99 renders as "9.99". A token missing from the translated
            // string is left out without error.
            text = context.getString(R.string.subscription_details_pricing)
                .replace(RECURRING_FEE, NumberFormat.getNumberInstance().format(customerSubscription.recurringFee))
                .replace(CURRENCY_CODE, customerSubscription.currencyCode)
                .replace(PERIOD, getDurationForBillingCycle(customerSubscription.billingCycle))
        }
        findViewById<TextView>(R.id.membershipDetailsTax).run {
            text = context.getString(R.string.subscription_details_tax).replace(TAX_RATE, customerSubscription.taxRate.toString())
        }
        findViewById<TextView>(R.id.membershipDetailsDescription).run {
            text = customerSubscription.description
        }
        // The credits row is shown only for a positive count; zero or a negative count hides it.
        if (customerSubscription.credits > 0) {
            findViewById<TextView>(R.id.membershipDetailsPlanCredits).run {
                show()
                text = context.getString(R.string.subscription_details_credits).replace(CREDITS, customerSubscription.credits.toString())
            }
        } else {
            findViewById<TextView>(R.id.membershipDetailsPlanCredits).run {
                hide()
            }
        }
        findViewById<TextView>(R.id.membershipDescriptionPlanDiscount).run {
            text = context.getString(R.string.subscription_details_discount).replace(DISCOUNT_PERCENTAGE, customerSubscription.discountPercentage.toString())
        }
        // Only a CustomerSubscription carries dates, state and a cancellation flag. Any other
        // Subscription goes to the generic else branch.
        when (customerSubscription) {
            is CustomerSubscription -> {
                findViewById<TextView>(R.id.membershipDetailsPlanActivation).run {
                    show()
                    this@MembershipDetailView.findViewById<TextView>(R.id.membershipDetailsConditionActivationDate).run {
                        text = customerSubscription.subscriptionTime
                    }
                }
                findViewById<TextView>(R.id.membershipDetailsPlanRenewal).run {
                    show()
                    this@MembershipDetailView.findViewById<TextView>(R.id.membershipDetailsConditionRenewalDate).text = customerSubscription.billingCycleTimeEnd
                }
                // isCancelled is an integer flag: 0 takes the active branch, and any other value
                // takes the cancelled branch, which shows the end date and hides subscribe.
                if (customerSubscription.isCancelled == 0) {
                    // States not listed here leave the info panel and both buttons as the layout
                    // or an earlier call set them.
                    when (customerSubscription.state) {
                        State.RUNNING -> {
                            setInfoPanel(
                                R.drawable.icon_detail_check_outlined,
                                context.getString(R.string.subscription_details_info_running_title),
                                null,
                                R.color.membership_details_info_panel_color_positive,
                                R.color.membership_details_info_panel_color_positive_text_color
                            )
                            // Running and upcoming plans swap the subscribe button for the cancel
                            // button, which opens a confirmation dialog instead of cancelling at
                            // once.
                            findViewById<FleetButton>(R.id.buttonSubscribe).hide()
                            findViewById<FleetButton>(R.id.buttonCancelMembership).run {
                                show()
                                setOnClickListener {
                                    showAlert(customerSubscription)
                                }
                            }

                        }
                        State.UPCOMING -> {
                            setInfoPanel(
                                R.drawable.icon_detail_check_outlined,
                                context.getString(R.string.subscription_details_info_upcoming_title),
                                customerSubscription.subscriptionCycleTimeBegin?.let {
                                    // When subscriptionCycleTimeBegin is null, the panel gets a
                                    // title with no message line.
                                    context.getString(R.string.subscription_details_info_upcoming_message).replace(DATE, it)
                                },
                                R.color.membership_details_info_panel_color_positive,
                                R.color.membership_details_info_panel_color_positive_text_color
                            )
                            findViewById<FleetButton>(R.id.buttonSubscribe).hide()
                            findViewById<FleetButton>(R.id.buttonCancelMembership).run {
                                show()
                                setOnClickListener {
                                    showAlert(customerSubscription)
                                }
                            }
                        }
                        State.EXPIRED -> {
                            setInfoPanel(
                                R.drawable.icon_detail_close_outlined,
                                context.getString(R.string.subscription_details_info_expired_title),
                                context.getString(R.string.subscription_details_info_expired_message),
                                R.color.membership_details_info_panel_color_negative,
                                R.color.membership_details_info_panel_color_negative_text_color
                            )
                            // Expired plans keep the subscribe button and change its label; the
                            // cancel button's visibility is not set in this branch.
                            findViewById<FleetButton>(R.id.buttonSubscribe).text = context.getString(R.string.subscription_details_info_expired_button_subscribe)
                        }
                        else -> {
                        }
                    }
                } else {
                    setInfoPanel(
                        R.drawable.icon_detail_close_outlined,
                        context.getString(R.string.subscription_details_info_cancelled_title),
                        customerSubscription.subscriptionCycleTimeEnd?.let {
                            // When subscriptionCycleTimeEnd is null, the panel gets no message;
                            // otherwise [DATE] is replaced by the end time string exactly as
                            // received.
                            context.getString(R.string.subscription_details_info_cancelled_message).replace(DATE, it)
                        },
                        R.color.membership_details_info_panel_color_negative,
                        R.color.membership_details_info_panel_color_negative_text_color
                    )
                    findViewById<FleetButton>(R.id.buttonSubscribe).hide()
                }
            }
            else -> {
                // Plain subscriptions hide the customer-only rows and the whole info panel.
                findViewById<TextView>(R.id.membershipDetailsPlanActivation).hide()
                findViewById<TextView>(R.id.membershipDetailsPlanRenewal).hide()
                findViewById<ConstraintLayout>(R.id.membershipDetailsInfoPanel).hide()
                findViewById<TextView>(R.id.membershipDetailsDescription).show()
            }
        }

        // Set after the type branches, so subscriptions of every type get this listener, including
        // expired ones whose label was changed above.
        findViewById<FleetButton>(R.id.buttonSubscribe).setOnClickListener {
            onButtonClick(this.customerSubscription)
        }

        // Bullet point formatting
        findViewById<TextView>(R.id.membershipDetailsPlanCredits).toBulletFormat()
        // Applied on every init call, whether or not the row is currently visible.
        findViewById<TextView>(R.id.membershipDescriptionPlanDiscount).toBulletFormat()
        findViewById<TextView>(R.id.membershipDetailsConditionRenewal).toBulletFormat()
        findViewById<TextView>(R.id.membershipDetailsConditionExpiration).toBulletFormat()
    }

    /**
     * Fills the info panel from resource ids: the icon drawable, the title in textColor, an
     * optional description, and the panel background in color. Colors and drawables are resolved
     * through ContextCompat against this view's context.
     */
    private fun setInfoPanel(@DrawableRes icon: Int, text: String, info: String?, @ColorRes color: Int, @ColorRes textColor: Int) {
        findViewById<AppCompatImageView>(R.id.checkIcon).run {
            setImageDrawable(ContextCompat.getDrawable(context, icon))
        }
        findViewById<TextView>(R.id.membershipInfoTextDescription).run {
            // A non-null info makes the description visible. A null info clears its text but
            // leaves its visibility as it was.
            info?.let { show() }
            this.text = info
        }

        findViewById<TextView>(R.id.membershipInfoTextTitle).run {
            setTextColor(ContextCompat.getColor(context, textColor))
            this.text = text
        }
        findViewById<ConstraintLayout>(R.id.membershipDetailsInfoPanel).run {
            setBackgroundColor(ContextCompat.getColor(context, color))
        }
    }

    /**
     * Maps the billing cycle to the label that replaces [PERIOD] in the pricing line. Any cycle
     * not listed here yields an empty string, so the pricing text then has nothing where the
     * period would be.
     */
    private fun getDurationForBillingCycle(billingCycle: BillingCycle): String {
        return when (billingCycle) {
            BillingCycle.WEEKLY -> context.getString(R.string.membership_overview_list_label_week)
            BillingCycle.MONTHLY -> context.getString(R.string.membership_overview_list_label_month)
            BillingCycle.QUARTERLY -> context.getString(R.string.membership_overview_list_label_quarter)
            BillingCycle.HALF_YEARLY -> context.getString(R.string.membership_overview_list_label_half_year)
            else -> ""
        }
    }

    /**
     * Chooses the dialog text from state and credit mode. An UPCOMING plan always gets its own
     * title and message, whatever its credit mode. Example: a RUNNING plan whose credit mode is
     * not STACK_CREDITS gets the refill-credits message, with [DATE] replaced by
     * subscriptionCycleTimeEnd, or by an empty string when that is null.
     */
    private fun showAlert(customerSubscription: CustomerSubscription) {
        context.run {
            val title = getString(
                when (customerSubscription.state != State.UPCOMING) {
                    true -> R.string.subscription_cancellation_dialog_title
                    false -> R.string.subscription_cancellation_upcoming_dialog_title
                }
            )
            val message = when (customerSubscription.state != State.UPCOMING) {
                true -> {
                    when (customerSubscription.creditMode == CreditMode.STACK_CREDITS) {
                        true -> getString(R.string.subscription_cancellation_dialog_message_stack_credits)
                        false -> getString(R.string.cancelled_subscription_refill_credits_expiration).replace(
                            DATE,
                            customerSubscription.subscriptionCycleTimeEnd ?: ""
                        )
                    }
                }
                false -> getString(R.string.subscription_cancellation_upcoming_dialog_message)
            }

            // The explicit receiver hands the view, not the Context from run, to the showAlert
            // extension. The positive action only starts the cancellation, and its outcome is
            // handled by the observer from the init block. A missing customerSubscriptionId shows
            // the error banner right away without calling the ViewModel.
            this@MembershipDetailView.showAlert(
                title,
                message,
                getString(R.string.subscription_cancellation_dialog_positive_button) to { _: DialogInterface ->
                    customerSubscription.customerSubscriptionId?.let { viewModel.cancel(it) } ?: showCancelError()
                },
                getString(R.string.subscription_cancellation_dialog_negative_button) to { it: DialogInterface ->
                    it.dismiss()
                },
                true
            )
        }
    }

    /**
     * getActivity() throws if the view is not hosted in an Activity.
     */
    private fun showCancelError() {
        // Reached for failed cancellation results, for successful results with no payload, and for
        // subscriptions that have no id.
        getActivity().showNotificationBanner(
            this@MembershipDetailView,
            context.getString(R.string.subscription_details_banner_cancel_fail_title),
            context.getString(R.string.subscription_details_banner_cancel_fail_message),
            FleetBanner.BannerType.Error
        )
    }

    /**
     * These tokens are matched literally, brackets included, against the string resources.
     * Renaming one here without changing every translated string leaves the old token text visible
     * on screen.
     */
    private companion object {
        private const val RECURRING_FEE = "[PLACEHOLDER_RECURRING_FEE]"
        private const val CURRENCY_CODE = "[PLACEHOLDER_CURRENCY_CODE]"
        private const val TAX_RATE = "[PLACEHOLDER_TAX_RATE]"
        private const val CREDITS = "[PLACEHOLDER_CREDITS]"
        private const val DISCOUNT_PERCENTAGE = "[PLACEHOLDER_DISCOUNT]"
        private const val PERIOD = "[PERIOD]"
        /**
         * [DATE] is shared by the upcoming, cancelled and refill-credits messages, so one token
         * must serve all three.
         */
        private const val DATE = "[DATE]"
    }
}

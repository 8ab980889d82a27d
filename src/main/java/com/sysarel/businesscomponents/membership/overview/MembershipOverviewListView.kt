/*
 * Shows a list of fleet subscriptions inside a lifecycle-aware constraint layout and reports
 * outcomes through the onItemClick, onEmptyList and onError callbacks. Construction inflates the
 * layout and starts observing the view model's subscription LiveData. Attaching to a window asks
 * the view model to load subscriptions. A successful response fills the RecyclerView with one row
 * per subscription. A null list or an error response hides the list and shows the error layout
 * instead.
 */
package com.sysarel.businesscomponents.membership.overview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.membership.MembershipInjector
import com.sysarel.customcomponents.extension.activity
import com.sysarel.customcomponents.extension.getDimension
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.setMargins
import com.sysarel.customcomponents.extension.setUp
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.BillingCycle
import com.sysarel.fleetapi.model.FleetSubscription
import java.util.Currency

class MembershipOverviewListView : LifecycleOwnerConstraintView {
    /**
     * The view model is scoped to the hosting activity, so other views in the same activity that
     * use this type share one instance. The view must therefore be created with an activity-backed
     * context that is a ComponentActivity.
     */
    private val viewModel by (activity as ComponentActivity).viewModels<MembershipOverviewListViewModel> {
        MembershipInjector.component.getMembershipOverviewViewModelFactory()
    }

    /**
     * The initial value does not run the setter, so the layout's own text stays visible until a
     * value is assigned after construction.
     */
    var title: String = context.getString(R.string.membership_overview_list_title)
        set(value) {
            field = value
            findViewById<TextView>(R.id.membershipOverviewTitleText).text = value
        }

    var subtitle: String = context.getString(R.string.membership_overview_list_description)
        set(value) {
            field = value
            findViewById<TextView>(R.id.membershipDescriptionText).text = value
        }

    /**
     * These callbacks default to no-ops and can be replaced at any time, because each delivery
     * reads the current value.
     */
    var onItemClick: (FleetSubscription) -> Unit = {}
    var onEmptyList: () -> Unit = {}
    var onError: () -> Unit = {}

    init {

        // Inflation has to happen before the observer is registered, because the observer and the
        // setters look up child views by id.
        inflate(context, R.layout.membership_overview_list, this)

        // The view itself is passed as the lifecycle owner, so updates follow this view's
        // lifecycle rather than the activity's.
        viewModel.subscriptionLiveData.observe(this, Observer { response ->
            response.handleStatus(
                onSuccess = { subscriptions ->
                    if (subscriptions != null) {
                        // An empty list triggers onEmptyList and still reaches setupRecycler,
                        // which binds the recycler to zero items.
                        if (subscriptions.isEmpty()) {
                            onEmptyList()
                        }
                        setupRecycler(subscriptions)
                    } else {
                        // A success that carries no list is handled like an error response.
                        onError()
                        findViewById<RecyclerView>(R.id.membershipOverviewRecyclerList).hide()
                        findViewById<View>(R.id.errorLayout).show()
                    }
                },
                onError = {
                    onError()
                    findViewById<RecyclerView>(R.id.membershipOverviewRecyclerList).hide()
                    findViewById<View>(R.id.errorLayout).show()
                }
            )
        })
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fetch is requested each time the view is attached, so detaching and reattaching loads
        // the list again.
        viewModel.getSubscriptions()
    }

    @SuppressLint("SetTextI18n")
    private fun setupRecycler(subscriptions: List<FleetSubscription>) {
        // The click handler reads from the list captured here, so a position maps to the
        // subscription that was bound at that position.
        findViewById<RecyclerView>(R.id.membershipOverviewRecyclerList).setUp(
                items = subscriptions,
                defineViewType = { R.layout.membership_overview_list_item },
                bindHolder = { membershipTier, index ->
                    // "this" is the item view here
                    if (index == 0) findViewById<ConstraintLayout>(R.id.membershipItemRoot).setMargins(top = getDimension(R.dimen.membership_overview_first_item_margin).toInt())
                    findViewById<TextView>(R.id.membershipTitle).text = membershipTier.title
                    findViewById<TextView>(R.id.membershipSubtitle).text = membershipTier.description
                    findViewById<TextView>(R.id.membershipPricing).text = getItemPricingDescription(membershipTier)
                    findViewById<TextView>(R.id.membershipInfo).paintFlags = Paint.UNDERLINE_TEXT_FLAG
                },
                itemClick = { _, position ->
                    onItemClick(subscriptions[position])
                })
    }

    /**
     * Builds a row's price text from fee, currency symbol and billing period. Credits and discount
     * are appended only when they are positive. For example, 5 credits and 0 percent discount give
     * the fee, the symbol, " / ", the period label, then "- 5" and the credits label. When neither
     * value is positive, the text ends with the trailing space after the period.
     */
    private fun getItemPricingDescription(subscription: FleetSubscription): String {
        // Currency.getInstance throws if the code is not a valid ISO 4217 code, and the symbol it
        // returns depends on the default locale.
        var priceDescription: String =
                "${subscription.recurringFee} ${Currency.getInstance(subscription.currencyCode).symbol} / ${getDurationForBillingCycle(subscription.billingCycle)} "

        priceDescription +=
                if (subscription.credits > 0 && subscription.discountPercentage > 0)
                    "- ${subscription.credits} ${context.getString(R.string.membership_overview_list_label_credits)} & ${subscription.discountPercentage}% ${context.getString(R.string.membership_overview_list_label_discount)}"
                else if (subscription.credits > 0 && subscription.discountPercentage <= 0)
                    "- ${subscription.credits} ${context.getString(R.string.membership_overview_list_label_credits)}"
                else if (subscription.credits <= 0 && subscription.discountPercentage > 0)
                    "- ${subscription.discountPercentage}% ${context.getString(R.string.membership_overview_list_label_discount)}"
                else
                    ""

        return priceDescription
    }

    /**
     * Any billing cycle other than the four listed maps to an empty label, so the price text then
     * reads "/ " with no period.
     */
    private fun getDurationForBillingCycle(billingCycle: BillingCycle): String =
            when (billingCycle) {
                BillingCycle.WEEKLY -> context.getString(R.string.membership_overview_list_label_week)
                BillingCycle.MONTHLY -> context.getString(R.string.membership_overview_list_label_month)
                BillingCycle.QUARTERLY -> context.getString(R.string.membership_overview_list_label_quarter)
                BillingCycle.HALF_YEARLY -> context.getString(R.string.membership_overview_list_label_half_year)
                else -> ""
            }
}

/*
 * Shows a customer's subscriptions as a list, using a view model shared with the hosting activity.
 * The init block inflates the layout and observes the view model's live data, and
 * onAttachedToWindow asks it to load, so every attach starts a fetch. A non-empty success is bound
 * row by row in setupRecycler, and an empty one goes to onEmptyList. A null result or a failed
 * status hides the description and list, shows the error layout and calls onError.
 */
package com.sysarel.businesscomponents.membership.customeroverview

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.membership.MembershipInjector
import com.sysarel.customcomponents.FleetTag
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.getActivity
import com.sysarel.customcomponents.extension.getDimension
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.setMargins
import com.sysarel.customcomponents.extension.setUp
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.CustomerSubscription
import com.sysarel.fleetapi.model.State

class CustomerMembershipListView : LifecycleOwnerConstraintView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The view model is scoped to the activity, not to this view, so views in one activity share
     * its data. The cast throws unless getActivity() returns a ComponentActivity, and init reads
     * this delegate during construction.
     */
    private val viewModel: CustomerMembershipListViewModel by (getActivity() as ComponentActivity).viewModels {
        MembershipInjector.component.getCustomerMembershipListViewModelFactory()
    }

    /**
     * Holds the default section title for the getter; the TextView only receives a title once the
     * setter runs.
     */
    private var titleText: String = context.getString(R.string.subscription_overview_list_customer_section_title)

    private var subtitleText: String = ""

    var title: String
        get() = titleText
        set(value) {
            titleText = value
            findViewById<TextView>(R.id.customerMembershipTitleText).text = value
        }

    var subtitle: String
        get() = subtitleText
        set(value) {
            subtitleText = value
            findViewById<TextView>(R.id.customerMembershipDescriptionText).text = value
        }

    /**
     * For example 3 puts "3" where [BONUS] sits in the template, while 0 or a negative value
     * clears the subtitle. The initial 0 does not run this setter.
     */
    var credits: Int = 0
        set(value) {
            field = value
            if (value > 0)
                subtitle =
                    context.getString(R.string.subscription_overview_list_customer_section_subtitle)
                        .replace(CREDITS_TEMPLATE_PLACEHOLDER, value.toString())
            else
                subtitle = ""
        }

    var onItemClick: (CustomerSubscription) -> Unit = {}

    var onEmptyList: () -> Unit = { }

    var onError: () -> Unit = { }

    init {
        ConstraintLayout.inflate(context, R.layout.customer_membership_list, this)
        viewModel.customerSubscriptionLiveData.observe(this, Observer {
            // handleStatus picks the branch, and success data may itself be null.
            it.handleStatus(onSuccess = {
                it?.let {
                    // An empty list leaves the recycler untouched, so rows bound from an earlier
                    // result stay on screen.
                    if (it.isEmpty()) onEmptyList()
                    else setupRecycler(it)
                } ?: run {
                    // A success without data is handled like a failure, but here the views switch
                    // before onError runs, while the failure branch calls onError first.
                    findViewById<TextView>(R.id.customerMembershipDescriptionText).hide()
                    findViewById<RecyclerView>(R.id.customerMembershipRecyclerList).hide()
                    findViewById<android.view.View>(R.id.errorLayout).show()
                    onError()
                }
            }, onError = {
                onError()
                findViewById<TextView>(R.id.customerMembershipDescriptionText).hide()
                findViewById<RecyclerView>(R.id.customerMembershipRecyclerList).hide()
                findViewById<android.view.View>(R.id.errorLayout).show()
            })
        })
    }

    /**
     * init has already registered the observer, so the result of this request reaches it, and
     * detaching and reattaching loads again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.getCustomerSubscriptions()
    }

    /**
     * Passes setUp three lambdas: the row layout, a binder given each model and its position, and
     * a click handler that maps the position back into list.
     */
    fun setupRecycler(list: List<CustomerSubscription>) {
        findViewById<RecyclerView>(R.id.customerMembershipRecyclerList).setUp(list,
            { R.layout.customer_membership_list_item },
            { model, position ->
                // The first item gets extra top spacing
                if (position == 0) {
                    findViewById<ConstraintLayout>(R.id.customerMembershipItemRoot)
                        .setMargins(top = getDimension(R.dimen.membership_overview_first_item_margin).toInt())
                }
                findViewById<TextView>(R.id.customerMembershipTitle).text = model.title
                findViewById<TextView>(R.id.customerMembershipSubtitle).text = model.description
                findViewById<TextView>(R.id.customerMembershipInfo).paintFlags = Paint.UNDERLINE_TEXT_FLAG
                // A reused row starts from the tag's own text and colour, not the last item's.
                findViewById<FleetTag>(R.id.membershipStatusTag).text = ""
                findViewById<FleetTag>(R.id.membershipStatusTag).tagBackgroundColor = context.colorRes(R.color.foreground_primary)
                // Only 1 counts as cancelled, and it overrides state; every other value falls
                // through to the state check.
                when (model.isCancelled) {
                    1 -> {
                        // A null end date sets the subtitle to null, which replaces the
                        // description written above.
                        findViewById<TextView>(R.id.customerMembershipSubtitle).text =
                            model.subscriptionCycleTimeEnd?.let { date ->
                                context.getString(R.string.customer_subscription_ends_on)
                                    .replace(DATE_TEMPLATE_PLACEHOLDER, date)
                            }
                        findViewById<FleetTag>(R.id.membershipStatusTag).tagBackgroundColor = context.colorRes(R.color.status_danger)
                        findViewById<FleetTag>(R.id.membershipStatusTag).text = context.getString(R.string.customer_subscription_state_cancelled)
                    }
                    else -> {
                        // Each branch sets only some of the subtitle, tag text and tag colour, so
                        // whatever a branch leaves untouched keeps the value it got earlier in
                        // this binding.
                        when (model.state) {
                            State.UPCOMING ->  {
                                findViewById<TextView>(R.id.customerMembershipSubtitle).text =
                                    model.subscriptionCycleTimeBegin?.let { date ->
                                        context.getString(R.string.customer_subscription_starts_on)
                                            .replace(DATE_TEMPLATE_PLACEHOLDER, date)
                                    }
                                findViewById<FleetTag>(R.id.membershipStatusTag).text = context.getString(R.string.customer_subscription_state_upcoming)}
                            State.EXPIRED -> {
                                findViewById<FleetTag>(R.id.membershipStatusTag).tagBackgroundColor = context.colorRes(R.color.status_danger)
                                findViewById<FleetTag>(R.id.membershipStatusTag).text = context.getString(R.string.customer_subscription_state_expired)
                            }
                            // Without a state, the row keeps the description, an empty tag and the
                            // primary foreground colour.
                            null -> {}
                            // The tag stays empty and primary-coloured, and only the subtitle
                            // changes to the renewal date, or to null when billingCycleTimeEnd is
                            // missing.
                            State.RUNNING -> {
                                findViewById<TextView>(R.id.customerMembershipSubtitle).text =
                                    model.billingCycleTimeEnd?.let { date ->
                                        context.getString(R.string.customer_subscription_renewal_on)
                                            .replace(DATE_TEMPLATE_PLACEHOLDER, date)
                                    }
                            }
                        }
                    }
                }
            },
            { _, position -> onItemClick(list[position]) })
    }

    companion object {
        /**
         * These are literal markers inside string resources. String.replace swaps every
         * occurrence, and text without the marker is shown unchanged.
         */
        private const val CREDITS_TEMPLATE_PLACEHOLDER = "[BONUS]"
        private const val DATE_TEMPLATE_PLACEHOLDER = "[DATE]"
    }
}

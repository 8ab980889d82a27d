/*
 * Shows payment profiles in a list inside a custom view that acts as its own lifecycle owner, and
 * passes taps on to the host. Construction inflates the layout and sets fade animations on the
 * switcher. It then observes the payment live data of a view model scoped to the activity, and
 * asks that view model to load profiles. A successful non-null result fills the list through
 * setupList and reveals the add button through showList. An error shows a banner and still reveals
 * the add button, with an empty list.
 */
package com.sysarel.businesscomponents.payment.profiles

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.payment.PaymentInjector
import com.sysarel.businesscomponents.extension.getFleetError
import com.sysarel.customcomponents.extension.activity
import com.sysarel.customcomponents.extension.getDrawableFromResources
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.setUp
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import com.sysarel.customcomponents.panel.ActionTile
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.PaymentMethods
import kotlinx.android.synthetic.main.payment_profile_overview.view.*

class PaymentProfileOverview : LifecycleOwnerConstraintView {

    // The host activity must be a ComponentActivity, because this cast runs while the view is
    // being constructed; the view model belongs to the activity, not to this view.
    private val viewModel: PaymentProfilesViewModel by (activity as ComponentActivity).viewModels {
        PaymentInjector.component.getPaymentProfilesViewModelFactory()
    }

    // Serves as the lifecycle owner passed to the live data observer registered in init.
    override val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }
    // Holds the last non-empty list from a successful load; empty results leave it unchanged.
    private var paymentProfileDTOs: List<PaymentProfileDTO> = listOf()

    // Receives the tapped profile and the whole list that setupList bound; the default does
    // nothing.
    var onClickedItem: (PaymentProfileDTO, List<PaymentProfileDTO>) -> Unit = { _, _ -> }
    // Receives the list last passed to showList, which is empty after a failed load.
    var onClickedAdd: (List<PaymentProfileDTO>) -> Unit = { _ -> }

    // Only reveals the separator and add button; each call replaces the click listener, so the add
    // callback gets the most recent list.
    internal fun showList(list: List<PaymentProfileDTO>) {
        paymentProfileOverviewSeparator.show()
        paymentProfileOverviewButtonAdd.show()
        paymentProfileOverviewButtonAdd.setOnClickListener {
            onClickedAdd.invoke(list)
        }
    }

    // bindHolder runs with the row view as receiver, cast to ActionTile, and itemClick runs with
    // the tapped profile as receiver.
    internal fun setupList(profiles: List<PaymentProfileDTO>) {
        paymentProfileOverviewList.setUp(profiles,
            defineViewType = { _ ->
                R.layout.action_tile_list_item
            }, bindHolder = { paymentProfileDTO, _ ->

                val tile = this as ActionTile

                val paymentMethod: PaymentMethods? = paymentProfileDTO.paymentMethods
                val address = paymentProfileDTO.address

                tile.iconLeft = tile.context.getDrawableFromResources(R.drawable.icon_payment_profile_overview_card)
                tile.title = paymentProfileDTO.address.title.orEmpty()

                val isDefault = address.isDefault

                tile.tag = (
                    if (isDefault != null && isDefault == 1) {
                        // Only an isDefault of exactly 1 gets the badge; null, 0 or any other
                        // value leaves the tag null.
                        tile.context.getString(R.string.payment_profile_overview_default_badge)
                    } else {
                        null
                    }
                )

                tile.iconRight = tile.context.getDrawableFromResources(R.drawable.icon_navigation_chevron_right_plain)

                if (paymentMethod != null) {
                    // A profile with a payment method shows that method's name, or an empty string
                    // if the name is null.
                    tile.hasError = false
                    tile.info = paymentMethod.name.orEmpty()
                } else {
                    // A profile without a payment method is marked as an error row and shows the
                    // missing-method text instead.
                    tile.hasError = true
                    tile.info = tile.context.getString(R.string.payment_profile_overview_error_missing_method)
                }

            }, itemClick = { _, _ ->
                onClickedItem.invoke(this, profiles)
            })
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        View.inflate(getContext(), R.layout.payment_profile_overview, this)

        val fadeIn = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in)
        val fadeOut = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out)
        paymentProfileOverviewListSwitcher.inAnimation = fadeIn
        paymentProfileOverviewListSwitcher.outAnimation = fadeOut

        viewModel.apply {

            getPaymentLiveData.observe(this@PaymentProfileOverview, Observer { res ->

                res.handleStatus(
                    onSuccess = {
                        if (it != null) {
                            // An empty result hides and advances the switcher without binding any
                            // rows.
                            if (it.isEmpty()) {
                                paymentProfileOverviewListSwitcher.hide()
                                paymentProfileOverviewListSwitcher.showNext()
                            } else {
                                paymentProfileOverviewListSwitcher.show()
                                paymentProfileDTOs = it
                                setupList(it)
                                // The switcher advances only while child 0 is displayed, so a
                                // later success does not move it off the list that is already in
                                // view.
                                if (paymentProfileOverviewListSwitcher.displayedChild == 0) {
                                    paymentProfileOverviewListSwitcher.showNext()
                                }
                            }
                            // Runs for both empty and non-empty results, so the add button appears
                            // in both cases.
                            showList(it)
                        }
                    },
                    onError = {
                        if (it != null) {
                            // A null error skips the banner, but the loading view is still hidden
                            // and the add button still appears with an empty list.
                            activity.showNotificationBanner(
                                this@PaymentProfileOverview,
                                context.getString(R.string.alert_error_title),
                                it.getFleetError(context).message,
                                FleetBanner.BannerType.Error
                            )
                        }
                        paymentProfileOverviewLoadingView.hide()
                        showList(listOf())
                    })
            })
            // Called after the observer is attached, so the load result has a listener.
            getPaymentProfiles()
        }
    }

}

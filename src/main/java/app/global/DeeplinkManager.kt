/*
 * Holds the URI of an incoming intent as a string and later routes it to a screen in the panel
 * navigation graph. Callers attach the intent first and then call processDeeplink, which tracks
 * the link and dispatches it on the main scope by matching substrings from string resources. Car
 * links fetch the vehicle by id asynchronously and show its card only if it is available. Other
 * targets pop back to the base panel through openMap before navigating. The stored link is reset
 * after dispatch, so a second process call does nothing until a new intent is attached.
 */
package app.global

import android.content.Context
import android.content.Intent
import androidx.navigation.NavDirections
import androidx.navigation.Navigation
import app.ActivityAccessor
import app.R
import app.cardview.CardFragment
import app.controller.vehicle.VehicleController
import app.fragment.BasePanelFragmentDirections
import app.fragment.WebFragment
import app.model.VideoVerificationModel
import app.panelview.PanelFragment
import app.tracking.AnalyticsWrapper
import app.tracking.TrackingManager
import app.vehicle.dto.VehicleDTO
import com.sysarel.businesscomponents.configuration.CustomerConfiguration
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler
import com.sysarel.customcomponents.extension.colorRes
import com.sysarel.customcomponents.extension.setCustomStatusBarColor
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber

class DeeplinkManager @Inject constructor(
    private val activityAccessor: ActivityAccessor,
    private val analytics: AnalyticsWrapper,
    private val context: Context,
    private val customerConfiguration: CustomerConfiguration,
    private val trackingManager: TrackingManager,
    private val vehicleController: VehicleController
) {

    private var disposable: Disposable? = null
    /**
     * An empty string means no pending link. attachDeeplink sets it and openDeeplink resets it.
     */
    private var deeplink: String = ""

    private companion object {
        @Deprecated("") private const val DEEP_LINK_REGISTRATION_MIDDLE = "://view/registration/"
        @Deprecated("") private const val DEEP_LINK_CAR_MIDDLE = "://select/car/"
    }

    fun attachDeeplink(intent: Intent) {
        // An intent without data leaves any earlier pending link in place.
        intent.data?.let { deepLinkURI ->
            deeplink = deepLinkURI.toString()
        }
    }

    fun processDeeplink() {
        // With nothing pending, the method returns before analytics or tracking run.
        if (deeplink.isNullOrEmpty()) return
        analytics.setUserId()
        analytics.trackDeepLinkOpened(deeplink)
        trackingManager.trackDeepLinkOpened(deeplink)
        // Each call creates a new MainScope, so navigation happens on the main thread after the
        // tracking calls have finished.
        MainScope().launch {
            openDeeplink(deeplink)
        }
    }

    private fun openDeeplink(deeplink: String) {
        // Order matters here. The car host is tested before the view host, and among view paths
        // the first matching prefix wins. A link that matches nothing is dropped, but it is still
        // reset below.
        when {
            deeplink.contains(context.getString(R.string.url_home_page_host_car)) -> {
                openRequestedCarCard(deeplink)
            }
            deeplink.contains(context.getString(R.string.url_home_page_host_view)) -> {
                when {
                    deeplink.contains(context.getString(R.string.url_home_page_path_prefix_map)) -> {
                        openMap()
                    }
                    deeplink.contains(context.getString(R.string.url_home_page_path_prefix_video_verification)) -> {
                        openVideoVerification()
                    }
                    deeplink.contains(context.getString(R.string.url_home_page_path_prefix_profile)) -> {
                        openProfile()
                    }
                    deeplink.contains(context.getString(R.string.url_home_page_path_prefix_login)) -> {
                        openLogin()
                    }
                    deeplink.contains(context.getString(R.string.url_home_page_path_prefix_registration)) -> {
                        openRegistration(deeplink)
                    }
                    else -> { }
                }
            }
            else -> { }
        }
        this.deeplink = ""
    }

    private fun openMap() {
        activityAccessor.currentActivity?.let { currentActivity ->
            if (PayPalHandler.isPayPalIntent(currentActivity.intent, "com.example.app")) {
                return
            }
            currentActivity.window.setCustomStatusBarColor(context.colorRes(R.color.background_primary))
            // Passing false keeps basePanelFragment on the stack and removes only the screens
            // above it.
            Navigation.findNavController(currentActivity, R.id.nav_host_fragment_panel)
            .popBackStack(R.id.basePanelFragment, false)
        }
        // Posted even when there is no current activity.
        PanelFragment.EventClose().post()
    }

    private fun openRequestedCarCard(deeplink: String) {
        val deeplinkCarId = getDeeplinkCarId(deeplink)
        // Assigned even when no id is parsed, which replaces any earlier vehicleId with null.
        activityAccessor.vehicleId = deeplinkCarId?.toInt()
        deeplinkCarId?.let { vehicleId ->
            disposable = vehicleController.getVehicleById(vehicleId)
                .subscribe(
                    { responseData -> handleFetchVehicle(responseData) },
                    { throwable -> handleFetchVehicleError(throwable) }
                )
        }
    }

    private fun getDeeplinkCarId(currentURL: String): Long? {
        val deeplinkPrefix = context.getString(R.string.url_home_page_scheme) + DEEP_LINK_CAR_MIDDLE
        if (!currentURL.startsWith(deeplinkPrefix)) {
            return null
        }
        return currentURL.substring(deeplinkPrefix.length).toLongOrNull()
    }

    private fun handleFetchVehicle(vehicleDto: VehicleDTO) {
        // An unavailable vehicle shows nothing. The subscription is disposed either way.
        if (vehicleDto.isAvailable()) {
            openMap()
            CardFragment.EventShowVehicle(vehicleDto).post()
        }
        disposable?.dispose()
    }

    private fun handleFetchVehicleError(error: Throwable) {
        Timber.e(error)
        disposable?.dispose()
    }

    private fun openVideoVerification() {
        // Starts video verification with a fresh model holding 0 and an empty list.
        val model = VideoVerificationModel(0, ArrayList())
        val action = BasePanelFragmentDirections.actionBasePanelFragmentToFragmentVideoVerification(model)
        openFragment(action)
    }

    private fun openProfile() {
        val action = BasePanelFragmentDirections.actionBasePanelFragmentToWebFragment(
            null, WebFragment.Destination.QUICK_ACCESS, null, null, null
        )
        openFragment(action)
    }

    private fun openLogin() {
        val action = BasePanelFragmentDirections.actionBasePanelFragmentToLoginFragment()
        openFragment(action)
    }

    private fun openRegistration(deeplink: String) {
        val promoCode = getDeeplinkPromoCode(deeplink)
        val action =
            if (customerConfiguration.remoteConfig.app.shortRegistration) {
                BasePanelFragmentDirections.actionBasePanelFragmentToRegistrationPersonalDataFragment(promoCode)
            } else {
                // Only a null promo code selects plain REGISTRATION. A link ending right after the
                // prefix gives an empty string, which selects REGISTRATION_PROMOTION.
                val target = if (promoCode == null) WebFragment.Destination.REGISTRATION else WebFragment.Destination.REGISTRATION_PROMOTION
                BasePanelFragmentDirections.actionBasePanelFragmentToWebFragment(null, target, promoCode, null, null)
            }
        openFragment(action)
    }

    private fun getDeeplinkPromoCode(currentURL: String): String? {
        val deeplinkPrefix = context.getString(R.string.url_home_page_scheme) + DEEP_LINK_REGISTRATION_MIDDLE
        if (!currentURL.startsWith(deeplinkPrefix)) {
            return null
        }
        // Returns everything after the prefix unchanged, including any query part.
        return currentURL.substring(deeplinkPrefix.length)
    }

    private fun openFragment(navDirections: NavDirections) {
        // Resets the panel to the base fragment first, because every action used here starts from
        // basePanelFragment. Navigation still runs if openMap returned early.
        openMap()
        navigateToFragment(navDirections)
    }

    private fun navigateToFragment(navDirections: NavDirections) {
        // Without a current activity, nothing is navigated and only an error is logged.
        activityAccessor.currentActivity?.let { currentActivity ->
            Navigation.findNavController(currentActivity, R.id.nav_host_fragment_panel).navigate(navDirections)
        } ?: Timber.e("Unable to open Fragment. Activity is null")
    }

}

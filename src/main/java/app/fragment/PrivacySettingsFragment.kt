/*
 * Privacy settings panel that lets the user toggle push notification and analytics opt-ins, open
 * the privacy policy in an in-app web view, and request account deletion. Dependencies are
 * injected in onCreate, before onViewCreated builds the sections that use them. Each opt-in is
 * saved in SharedPreferences under a companion key and defaults to true when unset. A toggle
 * applies its choice to the push or tracking services at once. The deletion controls appear only
 * for a logged-in user, and the request goes through the handler, whose onDestroy runs with the
 * fragment's.
 */
package app.fragment

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import app.R
import app.global.UserDataProvider
import app.handler.PrivacySettingsHandler
import app.injection.ApplicationModule
import app.pushnotification.PushNotificationWrapper
import app.topbar.TopBarView
import com.sysarel.customcomponents.extension.hide
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.extension.showAlert
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import com.sysarel.customcomponents.panel.SettingsItemView
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_privacy_settings.*

class PrivacySettingsFragment : BasePanelFragment(R.layout.fragment_privacy_settings) {

  companion object {
    /**
     * Because both keys read as true when absent, a user counts as opted in until they switch a
     * toggle off.
     */
    const val SHARED_PREFS_PRIVACY_PUSH_NOTIFICATION_KEY = "push_opt_in"
    const val SHARED_PREFS_PRIVACY_ANALYTICS_KEY = "analytics_opt_in"
  }

  @Inject
  lateinit var privacySettingsHandler: PrivacySettingsHandler
  @Inject
  lateinit var sharedPreferences: SharedPreferences
  @Inject
  lateinit var pushNotification: PushNotificationWrapper
  @Inject
  lateinit var userDataProvider: UserDataProvider

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection has to happen here, before onViewCreated reads the lateinit fields; if it came
    // later, those reads would throw UninitializedPropertyAccessException.
    ApplicationModule.getComponent().inject(this)
    analytics.trackScreen("Privacy Settings")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // An empty resource string means that service is not configured, and the tracking section
    // below stays hidden only when both are empty.
    val flurryApiKey = resources.getString(R.string.flurry_api_key)
    val adjustAppId = resources.getString(R.string.adjust_app_id)

    // The push section is set up unconditionally, unlike the tracking section.
    setupToolbar()
    setupLabelPush()
    setupOpenPrivacyPolicy()
    setupRequestAccountDeletion()

    // The tracking section is only shown when at least one tracking service is configured.
    if (adjustAppId.isNotEmpty() || flurryApiKey.isNotEmpty()) {
      privacySettingsTracking.isVisible = true
      privacySettingsLine.isVisible = true

      setupLabelAnalytics()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // The handler is released when the fragment is destroyed, not when its view is.
    privacySettingsHandler.onDestroy()
  }

  private fun setupRequestAccountDeletion() {
    val requestDeletionLine = privacySettingsAccountDeletionLine
    // Visibility follows the login state read when the view is created, and it is not refreshed if
    // that state changes while the screen is open.
    if (!userDataProvider.isLoggedIn()) {
      requestDeletionLine.hide()
    } else {
      requestDeletionLine.show()
    }

    val requestDeletionButton = privacySettingsAccountDeletionButton
    if (!userDataProvider.isLoggedIn()) {
      requestDeletionButton.hide()
    } else {
      requestDeletionButton.show()
    }

    // Confirming the alert starts the deletion request, while cancelling does nothing.
    privacySettingsAccountDeletionButton.setOnClickListener {
      it.showAlert(
        getString(R.string.privacy_settings_request_deletion_alert_title),
        getString(R.string.privacy_settings_request_deletion_alert_message),
        getString(R.string.privacy_settings_request_deletion_alert_button_confirm) to {
          // The loading state is cleared in both callbacks. The safe calls there skip the reset if
          // the button is no longer available when the result arrives.
          privacySettingsAccountDeletionButton.setLoading(true)
          privacySettingsHandler.requestAccountDeletion(
            onSuccess = {
              privacySettingsAccountDeletionButton?.setLoading(false)
              requireActivity().showNotificationBanner(
                title = getString(R.string.privacy_settings_request_deletion_success_banner_title),
                message = getString(R.string.privacy_settings_request_deletion_success_banner_message)
              )
            },
            onError = {
              privacySettingsAccountDeletionButton?.setLoading(false)
              requireActivity().showNotificationBanner(
                title = getString(R.string.privacy_settings_request_deletion_failure_banner_title),
                message = getString(R.string.privacy_settings_request_deletion_failure_banner_message),
                type = FleetBanner.BannerType.Error
              )
            }
          )
        },
        getString(R.string.privacy_settings_request_deletion_alert_button_cancel) to {  },
        true
      )
    }
  }

  private fun setupOpenPrivacyPolicy() {
    // The privacy URL is taken from remote config each time the tile is clicked, and it opens in
    // WebFragment with Destination.NONE.
    privacySettingsOpenPrivacyPolicyTile.setOnClickListener {
      // Open privacy policy within in-app browser.
      val action = PrivacySettingsFragmentDirections
        .actionPrivacySettingsFragmentToWebFragment(
          remoteConfig.remoteConfig.support.privacyUrl,
          WebFragment.Destination.NONE,
          null,
          null,
          null
        )
      findNavController().navigate(action)
    }
  }

  private fun setupToolbar() {
    // getTopbar can return null, and in that case the apply block below is skipped and the toolbar
    // is left unchanged.
    val toolbar = toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)

    // Toolbar config
    toolbar?.apply {
      setBarStyle(TopBarView.BarStyle.PLAIN)
      setButtonLeft(TopBarView.ButtonType.BACK)
      setButtonRight(TopBarView.ButtonType.NONE)
      setLogoEnabled(false)
    }
  }

  private fun setupLabelPush() {
    privacySettingsPush.isVisible = true
    // A new item is added to the container each time the view is created.
    privacySettingsPush.addView(SettingsItemView(requireContext()).apply {
      initView(R.string.privacy_settings_push_notifications_subtitle, R.string.privacy_settings_push_notifications_info)

      // The choice is saved first and then applied, so the stored value and the live push state
      // are changed together.
      toggleListener = { isOptedIn ->
        sharedPreferences.edit().putBoolean(SHARED_PREFS_PRIVACY_PUSH_NOTIFICATION_KEY, isOptedIn).apply()
        enablePushNotification(isOptedIn)
      }

      // A missing key shows the toggle as on, which matches the opt-in default.
      isChecked = sharedPreferences.getBoolean(SHARED_PREFS_PRIVACY_PUSH_NOTIFICATION_KEY, true)
    })
  }

  private fun setupLabelAnalytics() {
    privacySettingsAnalytics.isVisible = true
    privacySettingsAnalytics.addView(SettingsItemView(requireContext()).apply {
      initView(R.string.privacy_settings_tracking_analytics_title, R.string.privacy_settings_tracking_analytics_info)

      // Adjust, Flurry and Braze are switched together by this one toggle. Opting out also
      // disposes fleet tracking, but opting back in does not restart it here.
      toggleListener = { isOptedIn ->
        sharedPreferences.edit().putBoolean(SHARED_PREFS_PRIVACY_ANALYTICS_KEY, isOptedIn).apply()
        trackingManager.enableAdjust(isOptedIn)
        trackingManager.enableFlurry(isOptedIn)
        trackingManager.enableBraze(isOptedIn)

        if (!isOptedIn) {
          trackingManager.disposeFleetTracking()
        }
      }

      isChecked = sharedPreferences.getBoolean(SHARED_PREFS_PRIVACY_ANALYTICS_KEY, true)
    })
  }

  private fun enablePushNotification(enable: Boolean) {
    // OneSignal and Braze are always added or removed as a pair, and adding them needs the current
    // activity.
    if (enable) {
      pushNotification.addPushNotification(requireActivity(), PushNotificationWrapper.PushConfig.ONE_SIGNAL)
      pushNotification.addPushNotification(requireActivity(), PushNotificationWrapper.PushConfig.BRAZE)
    } else {
      pushNotification.removePushNotification(PushNotificationWrapper.PushConfig.ONE_SIGNAL)
      pushNotification.removePushNotification(PushNotificationWrapper.PushConfig.BRAZE)
    }
  }
}

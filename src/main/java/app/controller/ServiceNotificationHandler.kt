/*
 * Fetches service notifications and shows the first one in a full-width, bottom-aligned popup over
 * the given activity. Dismissing the popup or choosing read-more records the action with both
 * analytics and tracking, closes the dialog and clears pending subscriptions. Read-more also opens
 * the notification's destination URL before closing. A URL marked with the in-app prefix opens in
 * the app's web fragment through navigation. Any other URL gets an https scheme if it has none and
 * is opened by an external view intent. The shown dialog is kept in a field until it is closed.
 */
package app.controller

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import androidx.navigation.Navigation
import app.R
import app.ServiceNotificationPopup
import app.fragment.BasePanelFragmentDirections
import app.fragment.WebFragment
import app.tracking.AnalyticsWrapper
import app.tracking.TrackingManager
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.model.ServiceNotification
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import timber.log.Timber

class ServiceNotificationHandler @Inject constructor(private val api: FleetAPI, private val trackingManager: TrackingManager, private val analytics: AnalyticsWrapper) {

    companion object {
        /**
         * Marks a destination URL that should open inside the app; it is stripped before the URL
         * is used.
         */
        private const val IN_APP_BROWSER_PREFIX = "InApp:"
        private const val HTTP_PREFIX = "http://"
        private const val HTTPS_PREFIX = "https://"
        private const val NOTHING = ""
    }

    /**
     * Composite Disposable
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Alert dialog to display service notification
     */
    private var alertDialog: Dialog? = null

    /**
     * Nothing is shown when the list is empty, and only the first notification is ever displayed;
     * an error is logged and clears every pending subscription.
     */
    fun showServiceNotification(activity: Activity) {
        api.notification
                .getNotifications()
                .observeOnMain()
                .toObservable()
                .subscribe({ notifications ->
                    if (notifications.isNotEmpty()) {
                        openDialog(activity, notifications.first())
                    }
                }, { throwable ->
                    Timber.e(throwable)
                    clear()
                })
                .disposeWith(compositeDisposable)
    }

    private fun openDialog(activity: Activity, serviceNotification: ServiceNotification) {
        alertDialog = ServiceNotificationPopup(
                activity, serviceNotification,
                object : ServiceNotificationPopup.Listener {
                    override fun onDismiss(dialog: Dialog) {
                        // Analytics receives the id only when it is present, while the tracking
                        // manager always receives its string form, which is "null" for a missing
                        // id.
                        serviceNotification.notificationId?.let { analytics.trackInAppNotification(it.toLong(), isReadMore = false) }
                        trackingManager.trackNotificationDismissed(serviceNotification.notificationId.toString())
                        closeAlert(dialog)
                    }

                    override fun onReadMore(dialog: Dialog) {
                        serviceNotification.notificationId?.let { analytics.trackInAppNotification(it.toLong(), isReadMore = true) }
                        trackingManager.trackNotificationReadMore(serviceNotification.notificationId.toString())
                        // A notification without a destination URL just closes the dialog.
                        serviceNotification.destinationURL?.let {
                            openWeb(activity, it)
                        }
                        closeAlert(dialog)
                    }
                })
        alertDialog?.show()

        // Stretches the dialog window across the screen width, pins it to the bottom and makes its
        // background transparent so only the popup's own layout is visible.
        alertDialog?.window?.apply {
            attributes = attributes?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.BOTTOM
            }

            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun closeAlert(dialog: DialogInterface?) {
        dialog?.dismiss()
        // Dropping the reference and clearing the subscriptions leaves nothing pending, so a later
        // showServiceNotification call starts fresh.
        alertDialog = null
        clear()
    }

    /**
     * Open Web view
     *
     * @param url      URL to open
     */
    private fun openWeb(activity: Activity, url: String) {
        val isInAppBrowser = url.startsWith(IN_APP_BROWSER_PREFIX)
        // replace removes every occurrence of the prefix, not only the leading one; for example
        // "InApp:help/page" becomes "help/page".
        val mUrl = url.replace(IN_APP_BROWSER_PREFIX, NOTHING)

        if (isInAppBrowser) {
            val navController = Navigation.findNavController(activity, R.id.nav_host_fragment_panel)
            navController.navigate(BasePanelFragmentDirections.actionBasePanelFragmentToWebFragment(mUrl, WebFragment.Destination.NONE, null, null, null))
        } else {
            try {
                val prependedHttps = if (!mUrl.startsWith(HTTPS_PREFIX) && !mUrl.startsWith(HTTP_PREFIX)) {
                    HTTPS_PREFIX + mUrl
                } else {
                    mUrl
                }

                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data = Uri.parse(prependedHttps)
                activity.startActivity(browserIntent)
            } catch (e: ActivityNotFoundException) {
                Timber.e(e)
            } catch (e: NullPointerException) {
                Timber.e(e)
            }
        }
    }

    /**
     * Clear pending subscriptions
     */
    private fun clear() {
        // clear() disposes the held subscriptions but keeps the container usable for later ones.
        compositeDisposable.clear()
    }

}

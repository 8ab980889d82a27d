/*
 * Process-wide holder for one video verification at a time. initVerification stores the activity
 * and a new IxrerexVerification and starts it, reporting success or the error to the callback. The
 * activity must then pass permission and activity results through onRequestPermissions and
 * onActivityResult, which do nothing before the first init. Failures show an error banner over the
 * stored activity, and refreshed users are handed to onUserRefreshed.
 */
package app.handler

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.R
import com.sysarel.customcomponents.extension.showNotificationBanner
import com.sysarel.customcomponents.notificationbanner.FleetBanner
import com.sysarel.fleetapi.model.User
import com.sysarel.verification.base.VerificationErrorData
import com.sysarel.verification.ixrerex.IxrerexVerification

object VerificationHandler {

    /**
     * Read at each refresh rather than captured, so reassigning it after init still takes effect.
     */
    var onUserRefreshed: ((user: User) -> Unit) = {}

    private var activity: AppCompatActivity? = null

    private var videoVerification: IxrerexVerification? = null

    @JvmOverloads
    fun initVerification(activity: AppCompatActivity,
                         apiToken: String,
                         apiSecret: String,
                         userReference: String,
                         callback: (success: Boolean, errorData: VerificationErrorData?) -> Unit = { _: Boolean, _: VerificationErrorData? -> }) {
        this.activity = activity
        val videoVerification = IxrerexVerification(activity, apiToken, apiSecret)
        videoVerification.initiate(userReference = userReference) {
            when {
                it != null -> {
                    showBanner(R.string.alert_error_title, R.string.verification_not_submitted_message)
                    callback.invoke(false, it)
                }
                else -> callback.invoke(true, null)
            }
        }
        videoVerification.userRefreshed = { user -> onUserRefreshed.invoke(user) }
        // Replaces any earlier verification, so later permission and activity results reach only
        // this one.
        this.videoVerification = videoVerification
    }

    fun onRequestPermissions(requestCode: Int) = videoVerification?.onRequestPermissionsResult(requestCode)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        videoVerification?.onActivityResult(requestCode, resultCode, data) {
            showBanner(R.string.alert_error_title, R.string.verification_not_submitted_message)
        }
    }

    /**
     * Does nothing while no activity is stored; success defaults to false, so both current calls
     * show the Error banner type.
     */
    private fun showBanner(title: Int, subtitle: Int, success: Boolean = false) = activity?.let { activity ->
        val view = activity.window.decorView.findViewById<View>(android.R.id.content)
        activity.showNotificationBanner(view,
                activity.getString(title),
                activity.getString(subtitle),
                if (success) FleetBanner.BannerType.Success else FleetBanner.BannerType.Error)
    }

}

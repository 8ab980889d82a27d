/*
 * Routes runtime permission requests through one shared PermissionManager and then either runs the
 * caller's callbacks or shows a denial alert. initPermissionManager must run before either request
 * method, because both the manager and the activity are lateinit and are read on every request.
 * The detailed variant gets a result for each permission and treats the request as granted only
 * when every entry is true. When a denial has no callback, the error text is chosen from the
 * Permission subtype and shown on the activity's content view.
 */
package app.handler

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.R
import app.permissions.Permission
import app.permissions.PermissionManager
import com.sysarel.customcomponents.extension.showAlert

object PermissionHandler {

    /**
     * Set only by initPermissionManager; a later call replaces both this manager and the stored
     * activity.
     */
    private lateinit var permissionManager: PermissionManager
    private lateinit var activity: FragmentActivity

    fun initPermissionManager(activity: FragmentActivity) {
        permissionManager = PermissionManager.from(activity)
        this.activity = activity
    }

    @JvmOverloads
    fun requestDetailedPermissions(
        permission: Permission,
        permissionGrantedCallback: () -> Unit,
        permissionDeniedCallback: (() -> Unit)? = null
    ) {
        permissionManager
            .request(permission)
            .checkDetailedPermission { permissionsGranted ->
                if (permissionsGranted.all { it.value }) {
                    permissionGrantedCallback.invoke()
                } else {
                    if (permissionDeniedCallback != null) {
                        permissionDeniedCallback.invoke()
                    } else {
                        // Only the first denied entry, in the map's iteration order, gets an
                        // alert, so at most one alert appears per request.
                        permissionsGranted.entries.firstOrNull {
                            !it.value
                        }?.let { permissionEntry ->
                            showPermissionDeniedDialog(
                                activity.findViewById(android.R.id.content),
                                permissionEntry.key.getErrorMessage()
                            )
                        }
                    }
                }
            }
    }

    @JvmOverloads
    fun requestPermission(
        permission: Permission,
        permissionGrantedCallback: () -> Unit,
        permissionDeniedCallback: (() -> Unit)? = null
    ) {
        permissionManager
            .request(permission)
            .checkPermission { permissionGranted ->
                if (permissionGranted) {
                    permissionGrantedCallback.invoke()
                } else {
                    if (permissionDeniedCallback != null) {
                        permissionDeniedCallback.invoke()
                    } else {
                        showPermissionDeniedDialog(
                            activity.findViewById(android.R.id.content),
                            permission.getErrorMessage()
                        )
                    }
                }
            }
    }

    /**
     * Camera, Storage and Audio have their own strings; any other subtype falls back to the
     * default error message.
     */
    private fun Permission.getErrorMessage(): String = activity.resources.getString(
        when (this) {
            is Permission.Camera -> {
                R.string.permission_camera_not_granted
            }
            is Permission.Storage -> {
                R.string.permission_storage_not_granted
            }
            is Permission.Audio -> {
                R.string.permission_microphone_not_granted
            }
            else -> {
                R.string.default_error_message
            }
        }
    )

    private fun showPermissionDeniedDialog(view: View?, message: String) {
        // A null content view means no alert is shown and the denial passes silently.
        view?.let {
            val title = view.context.resources.getString(R.string.permission_denied_title)
            val positiveButtonTitle = view.context.resources.getString(R.string.permission_positive_button_title)
            // The positive button runs an empty lambda, so it does nothing beyond what showAlert
            // itself does.
            it.showAlert(title, message, positiveButtonTitle to {})
        }
    }
}

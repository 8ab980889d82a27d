/*
 * Checks and requests the Android permissions behind a Permission for a FragmentActivity. The
 * result launcher is registered while the object is built. request stores the Permission, and
 * checkDetailedPermission asks the system only for what is missing. onResult holds one pending
 * callback and clears it after the first result.
 */
package app.permissions

import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Asks the activity for a permission; create it with [from] before the activity is started.
 */
class PermissionManager private constructor(private val activity: FragmentActivity) {

    private var permission: Permission? = null
    private var onResult: ((Map<String, Boolean>) -> Unit)? = null

    private val launcher = activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        onResult?.invoke(result)
        onResult = null
    }

    fun request(permission: Permission): PermissionManager {
        this.permission = permission
        return this
    }

    fun checkPermission(callback: (Boolean) -> Unit) {
        checkDetailedPermission { granted -> callback(granted.values.all { it }) }
    }

    fun checkDetailedPermission(callback: (Map<Permission, Boolean>) -> Unit) {
        // Without an earlier request call this returns at once and the callback is never invoked.
        val permission = permission ?: return
        val missing = permission.permissions.filterNot(::isGranted)
        if (missing.isEmpty()) {
            callback(permission.parts.associateWith { true })
            return
        }
        // A part counts as granted when each of its permissions is either true in the result or,
        // if absent from it, already granted. For VideoVerification with the camera already
        // allowed, only audio is requested, and Camera still reads true.
        onResult = { result ->
            callback(permission.parts.associateWith { part -> part.permissions.all { result[it] ?: isGranted(it) } })
        }
        launcher.launch(missing.toTypedArray())
    }

    private fun isGranted(permission: String) =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        fun from(activity: FragmentActivity) = PermissionManager(activity)
    }
}

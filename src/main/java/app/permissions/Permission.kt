package app.permissions

import android.Manifest

/**
 * A permission the app asks for, as the Android permissions it needs. [parts] are the single
 * permissions that a detailed check reports on.
 */
sealed class Permission(vararg val permissions: String) {

    /**
     * By default a permission reports as a single part, itself.
     */
    open val parts: List<Permission>
        get() = listOf(this)

    object Camera : Permission(Manifest.permission.CAMERA)

    object Storage : Permission(Manifest.permission.READ_EXTERNAL_STORAGE)

    object Audio : Permission(Manifest.permission.RECORD_AUDIO)

    /**
     * The detailed check reports camera and audio as two separate entries, while both are
     * requested together.
     */
    object VideoVerification : Permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO) {
        override val parts: List<Permission>
            get() = listOf(Camera, Audio)
    }
}

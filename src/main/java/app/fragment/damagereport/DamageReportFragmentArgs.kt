/*
 * Holds the handler that the damage report form requires, read from and written to a Bundle under
 * the key "handler". Reading rejects a missing key and a null value with IllegalArgumentException.
 * Both directions throw UnsupportedOperationException when the handler type is neither Parcelable
 * nor Serializable.
 */
package app.fragment.damagereport

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.handler.DamageReportHandler
import java.io.Serializable

data class DamageReportFragmentArgs(val handler: DamageReportHandler) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable takes precedence over Serializable when the handler type implements both.
    if (Parcelable::class.java.isAssignableFrom(DamageReportHandler::class.java)) {
      result.putParcelable("handler", this.handler as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DamageReportHandler::class.java)) {
      result.putSerializable("handler", this.handler as Serializable)
    } else {
      throw UnsupportedOperationException(DamageReportHandler::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DamageReportFragmentArgs {
      // The class loader is set before reading so the handler's own class can be resolved.
      bundle.setClassLoader(DamageReportFragmentArgs::class.java.classLoader)
      val __handler : DamageReportHandler?
      if (bundle.containsKey("handler")) {
        if (Parcelable::class.java.isAssignableFrom(DamageReportHandler::class.java) ||
            Serializable::class.java.isAssignableFrom(DamageReportHandler::class.java)) {
          // Bundle.get returns the value in whichever form it was stored, so the same cast works
          // for either storage path.
          __handler = bundle.get("handler") as DamageReportHandler?
        } else {
          throw UnsupportedOperationException(DamageReportHandler::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__handler == null) {
          throw IllegalArgumentException("Argument \"handler\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"handler\" is missing and does not have an android:defaultValue")
      }
      return DamageReportFragmentArgs(__handler)
    }
  }
}

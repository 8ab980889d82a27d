/*
 * Carries the damage report handler as the single required argument of the damage list screen,
 * converting it to and from a Bundle under the key "handler". The storage method depends on
 * whether the handler type is Parcelable or Serializable, so both directions test the type at
 * runtime and throw UnsupportedOperationException when it is neither.
 */
package app.fragment.damagereport

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.handler.DamageReportHandler
import java.io.Serializable

data class DamageListFragmentArgs(val handler: DamageReportHandler) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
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
    fun fromBundle(bundle: Bundle): DamageListFragmentArgs {
      // Setting the class loader lets the Bundle rebuild the handler's app class when it unparcels
      // the value.
      bundle.setClassLoader(DamageListFragmentArgs::class.java.classLoader)
      val __handler : DamageReportHandler?
      if (bundle.containsKey("handler")) {
        if (Parcelable::class.java.isAssignableFrom(DamageReportHandler::class.java) ||
            Serializable::class.java.isAssignableFrom(DamageReportHandler::class.java)) {
          __handler = bundle.get("handler") as DamageReportHandler?
        } else {
          throw UnsupportedOperationException(DamageReportHandler::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected just like a missing key, so the
        // non-null property always holds.
        if (__handler == null) {
          throw IllegalArgumentException("Argument \"handler\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"handler\" is missing and does not have an android:defaultValue")
      }
      return DamageListFragmentArgs(__handler)
    }
  }
}

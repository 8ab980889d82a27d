/*
 * Wraps one required PointOfInterest navigation argument and converts it to and from a Bundle
 * under the "pointOfInterest" key. toBundle chooses Parcelable or Serializable storage by checking
 * the class at runtime. fromBundle reads the value back after setting the Bundle's class loader.
 * It throws when the key is missing, when the value is null, or when the type supports neither
 * interface.
 */
package app.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.sysarel.fleetapi.model.PointOfInterest
import java.io.Serializable

data class PointOfInterestDetailFragmentArgs(
  val pointOfInterest: PointOfInterest
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked before Serializable, so a type that implements both is always written
    // as a Parcelable.
    if (Parcelable::class.java.isAssignableFrom(PointOfInterest::class.java)) {
      result.putParcelable("pointOfInterest", this.pointOfInterest as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(PointOfInterest::class.java)) {
      result.putSerializable("pointOfInterest", this.pointOfInterest as Serializable)
    } else {
      throw UnsupportedOperationException(PointOfInterest::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PointOfInterestDetailFragmentArgs {
      // The Bundle needs this class loader to resolve the stored object's class when it unparcels
      // the value.
      bundle.classLoader = PointOfInterestDetailFragmentArgs::class.java.classLoader
      val __pointOfInterest : PointOfInterest?
      if (bundle.containsKey("pointOfInterest")) {
        if (Parcelable::class.java.isAssignableFrom(PointOfInterest::class.java) ||
            Serializable::class.java.isAssignableFrom(PointOfInterest::class.java)) {
          __pointOfInterest = bundle.get("pointOfInterest") as PointOfInterest?
        } else {
          throw UnsupportedOperationException(PointOfInterest::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key, and each
        // case gets its own message.
        if (__pointOfInterest == null) {
          throw IllegalArgumentException("Argument \"pointOfInterest\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"pointOfInterest\" is missing and does not have an android:defaultValue")
      }
      return PointOfInterestDetailFragmentArgs(__pointOfInterest)
    }
  }
}

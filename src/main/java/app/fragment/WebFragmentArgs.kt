/*
 * Holds the arguments of the web screen and converts them to and from an Android Bundle, using
 * keys equal to the property names. toBundle writes all five properties. fromBundle requires every
 * key except destination, which falls back to Destination.NONE when absent. url, promoCode,
 * location and vehicleBase must be present as keys but may map to null, whereas destination must
 * never be null. Object values are stored as Parcelable or Serializable, depending on which
 * interface their class implements, and are read back with a plain get followed by a cast.
 */
package app.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.dto.LocationDTO
import app.vehicle.VehicleBase
import java.io.Serializable

/**
 * destination is the only property with a default. The nullable properties have none, so callers
 * must pass them explicitly even when the value is null.
 */
data class WebFragmentArgs(
        val url: String?,
        val destination: WebFragment.Destination = WebFragment.Destination.NONE,
        val promoCode: String?,
        val location: LocationDTO?,
        val vehicleBase: VehicleBase?
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("url", this.url)
        if (Parcelable::class.java.isAssignableFrom(WebFragment.Destination::class.java)) {
            result.putParcelable("destination", this.destination as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(WebFragment.Destination::class.java)) {
            result.putSerializable("destination", this.destination as Serializable)
        }
        result.putString("promoCode", this.promoCode)
        // Casting to a nullable interface type lets a null location through. It is stored as a
        // null entry under the key, which fromBundle then accepts.
        if (Parcelable::class.java.isAssignableFrom(LocationDTO::class.java)) {
            result.putParcelable("location", this.location as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(LocationDTO::class.java)) {
            result.putSerializable("location", this.location as Serializable?)
        } else {
            throw UnsupportedOperationException(LocationDTO::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(VehicleBase::class.java)) {
            result.putParcelable("vehicleBase", this.vehicleBase as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(VehicleBase::class.java)) {
            result.putSerializable("vehicleBase", this.vehicleBase as Serializable?)
        } else {
            throw UnsupportedOperationException(VehicleBase::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): WebFragmentArgs {
            // This is set first so that the destination, location and vehicleBase objects can be
            // rebuilt with this app's classes.
            bundle.classLoader = WebFragmentArgs::class.java.classLoader
            val __url : String?
            if (bundle.containsKey("url")) {
                // getString may return null here. Only a missing key is an error, so a stored null
                // url is kept as null.
                __url = bundle.getString("url")
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not " +
                        "have an android:defaultValue")
            }
            val __destination : WebFragment.Destination?
            if (bundle.containsKey("destination")) {
                // Parcelable and Serializable values are both read back with get and a cast, so
                // this read works whichever of the two toBundle used.
                if (Parcelable::class.java.isAssignableFrom(WebFragment.Destination::class.java) ||
                        Serializable::class.java.isAssignableFrom(WebFragment.Destination::class.java)) {
                    __destination = bundle.get("destination") as WebFragment.Destination?
                } else {
                    throw UnsupportedOperationException(WebFragment.Destination::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__destination == null) {
                    throw IllegalArgumentException("Argument \"destination\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                // Example: a Bundle with url, promoCode, location and vehicleBase keys but no
                // destination key yields Destination.NONE here, the same as the constructor
                // default.
                __destination = WebFragment.Destination.NONE
            }
            val __promoCode : String?
            if (bundle.containsKey("promoCode")) {
                __promoCode = bundle.getString("promoCode")
            } else {
                throw IllegalArgumentException("Required argument \"promoCode\" is missing and does" +
                        " not have an android:defaultValue")
            }
            val __location : LocationDTO?
            if (bundle.containsKey("location")) {
                if (Parcelable::class.java.isAssignableFrom(LocationDTO::class.java) ||
                        Serializable::class.java.isAssignableFrom(LocationDTO::class.java)) {
                    // Unlike destination, a null location is accepted as long as its key exists.
                    __location = bundle.get("location") as LocationDTO?
                } else {
                    throw UnsupportedOperationException(LocationDTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"location\" is missing and does" +
                        " not have an android:defaultValue")
            }
            val __vehicleBase : VehicleBase?
            if (bundle.containsKey("vehicleBase")) {
                if (Parcelable::class.java.isAssignableFrom(VehicleBase::class.java) ||
                        Serializable::class.java.isAssignableFrom(VehicleBase::class.java)) {
                    __vehicleBase = bundle.get("vehicleBase") as VehicleBase?
                } else {
                    throw UnsupportedOperationException(VehicleBase::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // vehicleBase has no default, so a Bundle without this key fails even when every
                // other key is present.
                throw IllegalArgumentException("Required argument \"vehicleBase\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return WebFragmentArgs(__url, __destination, __promoCode, __location, __vehicleBase)
        }
    }
}

/*
 * Holds the four arguments of the vehicle status report screen and converts them to and from an
 * Android Bundle. toBundle writes every property under a key equal to its name, and fromBundle
 * reads those same keys back. fromBundle throws when summaryInfo, allowCancelReservation or
 * totalImages is missing, while a missing reservationId falls back to the constructor default of
 * -1. SummaryInfo is stored as Parcelable or as Serializable, depending on which interface its
 * class implements.
 */
package app.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.sysarel.businesscomponents.vehiclestatusreport.SummaryInfo
import java.io.Serializable

data class VehicleStatusReportFragmentArgs(
        val summaryInfo: SummaryInfo,
        val allowCancelReservation: Boolean,
        val totalImages: Int,
        val reservationId: Long = -1
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs on the SummaryInfo class, not on the instance. Parcelable is tried first,
        // so a class that implements both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SummaryInfo::class.java)) {
            result.putParcelable("summaryInfo", this.summaryInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SummaryInfo::class.java)) {
            result.putSerializable("summaryInfo", this.summaryInfo as Serializable)
        } else {
            throw UnsupportedOperationException(SummaryInfo::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("allowCancelReservation", this.allowCancelReservation)
        result.putInt("totalImages", this.totalImages)
        // reservationId is always written, even at its -1 default, so a Bundle built here makes
        // fromBundle take the branch that reads the key explicitly.
        result.putLong("reservationId", this.reservationId)
        return result
    }

    companion object {
        @JvmStatic
        @Suppress("CAST_NEVER_SUCCEEDS")
        fun fromBundle(bundle: Bundle): VehicleStatusReportFragmentArgs {
            // This is set before any read so that the Parcelable or Serializable object under
            // summaryInfo can be rebuilt with this app's classes.
            bundle.classLoader = VehicleStatusReportFragmentArgs::class.java.classLoader
            val __summaryInfo : SummaryInfo?
            if (bundle.containsKey("summaryInfo")) {
                if (Parcelable::class.java.isAssignableFrom(SummaryInfo::class.java) ||
                        Serializable::class.java.isAssignableFrom(SummaryInfo::class.java)) {
                    __summaryInfo = bundle.get("summaryInfo") as SummaryInfo?
                } else {
                    throw UnsupportedOperationException(SummaryInfo::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but mapped to null is rejected as well, because the
                // property is non-null.
                if (__summaryInfo == null) {
                    throw IllegalArgumentException("Argument \"summaryInfo\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"summaryInfo\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val __allowCancelReservation : Boolean
            // containsKey is checked first because getBoolean and getInt return false or 0 for an
            // absent key. Without the check, a missing required argument would pass unnoticed.
            if (bundle.containsKey("allowCancelReservation")) {
                __allowCancelReservation = bundle.getBoolean("allowCancelReservation")
            } else {
                throw IllegalArgumentException("Required argument \"allowCancelReservation\" is" +
                        " missing and does not have an android:defaultValue")
            }
            val __totalImages : Int
            if (bundle.containsKey("totalImages")) {
                __totalImages = bundle.getInt("totalImages")
            } else {
                throw IllegalArgumentException("Required argument \"totalImages\" is missing and " +
                        "does not have an android:defaultValue")
            }
            val result : VehicleStatusReportFragmentArgs
            // Example: a Bundle holding summaryInfo, allowCancelReservation=true and totalImages=3
            // but no reservationId reaches the else branch, which yields reservationId -1 from the
            // constructor default.
            if (bundle.containsKey("reservationId")) {
                val reservationId = bundle.getLong("reservationId")
                result = VehicleStatusReportFragmentArgs(__summaryInfo, __allowCancelReservation,
                        __totalImages, reservationId)
            } else {
                result = VehicleStatusReportFragmentArgs(__summaryInfo, __allowCancelReservation, __totalImages)
            }
            return result
        }
    }
}

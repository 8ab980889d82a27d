/*
 * Builds the navigation requests that leave the base panel screen. Each companion factory returns
 * a NavDirections made of an action id and, where the target screen needs data, a Bundle of
 * arguments under fixed string keys. Actions without data use the library's
 * ActionOnlyNavDirections. The others are private data classes whose getArguments builds a fresh
 * Bundle on every call. Object arguments are stored as Parcelable if their declared type allows
 * it, else as Serializable, else an UnsupportedOperationException is thrown. That happens when the
 * bundle is built, not when the directions object is created.
 * NavController.navigate(NavDirections) reads both the action id and that bundle.
 */
package app.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.R
import app.dto.LocationDTO
import app.handler.DamageReportHandler
import app.model.VideoVerificationModel
import app.vehicle.VehicleBase
import com.sysarel.businesscomponents.vehiclestatusreport.SummaryInfo
import com.sysarel.fleetapi.model.PointOfInterest
import java.io.Serializable

/**
 * The constructor is private and never called here, so the companion factories are the only way
 * in.
 */
class BasePanelFragmentDirections private constructor() {
  /**
   * Sends the damage report handler to the damage list screen; as a data class, its equals and
   * hashCode follow the handler alone.
   */
  private data class ActionBasePanelFragmentToDamageListFragment(
    val handler: DamageReportHandler
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_basePanelFragment_to_damageListFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The test is on the declared class DamageReportHandler, not on the runtime object, so every
      // instance takes the same branch. If the type implements both interfaces, Parcelable wins
      // because it is checked first.
      if (Parcelable::class.java.isAssignableFrom(DamageReportHandler::class.java)) {
        result.putParcelable("handler", this.handler as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(DamageReportHandler::class.java)) {
        result.putSerializable("handler", this.handler as Serializable)
      } else {
        // Thrown from getArguments rather than from the factory, so creating the directions
        // succeeds and the failure only appears when the bundle is built.
        throw UnsupportedOperationException(DamageReportHandler::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Same "handler" key and storage rules as the damage list action; only the action id differs.
   */
  private data class ActionBasePanelFragmentToDamageReportFragment(
    val handler: DamageReportHandler
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_basePanelFragment_to_damageReportFragment

    override fun getArguments(): Bundle {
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
  }

  /**
   * The promotion code is optional and defaults to null, matching the factory's default.
   */
  private data class ActionBasePanelFragmentToRegistrationPersonalDataFragment(
    val promotionCode: String? = null
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_basePanelFragment_to_registrationPersonalDataFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Bundle.putString accepts null, so the "promotionCode" key is present even when no code was
      // given, and the reader gets null.
      result.putString("promotionCode", this.promotionCode)
      return result
    }
  }

  /**
   * reservationId defaults to -1 when the caller passes none, and that value is written to the
   * bundle as-is.
   */
  private data class ActionBasePanelFragmentToReservationConclusionFragment(
    val reservationId: Long = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_basePanelFragment_to_reservationConclusionFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // For example, calling the factory with no argument yields a bundle where "reservationId" is
      // -1.
      result.putLong("reservationId", this.reservationId)
      return result
    }
  }

  /**
   * Same single-long layout and -1 default as the conclusion action, but it is sent to the rating
   * destination's action id.
   */
  private data class ActionBasePanelFragmentToRatingFragment(
    val reservationId: Long = -1
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_basePanelFragment_to_ratingFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putLong("reservationId", this.reservationId)
      return result
    }
  }

  /**
   * Sends one required point of interest, stored under "pointOfInterest" by the
   * Parcelable-then-Serializable rule.
   */
  private data class ActionBasePanelFragmentToPointOfInterestDetailFragment(
    val pointOfInterest: PointOfInterest
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_basePanelFragment_to_pointOfInterestDetailFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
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
  }

  /**
   * Sends one required verification model under "videoVerificationModel" using the same storage
   * rule.
   */
  private data class ActionBasePanelFragmentToFragmentVideoVerification(
    val videoVerificationModel: VideoVerificationModel
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_basePanelFragment_to_fragmentVideoVerification

    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(VideoVerificationModel::class.java)) {
        result.putParcelable("videoVerificationModel", this.videoVerificationModel as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(VideoVerificationModel::class.java)) {
        result.putSerializable("videoVerificationModel", this.videoVerificationModel as Serializable)
      } else {
        throw UnsupportedOperationException(VideoVerificationModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  /**
   * Five arguments, of which url, promoCode, location and vehicleBase may be null; destination is
   * always set.
   */
  private data class ActionBasePanelFragmentToWebFragment(
    val url: String?,
    val destination: WebFragment.Destination,
    val promoCode: String?,
    val location: LocationDTO?,
    val vehicleBase: VehicleBase?
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_basePanelFragment_to_webFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // A null url is stored as a null string, so the key still exists.
      result.putString("url", this.url)
      if (Parcelable::class.java.isAssignableFrom(WebFragment.Destination::class.java)) {
        result.putParcelable("destination", this.destination as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(WebFragment.Destination::class.java)) {
        result.putSerializable("destination", this.destination as Serializable)
      }
      result.putString("promoCode", this.promoCode)
      if (Parcelable::class.java.isAssignableFrom(LocationDTO::class.java)) {
        // The nullable cast lets a null location pass through and be stored as null. The type
        // check still runs first, so an unsupported LocationDTO type throws even when location is
        // null.
        result.putParcelable("location", this.location as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(LocationDTO::class.java)) {
        result.putSerializable("location", this.location as Serializable?)
      } else {
        throw UnsupportedOperationException(LocationDTO::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Same nullable handling as location: a null vehicleBase is stored as null under
      // "vehicleBase", and the class check runs regardless of the value.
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
  }

  /**
   * summaryInfo, allowCancelReservation and totalImages are required; only reservationId has a
   * default (-1).
   */
  private data class ActionBasePanelFragmentToFragmentVehicleStatusReport(
    val summaryInfo: SummaryInfo,
    val allowCancelReservation: Boolean,
    val totalImages: Int,
    val reservationId: Long = -1
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_basePanelFragment_to_fragmentVehicleStatusReport

    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(SummaryInfo::class.java)) {
        result.putParcelable("summaryInfo", this.summaryInfo as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SummaryInfo::class.java)) {
        result.putSerializable("summaryInfo", this.summaryInfo as Serializable)
      } else {
        throw UnsupportedOperationException(SummaryInfo::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      // Primitive arguments use the typed put methods directly and need no class check, so they
      // can never cause the exception above.
      result.putBoolean("allowCancelReservation", this.allowCancelReservation)
      result.putInt("totalImages", this.totalImages)
      result.putLong("reservationId", this.reservationId)
      return result
    }
  }

  /**
   * userEmail is a non-null String, so the "userEmail" key always holds a real value.
   */
  private data class ActionBasePanelFragmentToPaymentProfileOverviewFragment(
    val userEmail: String
  ) : NavDirections {
    override fun getActionId(): Int =
        R.id.action_basePanelFragment_to_paymentProfileOverviewFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("userEmail", this.userEmail)
      return result
    }
  }

  /**
   * Unlike the other reservation actions, reservationId has no default here, so every caller must
   * supply one.
   */
  private data class ActionBasePanelFragmentToAfterRentalPictureFragment(
    val reservationId: Long
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_basePanelFragment_to_afterRentalPictureFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Stored under the same "reservationId" key name as the other reservation actions.
      result.putLong("reservationId", this.reservationId)
      return result
    }
  }

  /**
   * Factories without parameters return ActionOnlyNavDirections, whose arguments bundle is empty.
   * The rest wrap their parameters in the matching private data class.
   */
  companion object {
    fun actionBasePanelFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_loginFragment)

    fun actionBasePanelFragmentToNearbyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_nearbyFragment)

    fun actionBasePanelFragmentToDamageListFragment(handler: DamageReportHandler): NavDirections =
        ActionBasePanelFragmentToDamageListFragment(handler)

    fun actionBasePanelFragmentToDamageReportFragment(handler: DamageReportHandler):
        NavDirections = ActionBasePanelFragmentToDamageReportFragment(handler)

    fun actionBasePanelFragmentToQrIntroFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_qrIntroFragment)

    fun actionBasePanelFragmentToQrReaderFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_qrReaderFragment)

    fun actionBasePanelFragmentToIntroFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_introFragment)

    /**
     * Omitting the code yields a bundle whose "promotionCode" is null.
     */
    fun actionBasePanelFragmentToRegistrationPersonalDataFragment(promotionCode: String? = null):
        NavDirections = ActionBasePanelFragmentToRegistrationPersonalDataFragment(promotionCode)

    /**
     * The -1 default here matches the data class default, so both paths produce the same bundle.
     */
    fun actionBasePanelFragmentToReservationConclusionFragment(reservationId: Long = -1):
        NavDirections = ActionBasePanelFragmentToReservationConclusionFragment(reservationId)

    fun actionBasePanelFragmentToRatingFragment(reservationId: Long = -1): NavDirections =
        ActionBasePanelFragmentToRatingFragment(reservationId)

    fun actionBasePanelFragmentToPrivacySettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_privacySettingsFragment)

    fun actionBasePanelFragmentToReservationHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_reservationHistoryFragment)

    /**
     * The point of interest is required; a non-Parcelable, non-Serializable type would only fail
     * later, inside getArguments.
     */
    fun actionBasePanelFragmentToPointOfInterestDetailFragment(pointOfInterest: PointOfInterest):
        NavDirections = ActionBasePanelFragmentToPointOfInterestDetailFragment(pointOfInterest)

    fun actionBasePanelFragmentToFragmentVideoVerification(videoVerificationModel:
        VideoVerificationModel):
        NavDirections = ActionBasePanelFragmentToFragmentVideoVerification(videoVerificationModel)

    /**
     * Every parameter has a default. For example, passing only url = u yields a bundle with url u,
     * destination NONE, and null promoCode, location and vehicleBase.
     */
    fun actionBasePanelFragmentToWebFragment(
      url: String? = null,
      destination: WebFragment.Destination = WebFragment.Destination.NONE,
      promoCode: String? = null,
      location: LocationDTO? = null,
      vehicleBase: VehicleBase? = null
    ): NavDirections = ActionBasePanelFragmentToWebFragment(url, destination, promoCode, location,
        vehicleBase)

    /**
     * Argument order matches the data class, so positional calls map directly; leaving out
     * reservationId gives -1.
     */
    fun actionBasePanelFragmentToFragmentVehicleStatusReport(
      summaryInfo: SummaryInfo,
      allowCancelReservation: Boolean,
      totalImages: Int,
      reservationId: Long = -1
    ): NavDirections = ActionBasePanelFragmentToFragmentVehicleStatusReport(summaryInfo,
        allowCancelReservation, totalImages, reservationId)

    /**
     * Requires a non-null email string.
     */
    fun actionBasePanelFragmentToPaymentProfileOverviewFragment(userEmail: String): NavDirections =
        ActionBasePanelFragmentToPaymentProfileOverviewFragment(userEmail)

    /**
     * The reservation id is required; no -1 fallback applies to this action.
     */
    fun actionBasePanelFragmentToAfterRentalPictureFragment(reservationId: Long): NavDirections =
        ActionBasePanelFragmentToAfterRentalPictureFragment(reservationId)

    /**
     * An argument-free action like login, nearby, QR, intro, privacy and history; it carries only
     * its action id.
     */
    fun actionBasePanelFragmentToSubscriptionOverview(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_subscriptionOverview)
  }
}

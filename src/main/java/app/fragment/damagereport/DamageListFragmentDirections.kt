/*
 * Builds the navigation request from the damage list to the damage report form, carrying the
 * handler object along. The handler is packed into the Bundle only when getArguments is called, so
 * a handler type that is neither Parcelable nor Serializable fails at navigation time rather than
 * at construction.
 */
package app.fragment.damagereport

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.R
import app.handler.DamageReportHandler
import java.io.Serializable

class DamageListFragmentDirections private constructor() {
  private data class ActionDamageListFragmentToDamageReportFragment(val handler: DamageReportHandler) : NavDirections {
    override fun getActionId(): Int = R.id.action_damageListFragment_to_damageReportFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is checked first, so a type implementing both is stored as a Parcelable.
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

  companion object {
    fun actionDamageListFragmentToDamageReportFragment(handler: DamageReportHandler): NavDirections =
        ActionDamageListFragmentToDamageReportFragment(handler)
  }
}

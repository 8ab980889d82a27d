/*
 * Builds the navigation directions from the damage report screen to the damage list screen,
 * carrying a DamageReportHandler under the "handler" key. Callers use the companion factory, which
 * wraps the handler in a private NavDirections. The Bundle is built only when the navigation
 * component asks for the arguments.
 */
package app.fragment.damagereport

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.R
import app.handler.DamageReportHandler
import java.io.Serializable

class DamageReportFragmentDirections private constructor() {
  private data class ActionDamageReportFragmentToDamageListFragment(
    val handler: DamageReportHandler
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_damageReportFragment_to_damageListFragment

    @Suppress("UNCHECKED_CAST")
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Parcelable is checked before Serializable, so a handler that implements both is stored as
      // Parcelable. A handler type that implements neither makes getArguments throw when
      // navigation runs, not when the directions object is created.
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
    fun actionDamageReportFragmentToDamageListFragment(handler: DamageReportHandler):
        NavDirections = ActionDamageReportFragmentToDamageListFragment(handler)
  }
}

/*
 * Supplies the one argument-free navigation action from the card-data registration screen to the
 * success screen, through a factory on the companion.
 */
package app.fragment.registration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import app.R

class RegistrationCardDataFragmentDirections private constructor() {
  companion object {
    fun actionRegistrationCardDataFragmentToRegistrationSuccessfulFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_registrationCardDataFragment_to_registrationSuccessfulFragment)
  }
}

/*
 * Builds the argument-free navigation action from the intro panel to the QR reader.
 */
package app.fragment.qrscanner

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.R

class QrIntroFragmentDirections private constructor() {
  companion object {
    fun actionQrIntroFragmentToQrReaderFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_qrIntroFragment_to_qrReaderFragment)
  }
}

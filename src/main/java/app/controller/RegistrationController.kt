/*
 * Registers a customer in two chained requests. It fetches the language list and picks the entry
 * whose code matches the device's default language. It then creates the customer with that
 * language id, or with null if no entry matches. Results reach the callbacks on the main thread,
 * and each subscription is kept in one CompositeDisposable.
 */
package app.controller

import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.extension.observeOnMain
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Customer
import com.sysarel.fleetapi.model.RegistrationData
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import javax.inject.Inject

class RegistrationController @Inject constructor(private val fleetAPI: FleetAPI) {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    fun submitRegistration(
        email: String,
        password: String,
        promoCode: String? = null,
        locationId: Int? = null,
        handleSuccess: (Customer?) -> Unit = {},
        handleError: (FleetError) -> Unit = {}
    ) {
        // flatMap starts createCustomer only after the languages arrive, so a failed language
        // fetch creates no customer. On a German device locale, Locale.getDefault().language is
        // "de".
        fleetAPI.language.getLanguages().flatMap { languageResponse ->
            var language = languageResponse.data.find { it.code == Locale.getDefault().language }

            fleetAPI.customer.createCustomer(
                RegistrationData(
                    email,
                    password,
                    promoCode,
                    language?.languageId,
                    locationId
                )
            )
        }
            .observeOnMain()
            .toResource {
                it.handleStatus({ customerResponse ->
                    handleSuccess(customerResponse?.data)
                        }, {
                    // A null error is replaced with a bare Any(), so ErrorHandler.handleResponse
                    // never receives null.
                    handleError(ErrorHandler.handleResponse(it ?: Any()))
                })
            }
            .disposeWith(compositeDisposable)
    }

    fun disposeRequests() {
        // clear() disposes pending requests so their callbacks stop firing, but it leaves the
        // container usable for later submissions.
        compositeDisposable.clear()
    }
}

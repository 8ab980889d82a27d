/*
 * Passes customer registration and account deletion requests to CustomerService, returning each
 * Single after subscribeOnIO without changing the response.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.Customer
import com.sysarel.fleetapi.model.RegistrationData
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.service.CustomerService
import io.reactivex.Single
import javax.inject.Inject

class CustomerRepository @Inject constructor(
    private val customerService: CustomerService
) {

    /**
     * The RegistrationData is sent unchanged, and the created Customer comes back inside
     * BaseResponse.
     */
    fun createCustomer(registrationData: RegistrationData): Single<BaseResponse<Customer>> =
        customerService.createCustomer(registrationData)
            .subscribeOnIO()

    /**
     * Takes no id, and the response body is typed Any?, so callers get no typed data back.
     */
    fun requestAccountDeletion(): Single<BaseResponse<Any?>> =
        customerService.requestAccountDeletion()
            .subscribeOnIO()
}

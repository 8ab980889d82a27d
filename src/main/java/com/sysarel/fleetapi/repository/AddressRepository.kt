/*
 * Passes address list, create, update and delete requests to AddressService and hands back the
 * service's Single after subscribeOnIO. Each method is one call with no caching or transformation,
 * so the responses arrive wrapped in BaseResponse just as the service returns them.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.Address
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.service.AddressService
import io.reactivex.Single
import javax.inject.Inject

class AddressRepository @Inject constructor(
    private val addressService: AddressService
) {

    fun getAddresses(): Single<BaseResponse<List<Address>>> =
        addressService.getAddresses()
            .subscribeOnIO()

    fun createAddress(address: Address): Single<BaseResponse<Address>> =
        addressService.createAddress(address)
            .subscribeOnIO()

    /**
     * Nothing as the body type means a successful response carries no usable data.
     */
    fun deleteAddress(addressId: Long): Single<BaseResponse<Nothing>> =
        addressService.deleteAddress(addressId)
            .subscribeOnIO()

    /**
     * addressId selects the record to change, and address carries its new values.
     */
    fun updateAddress(addressId: Long, address: Address): Single<BaseResponse<Address>> =
        addressService.updateAddress(addressId, address)
            .subscribeOnIO()
}

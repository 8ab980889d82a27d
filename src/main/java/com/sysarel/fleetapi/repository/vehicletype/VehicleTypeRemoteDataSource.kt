/*
 * Fetches the vehicle type list from VehicleTypeService and hands the call to the inherited
 * getResult, which turns the outcome into a Resource for VehicleTypeRepository.
 */
package com.sysarel.fleetapi.repository.vehicletype

import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.VehicleType
import com.sysarel.fleetapi.repository.base.BaseRemoteDataSource
import com.sysarel.fleetapi.service.VehicleTypeService

import javax.inject.Inject

class VehicleTypeRemoteDataSource @Inject constructor(private val service: VehicleTypeService) :
    BaseRemoteDataSource() {

    suspend fun getVehicleTypes(): Resource<out List<VehicleType>> {
        return getResult { service.getVehicleTypes() }
    }
}

/*
 * Serves vehicle types as LiveData, backed by VehicleTypeDao and refreshed from the remote data
 * source. The list call passes a local query, a network fetch and a save of the fetched list to
 * performGetOperation, along with the dispatcher to use. The lookup by id reads only the local
 * store.
 */
package com.sysarel.fleetapi.repository.vehicletype

import androidx.lifecycle.LiveData

import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.VehicleType
import com.sysarel.fleetapi.persistence.dao.VehicleTypeDao
import com.sysarel.fleetapi.persistence.performGetOperation
import com.sysarel.fleetapi.repository.base.BaseRepository

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class VehicleTypeRepository @Inject constructor(
    private val remote: VehicleTypeRemoteDataSource,
    private val local: VehicleTypeDao
) : BaseRepository<VehicleType>(remote, local) {

    /**
     * Reassigning this changes the dispatcher passed on later getVehicleTypes calls.
     */
    var dispatcher: CoroutineDispatcher = Dispatchers.IO

    fun getVehicleTypes(): LiveData<Resource<List<VehicleType>>> = performGetOperation(
        databaseQuery = { local.getAll() },
        networkCall = { remote.getVehicleTypes() },
        saveCallResult = { local.save(it) },
        dispatcher = dispatcher
    )

    /**
     * Reads only the local table and starts no network fetch, so a type that was never saved
     * locally is not loaded here.
     */
    fun getVehicleTypeById(vehicleTypeId: Long): LiveData<VehicleType> = local.getById(vehicleTypeId)
}

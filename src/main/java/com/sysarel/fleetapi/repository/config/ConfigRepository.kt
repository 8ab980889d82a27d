/*
 * Exposes the fleet configuration as LiveData, passing performGetOperation a local ConfigDao
 * query, the remote fetch and a save step.
 */
package com.sysarel.fleetapi.repository.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.config.FleetConfig
import com.sysarel.fleetapi.persistence.performGetOperation
import com.sysarel.fleetapi.persistence.dao.ConfigDao
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ConfigRepository @Inject constructor(
    private val remote: ConfigRemoteDataSource,
    private val local: ConfigDao
) {

    /**
     * Read when getConfig is called, so a replacement must be set beforehand.
     */
    var dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * The local query maps the stored rows to the first one, or null when none exist.
     */
    fun getConfig(): LiveData<Resource<FleetConfig?>> = performGetOperation(
        databaseQuery = { local.getAll().map { it.firstOrNull() } },
        networkCall = { remote.getConfig() },
        saveCallResult = { local.save(it.data) },
        dispatcher = dispatcher
    )
}

/*
 * Fetches the fleet configuration through the injected ConfigService, using the base class's
 * mapping of responses to Resource.
 */
package com.sysarel.fleetapi.repository.config

import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.model.config.FleetConfig
import com.sysarel.fleetapi.repository.base.BaseRemoteDataSource
import com.sysarel.fleetapi.service.ConfigService
import javax.inject.Inject

class ConfigRemoteDataSource @Inject constructor(
    private val service: ConfigService
) : BaseRemoteDataSource() {

    /**
     * Success only for a successful response with a body; otherwise an error holding the HTTP code
     * and message.
     */
    suspend fun getConfig(): Resource<BaseResponse<FleetConfig>> = getResult { service.getConfig() }
}

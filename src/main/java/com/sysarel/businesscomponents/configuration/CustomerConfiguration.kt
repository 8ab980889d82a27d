/*
 * Holds the fleet configuration. It starts from a supplied default and replaces it with one
 * fetched from the fleet API when that request returns a successful, non-null config.
 */
package com.sysarel.businesscomponents.configuration

import com.sysarel.businesscomponents.extension.toSingle
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.config.FleetConfig

class CustomerConfiguration(private val fleetAPI: FleetAPI, defaultConfig: FleetConfig) {

    /**
     * Only fetchRemoteConfig writes this, so the default stays until a fetch succeeds.
     */
    var remoteConfig: FleetConfig = defaultConfig
        private set

    fun fetchRemoteConfig(
        failureListener: (Exception) -> Unit,
        successListener: (FleetConfig) -> Unit
    ) {
        // Errors from the request reach failureListener wrapped in a new Exception.
        fleetAPI.config.getConfig().toSingle(false).doOnError {
            failureListener(Exception(it))
        }.toResource {
            // When the response data or the config is null, nothing is stored and successListener
            // is not called.
            it.data?.handleStatus(onSuccess = {
                it?.let {
                    remoteConfig = it
                    successListener(remoteConfig)
                }

            })
        }
    }
}

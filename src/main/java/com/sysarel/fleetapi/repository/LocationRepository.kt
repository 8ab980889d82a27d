/*
 * Passes location requests to LocationService and returns the Single after subscribeOnIO.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.Location
import com.sysarel.fleetapi.service.LocationService
import io.reactivex.Single
import javax.inject.Inject

class LocationRepository @Inject constructor(
    private val service: LocationService
) {
    /**
     * The result is a plain list, not wrapped in BaseResponse.
     */
    fun getLocations(): Single<List<Location>> = service.getLocations()
        .subscribeOnIO()

}

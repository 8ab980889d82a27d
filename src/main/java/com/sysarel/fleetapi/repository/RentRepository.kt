/*
 * Passes RentService's addon-type request through subscribeOnIO and returns it unchanged.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.service.RentService
import javax.inject.Inject

class RentRepository @Inject constructor(
    private val service: RentService
) {
    fun getAddonTypes() = service.getAddonTypes().subscribeOnIO()
}

/*
 * Exposes both territory lists from TerritoryService, the general one and the incentive one, each
 * passed through subscribeOnIO unchanged.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.service.TerritoryService
import javax.inject.Inject

class TerritoryRepository @Inject constructor(private val service: TerritoryService) {

    fun getTerritories() = service.getTerritories().subscribeOnIO()
    fun getIncentiveTerritories() = service.getIncentiveTerritories().subscribeOnIO()
}

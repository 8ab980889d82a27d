/*
 * Exposes the points-of-interest request from PointsOfInterestService as a stream passed through
 * subscribeOnIO, leaving the data unchanged.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.service.PointsOfInterestService
import javax.inject.Inject

class PointsOfInterestRepository @Inject constructor(private val service: PointsOfInterestService) {

    fun getPointsOfInterest() = service.getPointsOfInterest().subscribeOnIO()
}

/*
 * Sends acceptance of a terms version at a location through TermsService and returns the stream
 * with subscribeOnIO applied.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.service.TermsService
import javax.inject.Inject

class TermsRepository @Inject constructor(
    private val service: TermsService
) {
    fun acceptTerms(versionId: Long, locationId: Long) =
        service.acceptTerms(versionId, locationId).subscribeOnIO()
}

/*
 * Forwards a PromotionCodeRequest to PromotionCodeService for validation and returns the service's
 * stream, unchanged, with subscribeOnIO applied.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.service.PromotionCodeService
import javax.inject.Inject

class PromotionCodeRepository @Inject constructor(
    private val service: PromotionCodeService
) {
    fun validate(promotionCodeRequest: PromotionCodeRequest) =
        service.validate(promotionCodeRequest).subscribeOnIO()
}

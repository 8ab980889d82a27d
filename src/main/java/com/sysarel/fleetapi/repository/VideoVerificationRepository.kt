/*
 * Uploads VerificationData through VideoVerificationService and returns the service's stream with
 * subscribeOnIO applied, without changing the request or the result.
 */
package com.sysarel.fleetapi.repository

import com.sysarel.fleetapi.extension.subscribeOnIO
import com.sysarel.fleetapi.model.VerificationData
import com.sysarel.fleetapi.service.VideoVerificationService
import javax.inject.Inject

class VideoVerificationRepository @Inject constructor(
    private val videoVerificationService: VideoVerificationService
) {
    fun uploadVerificationData(verificationData: VerificationData) =
        videoVerificationService.uploadVerificationData(verificationData).subscribeOnIO()
}

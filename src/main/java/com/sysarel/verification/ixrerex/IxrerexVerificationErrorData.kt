package com.sysarel.verification.ixrerex

import com.sysarel.verification.base.VerificationErrorData

/**
 *
 * Contains information about an error in the face capture process.
 *
 * @param errorCode The possible additional error code from the ixrerex SDK.
 * @param retryPossible Whether a automatic retry is possible, based on the ixrerex SDKs error data.
 * @param errorMessage An error message to present to the user on why the face capture failed.
 */
data class IxrerexVerificationErrorData(
    val errorCode: String? = null,
    val retryPossible: Boolean? = null,
    override val errorMessage: String,
) : VerificationErrorData(errorMessage)

package com.sysarel.verification.ixrerex

import com.sysarel.verification.base.VerificationErrorData

/**
 *
 * Contains information about an error in the face capture process.
 *
 * @param code The possible additional error code from the ixrerex SDK.
 * @param isRetryPossible Whether a automatic retry is possible, based on the ixrerex SDKs error data.
 * @param reason An error message to present to the user on why the face capture failed.
 */
data class IxrerexVerificationErrorData(
    val code: String? = null,
    val isRetryPossible: Boolean? = null,
    val reason: String,
) : VerificationErrorData(reason)

/*
 * Contract for a verification provider: initiate sets it up for a user and reports an error or
 * null, and executeVerification runs one check on provider-typed data.
 */
package com.sysarel.verification.base

interface Verification<VerificationDataType : VerificationData> {


    fun initiate(
        verificationType: VerificationType = VerificationType.ID_VERIFICATION,
        userReference: String,
        initializedCallback: (VerificationErrorData?) -> Unit = {}
    )

    fun executeVerification(
        verificationData: VerificationDataType,
        successCallback: () -> Unit = {  },
        failureCallback: (VerificationErrorData) -> Unit = {},
    )

    enum class VerificationType {
        ID_VERIFICATION
    }
}

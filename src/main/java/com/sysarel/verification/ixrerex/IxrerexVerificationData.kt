/*
 * Holds the SDK activity's returned Intent and result code for executeVerification.
 */
package com.sysarel.verification.ixrerex

import android.content.Intent
import com.sysarel.verification.base.VerificationData

data class IxrerexVerificationData(
    val intentData: Intent,
    val resultCode: Int
) : VerificationData

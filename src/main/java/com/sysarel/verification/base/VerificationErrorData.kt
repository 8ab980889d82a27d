/*
 * Abstract base for callback errors, whose message field skips Java serialization.
 */
package com.sysarel.verification.base

abstract class VerificationErrorData(
    @Transient
    open val errorMessage: String
)

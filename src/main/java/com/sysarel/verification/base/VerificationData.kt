/*
 * Empty marker type bounding the data each Verification implementation accepts.
 */
package com.sysarel.verification.base

interface VerificationData

// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv.custom;

public enum NetverifyCancelReason {
    ERROR_GENERIC,
    USER_BACK,
    USER_CANCEL
}

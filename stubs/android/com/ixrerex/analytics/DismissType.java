// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.analytics;

public enum DismissType {
    ABORTED
}

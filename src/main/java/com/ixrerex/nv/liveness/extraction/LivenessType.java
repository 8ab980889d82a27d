package com.ixrerex.nv.liveness.extraction;

/**
 * Lists the liveness check types: JALLELOR, ZOOM, and MANUAL.
 */
public enum LivenessType {
    JALLELOR,
    ZOOM,
    MANUAL
}

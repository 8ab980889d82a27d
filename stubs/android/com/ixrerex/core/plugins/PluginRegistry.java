// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.core.plugins;

public final class PluginRegistry {
    private PluginRegistry() {
    }

    public enum PluginMode {
        FACE_ZOOM,
        FACE_JALLELOR
    }
}

// Stand-in for the identity-verification SDK's string obfuscation (com.ixrerex), which is not served here: it decodes
// nothing and holds no decoder; every hidden string comes back empty.
package com.ixrerex.commons.obfuscate;

public final class StringObfuscater {
    private StringObfuscater() {
    }

    public static String format(byte[] data, long key) {
        return "";
    }
}

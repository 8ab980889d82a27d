// Replacement for a helper of the identity-verification SDK (com.ixrerex), which is not served here: does the real work,
// called members only.
package com.ixrerex.core.util;

public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    public static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

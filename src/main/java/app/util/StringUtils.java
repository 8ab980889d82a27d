/*
 * Whitespace-only strings count as non-empty in this null-safe check.
 */
package app.util;

public class StringUtils {
    public static boolean isNullOrEmpty(String string) {
        return string == null || string.isEmpty();
    }
}

// Replacement for a helper of the identity-verification SDK (com.ixrerex), which is not served here: reads and deletes
// files; the session key is accepted and not used, files are stored as they are.
package com.ixrerex.commons.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtil {
    private FileUtil() {
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static byte[] readFile(String path, byte[] sessionKey) throws IOException {
        File file = new File(path);
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        }
        return data;
    }
}

// Stand-in for the identity-verification SDK's debug dumps (com.ixrerex.nv), which is not served here: logs what would
// be dumped and writes no files; called members only.
package com.ixrerex.nv.utils;

import android.graphics.Bitmap;

import com.ixrerex.commons.log.Log;

public final class NetverifyLogUtils {
    private NetverifyLogUtils() {
    }

    public static void dumpImageInSubfolder(Bitmap image, String folder, Bitmap.CompressFormat format, int quality, String name) {
        Log.d(folder, "image " + name);
    }

    public static void dumpDataInSubfolder(byte[] data, String folder, String name) {
        Log.d(folder, "data " + name + " (" + (data != null ? data.length : 0) + " bytes)");
    }
}

// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.core.environment;

import android.content.Context;

import java.io.File;

public class Environment {

    /** The SDK's private folder in the app's files directory, created on first use. */
    public static File getDataDirectory(Context context) {
        File dir = new File(context.getFilesDir(), "ixrerex");
        dir.mkdirs();
        return dir;
    }
}

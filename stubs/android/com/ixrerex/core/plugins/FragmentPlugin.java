// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.core.plugins;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public interface FragmentPlugin {
    Fragment getFragment(Bundle bundle);

    void preload(Context context);
}

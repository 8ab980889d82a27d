// Stand-in for part of the identity-verification SDK's face scan (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv.zoom.view.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class NVZoomFragment extends Fragment {
    public static NVZoomFragment newInstance(Bundle arguments) {
        NVZoomFragment fragment = new NVZoomFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}

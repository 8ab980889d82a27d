// Stand-in for part of the identity-verification SDK's face scan (com.ixrerex), which is not served here: called members only.
package com.ixrerex.face.view.fragment;

import androidx.fragment.app.Fragment;

public class ZoomFragment extends Fragment {
    /** Placeholder outline (a plain phone-shaped rectangle) in SVG path syntax. */
    public static final String[] SVG_LIVENESS_ROTATE_IMAGE = {"M4,1 H20 V23 H4 Z"};
}

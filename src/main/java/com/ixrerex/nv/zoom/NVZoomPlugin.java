/*
 * Plugs the face step into the host's fragment plugin mechanism: getFragment builds an
 * NVZoomFragment from the given bundle, and preload forwards the context to ZoomPresenter.preload.
 */
package com.ixrerex.nv.zoom;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.ixrerex.core.plugins.FragmentPlugin;
import com.ixrerex.nv.zoom.view.fragment.NVZoomFragment;
import com.ixrerex.face.presentation.ZoomPresenter;

public class NVZoomPlugin implements FragmentPlugin {

    @Override
    public Fragment getFragment(Bundle bundle) {
        return NVZoomFragment.newInstance(bundle);
    }

    @Override
    public void preload(Context context) {
        ZoomPresenter.preload(context);
    }

}

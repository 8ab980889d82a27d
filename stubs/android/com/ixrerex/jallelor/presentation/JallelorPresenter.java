// Stand-in for the face-scan presenter of the identity-verification SDK (com.ixrerex), which is not served here: it
// tracks its help state and reads the theme's customisation colours, and scans nothing; called members only.
package com.ixrerex.jallelor.presentation;

import android.content.Context;
import android.util.TypedValue;

import com.ixrerex.core.mvp.presenter.Presenter;
import com.ixrerex.jallelor.R;
import com.ixrerex.jallelor.view.interactors.JallelorView;

import java.util.HashMap;

public class JallelorPresenter extends Presenter<JallelorView> {

    public enum State {
        UPFRONT_HELP,
        SCANNING,
        RETRY_HELP
    }

    private State state = State.UPFRONT_HELP;

    public State getState() {
        return state;
    }

    public boolean isGpa() {
        return false;
    }

    /** The theme's help colours, by attribute; attributes the theme does not set are left out. */
    public HashMap<Integer, Integer> getCustomizations(Context context) {
        HashMap<Integer, Integer> customizations = new HashMap<>();
        int[] attrs = {R.attr.jallelor_helpImage, R.attr.jallelor_helpBackground};
        for (int attr : attrs) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(attr, value, true)) {
                customizations.put(attr, value.data);
            }
        }
        return customizations;
    }

    public void start() {
        state = State.SCANNING;
    }

    public void startJallelor() {
        state = State.SCANNING;
    }

    public void retry() {
        state = State.SCANNING;
    }

    @Override
    protected void onCreate() {
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop() {
    }
}

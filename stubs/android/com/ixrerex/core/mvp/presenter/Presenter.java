// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.core.mvp.presenter;

import com.ixrerex.sdk.view.InteractibleView;

public abstract class Presenter<V extends InteractibleView> {
    protected final RestartCondition restartCondition = new RestartCondition();
    private V view;
    private boolean created;
    private boolean active;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean hasView() {
        return view != null && view.getContext() != null;
    }

    /** Creates the presenter on its first activation, then starts it. */
    public void activate() {
        if (!created) {
            created = true;
            onCreate();
        }
        if (!active) {
            active = true;
            onStart();
        }
    }

    public void deactivate() {
        if (active) {
            active = false;
            onStop();
        }
    }

    protected abstract void onCreate();

    protected abstract void onStart();

    protected abstract void onStop();
}

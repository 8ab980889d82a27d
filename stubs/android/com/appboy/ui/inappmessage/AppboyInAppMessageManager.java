// Stand-in for the Braze (Appboy) SDK's in-app message manager, which is not served here: records
// the activity it is registered with; no messages are shown. Only the members this project calls.
package com.appboy.ui.inappmessage;

import android.app.Activity;

public class AppboyInAppMessageManager {

    private static final AppboyInAppMessageManager INSTANCE = new AppboyInAppMessageManager();

    private Activity activity;
    private boolean subscribed;

    public static AppboyInAppMessageManager getInstance() {
        return INSTANCE;
    }

    public void registerInAppMessageManager(Activity activity) {
        this.activity = activity;
    }

    public void unregisterInAppMessageManager(Activity activity) {
        if (this.activity == activity) this.activity = null;
        subscribed = false;
    }

    public void ensureSubscribedToInAppMessageEvents(Activity activity) {
        subscribed = true;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}

// Stand-in for the Braze (Appboy) SDK's activity lifecycle listener, which is not served here:
// records the activity currently in front; only the members this project calls.
package com.appboy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Only tracks the resumed activity. Both flags are stored but unused, so unlike Braze it opens no
 * sessions and registers no in-app message manager.
 */
public class AppboyLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {

    private final boolean sessionHandlingEnabled;
    private final boolean inAppMessagingRegistrationEnabled;
    private Activity resumedActivity;

    public AppboyLifecycleCallbackListener(boolean sessionHandlingEnabled, boolean inAppMessagingRegistrationEnabled) {
        this.sessionHandlingEnabled = sessionHandlingEnabled;
        this.inAppMessagingRegistrationEnabled = inAppMessagingRegistrationEnabled;
    }

    public Activity getResumedActivity() {
        return resumedActivity;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { resumedActivity = activity; }
    @Override public void onActivityPaused(Activity activity) {
        if (resumedActivity == activity) resumedActivity = null;
    }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}

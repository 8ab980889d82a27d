/*
 * Holds the app's current activity through a weak reference, so holding it here does not keep the
 * activity alive; getCurrentActivity returns null until an activity has been set and after the
 * referenced activity has been collected.
 */
package app;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public class ActivityAccessor {

    public Integer vehicleId;

    /**
     * Null until setCurrentActivity is first called.
     */
    private WeakReference<AppCompatActivity> currentActivity;

    void setCurrentActivity(AppCompatActivity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public AppCompatActivity getCurrentActivity() {
        if (currentActivity != null) {
            return currentActivity.get();
        }
        return null;
    }
}

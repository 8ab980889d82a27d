// Stand-in for the OneSignal push SDK, which is not served here: a push service with no backend in
// this build. It records what it is told (init options, subscription, tags) and lets the code run;
// only the members this project calls.
package com.onesignal;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    private static boolean initialized;
    private static OSInFocusDisplayOption inFocusDisplayOption;
    private static boolean unsubscribeWhenNotificationsAreDisabled;
    private static boolean subscribed = true;
    private static final Map<String, String> tags = new LinkedHashMap<>();

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setSubscription(boolean enable) {
        subscribed = enable;
    }

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }

    public static void deleteTag(String key) {
        tags.remove(key);
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static OSInFocusDisplayOption getInFocusDisplayOption() {
        return inFocusDisplayOption;
    }

    public static boolean isSubscribed() {
        return subscribed;
    }

    public static Map<String, String> getTags() {
        return Collections.unmodifiableMap(tags);
    }

    public static class Builder {
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribeWhenDisabled;

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribeWhenDisabled = set;
            return this;
        }

        /**
         * Only stores the options and sets the flag; OneSignal's init also registers the device
         * with its push service.
         */
        public void init() {
            inFocusDisplayOption = displayOption;
            unsubscribeWhenNotificationsAreDisabled = unsubscribeWhenDisabled;
            initialized = true;
        }
    }
}

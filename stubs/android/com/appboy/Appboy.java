// Stand-in for the Braze (Appboy) SDK, which is not served here: an analytics/push service with no
// backend in this build. It records what it is told (configuration, user, events, push token) and
// lets the code run; only the members this project calls.
package com.appboy;

import android.content.Context;

import com.appboy.configuration.AppboyConfig;
import com.appboy.models.outgoing.AppboyProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Appboy {

    private static AppboyConfig config;
    private static Appboy instance;

    private AppboyUser currentUser;
    private String pushToken;
    private final List<String> loggedEvents = new ArrayList<>();
    private final List<AppboyProperties> loggedProperties = new ArrayList<>();

    public static synchronized boolean configure(Context context, AppboyConfig appboyConfig) {
        config = appboyConfig;
        return true;
    }

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) instance = new Appboy();
        return instance;
    }

    public static AppboyConfig getConfig() {
        return config;
    }

    public void changeUser(String userId) {
        if (currentUser == null || !userId.equals(currentUser.getUserId())) {
            currentUser = new AppboyUser(userId);
        }
    }

    /**
     * Null until changeUser is called; Braze starts with an anonymous user.
     */
    public AppboyUser getCurrentUser() {
        return currentUser;
    }

    public void logCustomEvent(String eventName, AppboyProperties properties) {
        loggedEvents.add(eventName);
        loggedProperties.add(properties);
    }

    /**
     * Not a Braze member.
     */
    public List<String> getLoggedEvents() {
        return Collections.unmodifiableList(loggedEvents);
    }

    public List<AppboyProperties> getLoggedProperties() {
        return Collections.unmodifiableList(loggedProperties);
    }

    public void registerAppboyPushMessages(String registrationId) {
        pushToken = registrationId;
    }

    public String getPushToken() {
        return pushToken;
    }
}

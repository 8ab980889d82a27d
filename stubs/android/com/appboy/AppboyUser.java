// Stand-in for the Braze (Appboy) SDK's user, which is not served here: records the push
// subscription it is given; only the members this project calls.
package com.appboy;

import com.appboy.enums.NotificationSubscriptionType;

public class AppboyUser {

    private final String userId;
    private NotificationSubscriptionType pushSubscription;

    AppboyUser(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean setPushNotificationSubscriptionType(NotificationSubscriptionType type) {
        pushSubscription = type;
        return true;
    }

    public NotificationSubscriptionType getPushNotificationSubscriptionType() {
        return pushSubscription;
    }
}

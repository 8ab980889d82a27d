// Stand-in for the Braze (Appboy) SDK's push subscription states, which is not served here.
package com.appboy.enums;

public enum NotificationSubscriptionType {
    /**
     * Braze also has OPTED_IN.
     */
    SUBSCRIBED, UNSUBSCRIBED
}

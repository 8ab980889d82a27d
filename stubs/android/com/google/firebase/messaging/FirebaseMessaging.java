// Stand-in for Firebase Cloud Messaging, which is not served here: there is no Firebase backend in
// this build, so the push token is an id made once per process on this device. Only the members
// this project calls.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * New per process, unlike Firebase's lasting token.
     */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}

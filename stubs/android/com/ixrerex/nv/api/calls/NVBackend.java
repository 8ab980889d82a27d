// Stand-in for the identity-verification SDK's Netverify backend client (com.ixrerex.nv), which is not served here:
// records registrations and upload requests and sends nothing; called members only.
package com.ixrerex.nv.api.calls;

import android.content.Context;

import com.ixrerex.core.mvp.model.Subscriber;
import com.ixrerex.nv.models.NVScanPartModel;
import com.ixrerex.sdk.models.CredentialsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NVBackend {
    private static final Map<Class<?>, List<Subscriber<?>>> subscribers = new HashMap<>();
    private static final List<NVScanPartModel> pendingParts = new ArrayList<>();
    private static boolean finalizeRequested;

    private NVBackend() {
    }

    public static synchronized void registerForUpdates(Context context, Class<?> call, Subscriber<?> subscriber) {
        List<Subscriber<?>> list = subscribers.get(call);
        if (list == null) {
            list = new ArrayList<>();
            subscribers.put(call, list);
        }
        list.add(subscriber);
    }

    public static synchronized void unregisterFromUpdates(Class<?> call, Subscriber<?> subscriber) {
        List<Subscriber<?>> list = subscribers.get(call);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    public static void forceRetry() {
    }

    public static synchronized void addPartSync(Context context, CredentialsModel credentials, NVScanPartModel part, Subscriber<String> subscriber, byte[] imageData) {
        pendingParts.add(part);
    }

    public static synchronized void cancelAddPartSync() {
        pendingParts.clear();
    }

    public static synchronized void finalizeCall(Context context, CredentialsModel credentials, Subscriber<String> subscriber) {
        finalizeRequested = true;
    }
}

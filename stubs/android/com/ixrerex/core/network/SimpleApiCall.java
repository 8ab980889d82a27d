// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.core.network;

import android.content.Context;

import com.ixrerex.core.mvp.model.Subscriber;

public abstract class SimpleApiCall<T> extends ApiCall<T> {
    public SimpleApiCall(Context context, DynamicProvider provider, Subscriber<T> subscriber) {
        super(context, provider, subscriber);
    }
}

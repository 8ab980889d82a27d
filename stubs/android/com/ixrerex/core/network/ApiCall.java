// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.core.network;

import android.content.Context;

import com.ixrerex.core.mvp.model.Subscriber;

public abstract class ApiCall<T> {
    protected static final String TAG = "ApiCall";

    /** Supplies the endpoint and credentials of the verification backend. */
    public interface DynamicProvider {
    }

    protected final Context context;
    protected final DynamicProvider provider;
    protected final Subscriber<T> subscriber;
    private int timeout;
    private String endpoint;
    private String userAgent;

    public ApiCall(Context context, DynamicProvider provider, Subscriber<T> subscriber) {
        this.context = context;
        this.provider = provider;
        this.subscriber = subscriber;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void configure(String endpoint, String userAgent) {
        this.endpoint = endpoint;
        this.userAgent = userAgent;
    }

    protected abstract String getUri();

    protected abstract String getRequest();

    protected abstract String getMethod();

    protected abstract T parseResponse(String response);

    protected abstract int networkErrorMock();

    protected abstract void responseReceived(int statusCode, long duration);
}

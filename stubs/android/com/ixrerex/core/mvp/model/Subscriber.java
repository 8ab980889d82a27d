// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.core.mvp.model;

public interface Subscriber<T> {
    void onResult(T result);

    void onError(Throwable error);
}

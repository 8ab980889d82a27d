// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.sdk.view;

import android.content.Context;
import android.content.Intent;

public interface InteractibleView {
    Context getContext();

    void onError(Throwable throwable);

    void shutdown(Intent data);
}

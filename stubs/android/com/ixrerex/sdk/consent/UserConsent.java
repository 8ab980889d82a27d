// Stand-in for the identity-verification SDK's user consent (com.ixrerex), which is not served here: no consent text is
// configured, and opening the consent page only records the request; called members only.
package com.ixrerex.sdk.consent;

import android.content.Context;
import android.text.Spanned;

import com.ixrerex.sdk.provider.ConsentProvider;

public final class UserConsent {
    private static ConsentProvider lastOpened;

    private UserConsent() {
    }

    /** Null: the stand-in has no consent text to show. */
    public static Spanned getText(Context context, ConsentProvider provider) {
        return null;
    }

    public static void openConsentUrl(Context context, ConsentProvider provider) {
        lastOpened = provider;
    }
}

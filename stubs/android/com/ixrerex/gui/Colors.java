// Replacement for a helper of the identity-verification SDK (com.ixrerex), which is not served here: does the real work,
// called members only.
package com.ixrerex.gui;

import android.graphics.Color;

public final class Colors {
    private Colors() {
    }

    /** Opaque colour of overlay drawn with its alpha over base, e.g. 50% black over white gives mid grey. */
    public static int getSolidColor(int base, int overlay) {
        float alpha = Color.alpha(overlay) / 255f;
        return Color.rgb(
                Math.round(Color.red(overlay) * alpha + Color.red(base) * (1 - alpha)),
                Math.round(Color.green(overlay) * alpha + Color.green(base) * (1 - alpha)),
                Math.round(Color.blue(overlay) * alpha + Color.blue(base) * (1 - alpha)));
    }
}

// Replacement for a helper of the identity-verification SDK (com.ixrerex), which is not served here: does the real work,
// called members only.
package com.ixrerex.commons.camera;

public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

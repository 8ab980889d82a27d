// Stand-in for the face-scan SDK's GL texture (com.jallelor.sdk), which is not served here: a renderer stand-in that
// records its size, unit and binding; called members only.
package com.jallelor.sdk.gl.filter;

public class Texture2D {
    private static int nextId = 1;

    private final int width;
    private final int height;
    private final int unit;
    private final int textureId;
    private boolean bound;

    public Texture2D(int width, int height, int unit) {
        this.width = width;
        this.height = height;
        this.unit = unit;
        this.textureId = nextId++;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTextureId() {
        return textureId;
    }

    public void bindFramebuffer() {
        bound = true;
    }

    public void unbindFramebuffer() {
        bound = false;
    }
}

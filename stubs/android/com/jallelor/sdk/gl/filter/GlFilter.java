// Stand-in for the face-scan SDK's GL filter base (com.jallelor.sdk), which is not served here: a renderer stand-in that
// records what it is told and draws nothing; called members only.
package com.jallelor.sdk.gl.filter;

public abstract class GlFilter {
    private static int surfaceWidth;
    private static int surfaceHeight;

    protected final float[] vertices;
    private int program;
    private int[] textures = new int[0];

    public GlFilter(float[] vertices) {
        this.vertices = vertices;
    }

    public static int getSurfaceWidth() {
        return surfaceWidth;
    }

    public static int getSurfaceHeight() {
        return surfaceHeight;
    }

    public abstract void apply(int texture, int width, int height);

    protected void setupDraw(int program, int[] screenSize, int[] textures, int[][] textureSizes) {
        this.program = program;
        this.textures = textures;
    }
}

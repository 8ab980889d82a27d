package com.jallelor.sdk.graphics.jallelor.filter;

import android.opengl.GLES20;

import com.jallelor.sdk.gl.filter.GlFilter;
import com.jallelor.sdk.gl.filter.Texture2D;

import java.util.ArrayList;

/**
 * Multi-pass filter that renders through two ping-pong textures; the last pass draws into the
 * currently bound framebuffer.
 */
public class BlurFilter extends GlFilter {

  private ArrayList<Layer> passes = new ArrayList<>();

  // ping pong textures for multi pass filter
  private Texture2D textureA, textureB;

  public BlurFilter(float[] vertices) {
    super(vertices);
  }

  /**
   * Textures are recreated only when the frame size changes, so repeated calls at one size reuse
   * the same pair.
   */
  private void ensureTextures(int width, int height) {
    if (textureA == null || textureA.getHeight() != height || textureA.getWidth() != width) {
      textureA = new Texture2D(width, height, GLES20.GL_TEXTURE4);
    }
    if (textureB == null || textureB.getHeight() != height || textureB.getWidth() != width) {
      textureB = new Texture2D(width, height, GLES20.GL_TEXTURE5);
    }
  }

  public void addPass(Layer layer) {
    passes.add(layer);
  }

  @Override
  public void apply(int texture, int width, int height) {

    ensureTextures(width, height);

    Texture2D in = null;
    Texture2D out = null;

    // Pass 0 reads the caller's texture and writes A; later passes alternate, reading the texture
    // the previous pass wrote. For three passes: input to A, A to B, then B to screen.
    for (int i = 0; i < passes.size(); i++) {
      int textureName;
      if (i == 0) {
        out = textureA;
        textureName = texture;
      } else if (out == textureA) {
        in = textureA;
        out = textureB;
        textureName = in.getTextureId();
      } else {
        in = textureB;
        out = textureA;
        textureName = in.getTextureId();
      }

      Layer pass = passes.get(i);
      // The last pass never writes a ping-pong texture, so with a single pass only the caller's
      // texture is sampled. With no passes nothing is drawn.
      if (i == passes.size() - 1) {
        // last pass - draw into the currently bound framebuffer
        drawLast(pass, width, height, textureName);
        break;
      } else if (!pass.usesOriginalInput()) {
        // sample only the previous pass output
        drawIntermediate(pass, width, height, textureName, out);
      } else {
        // sample the previous pass output and the original input texture
        drawBlended(pass, width, height, textureName, texture, out);
      }
    }
  }

  private void drawIntermediate(Layer pass, int width, int height, int textureName,
      Texture2D out) {
    setupDraw(pass.getProgram(), // the program of this pass
        new int[] { width, height }, // screen size
        new int[] { textureName }, // the input texture
        new int[][] {
            { width, height }, // texture sizes
            { width, height }
        });
    pass.applyParameters();
    out.bindFramebuffer();
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    // The clear after unbinding acts on whatever framebuffer is bound again, not on the pass
    // output.
    out.unbindFramebuffer();
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
  }

  private void drawBlended(Layer pass, int width, int height, int textureName,
      int inputBufferName, Texture2D out) {
    setupDraw(pass.getProgram(),
        new int[] { width, height }, // screen size
        new int[] { textureName, inputBufferName }, // input texture and buffer
        new int[][] {
            { width, height }, // texture sizes
            { width, height }
        });
    pass.applyParameters();
    out.bindFramebuffer();
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    out.unbindFramebuffer();
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
  }

  private void drawLast(Layer pass, int width, int height, int textureName) {
    // no intermediate texture is bound for the last pass
    setupDraw(pass.getProgram(), // the program of this pass
        new int[] { width, height }, // screen size
        new int[] { textureName }, // the input texture
        new int[][] {
            { width, height }, // texture sizes
            { width, height }
        });
    pass.applyParameters();
    // No clear here, so the last pass draws over the current contents of the bound framebuffer.
    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
  }
}

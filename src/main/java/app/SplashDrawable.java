/*
 * Draws the launch background resource across the full canvas width, widening its vertical bounds
 * by a margin worked out from the canvas size. The Context comes from the application component in
 * the constructor.
 */
package app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import app.injection.ApplicationModule;

import javax.inject.Inject;

public class SplashDrawable extends Drawable {

  @Inject protected Context context;

  public SplashDrawable() {
    ApplicationModule.getComponent().inject(this);
  }

  @Override
  public void draw(Canvas canvas) {
    Drawable splashBitmap = context.getResources().getDrawable(R.drawable.background_launch);
    // For a 1000×1600 canvas the margin is (2000−1600)/2 = 200, so the image spans −200 to 1800,
    // giving a height always twice the width.
    final int margin = (canvas.getWidth() * 2 - canvas.getHeight()) / 2;
    splashBitmap.setBounds(0, -margin, canvas.getWidth(), canvas.getHeight() + margin);
    splashBitmap.draw(canvas);
  }

  @Override
  public void setAlpha(int alpha) {

  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {

  }

  @Override
  public int getOpacity() {
    // Always reports opaque, and setAlpha and setColorFilter ignore their arguments.
    return PixelFormat.OPAQUE;
  }

}

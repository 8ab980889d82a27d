package com.jallelor.sdk.graphics.preview;

import android.graphics.Rect;

import com.jallelor.sdk.cameray.Resolution;
import com.jallelor.sdk.gl.filter.GlFilter;

public class PreviewScaler {
    private int getViewHeight(){
        return GlFilter.getSurfaceHeight();
    }

    private int getViewWidth(){
        return GlFilter.getSurfaceWidth();
    }

    // scaling of the texture
    private float fitScale = 1.0f;
    private float scale = 1.0f;

    /**
     * The current scale of the texture. Starts at 1.
     */
    public float getScale() {
        return scale;
    }

    private float offsetY = 0.5f;
    private float offsetX = 0.5f;

    /**
     * The base scale computed from the face bounds. It's initialised to 1.
     */
    public float getFitScale() {
        return fitScale;
    }

    public float getOffsetY() {
        return offsetY;
    }

    /**
     * Sets the base scale from the height of the face rectangle and computes the texture sampling
     * offsets. The offsets depend on whether the face rectangle touches the edges of the image and
     * on how the aspect ratio of the view compares to the aspect ratio of the frame.
     */
    public void computeOffsets(Rect faceRect, Resolution imageSize) {
        // Base scale is image height over face height, so a 480-pixel frame with a 240-pixel face
        // gives 2. A zero-height face rectangle makes this infinite in float arithmetic rather
        // than throwing.
        setBaseScale((float) imageSize.getHeight() / faceRect.height());
        float frameRatio = (float) imageSize.getWidth() / imageSize.getHeight();
        // View size comes from the GL surface, so it must be set before this runs; a zero surface
        // height gives an infinite or NaN ratio.
        float viewRatio = (float) getViewWidth() / getViewHeight();
        float edgeOffset = 0.0f;
        float offsetX = 0.5f;
        float offsetY;
        // View narrower than the frame: the frame fills the view width, leaving vertical overflow,
        // and the face's horizontal edges decide offsetY.
        if (viewRatio < frameRatio) {
            if (faceRect.left != 0) {
                if (faceRect.right == imageSize.getWidth()) {
                    edgeOffset = 1.0f;
                } else {
                    edgeOffset = 0.5f;
                }
            }

            // share of the view height not covered by the frame scaled to the view width, per side
            float overflow = (getViewHeight() - imageSize.getHeight() * 1.0f * getViewWidth() / imageSize.getWidth()) / (getViewHeight() * 2.0f);

            // A face touching the top or bottom edge is pushed to the opposite extreme of the
            // uncovered band; note that offsetX is driven here by vertical edges.
            if (faceRect.top == 0) {
                offsetX = 1.0f - overflow;
            } else if (faceRect.bottom == imageSize.getHeight()) {
                offsetX = overflow;
            }
            offsetY = edgeOffset;
        } else {
            if (faceRect.top == 0) {
                edgeOffset = 1.0f;
            } else if (faceRect.bottom != imageSize.getHeight()) {
                edgeOffset = 0.5f;
            }

            // share of the view width not covered by the frame scaled to the view height, per side
            offsetY = (getViewWidth() - imageSize.getWidth() * 1.0f * getViewHeight() / imageSize.getHeight()) / (getViewWidth() * 2.0f);

            // Only a face touching the right edge keeps the overflow-derived offsetY, mirrored; a
            // face clear of both sides re-centres it at 0.5.
            if (faceRect.left != 0) {
                if (faceRect.right != imageSize.getWidth()) {
                    offsetX = edgeOffset;
                    offsetY = 0.5f;
                } else {
                    offsetY = 1.0f - offsetY;
                    offsetX = edgeOffset;
                }
            } else {
                offsetX = edgeOffset;
            }
        }

        setOffsetX(offsetX);
        setOffsetY(offsetY);
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    /**
     * Resets the current scale together with the fit scale, so any earlier zoom is discarded.
     */
    private void setBaseScale(float scale) {
        fitScale = scale;
        this.scale = scale;
    }

    public float getOffsetX() {
        return offsetX;
    }
}

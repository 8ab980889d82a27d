// Stand-in for the identity-verification SDK's SVG view (com.ixrerex), which is not served here: a renderer stand-in
// that records its colour and path data and draws nothing; called members only.
package com.ixrerex.commons.view;

import android.content.Context;
import android.view.View;

public class SVGImageView extends View {
    private int paintColor;
    private String[] pathStringStack;

    public SVGImageView(Context context) {
        super(context);
    }

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        invalidate();
    }

    public void setPathStringStack(String[] pathStringStack) {
        this.pathStringStack = pathStringStack;
        invalidate();
    }
}

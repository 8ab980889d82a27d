/*
 * PreviewSize holds a preview width, height and orientation in plain mutable fields with no
 * checks; until they are set they read 0, 0 and null.
 */
package com.jallelor.sdk.graphics.preview;

import com.jallelor.sdk.cameray.Orientation;

public class PreviewSize {

    private int width;
    private int height;
    private Orientation orientation;


    /**
     * Width and height change together here, while orientation has its own setter.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
    public int getWidth(){
        return this.width;
    }
    public int getHeight(){
        return this.height;
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }
}

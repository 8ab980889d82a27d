// Stand-in for part of the face-scan SDK (com.jallelor.sdk), which is not served here: called members only.
package com.jallelor.sdk.cameray;

import android.graphics.Bitmap;

public interface Frame {
    Bitmap toGrayBitmap(int factor);

    Bitmap toColorBitmap(int factor);

    byte[] getData(int format);

    long getTimestamp();
}

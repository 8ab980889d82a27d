// Stand-in for the face-scan SDK (com.facetec.zoom.sdk), which is not served here: called members only.
// The scan screen; the stand-in is never licensed, so nothing opens it.
package com.facetec.zoom.sdk;

import android.app.Activity;

public class ZoomSessionActivity extends Activity {
}

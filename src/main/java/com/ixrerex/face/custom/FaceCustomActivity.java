package com.ixrerex.face.custom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facetec.zoom.sdk.ZoomSessionActivity;
import com.ixrerex.face.R;

public class FaceCustomActivity extends Activity {

    /**
     * Static so the result handler survives the activity start; a second start before a result
     * arrives replaces the first handler.
     */
    public static FaceCustomResult resultHandler;

    public static void start(Activity activity, FaceCustomResult resultHandler) {
        FaceCustomActivity.resultHandler = resultHandler;
        activity.startActivity(new Intent(activity, FaceCustomActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //apply the Theme to the new Activity
        getTheme().applyStyle(R.style.Theme_IxrerexFace, true);

        //start Zoom Activity for intercepting the result
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, ZoomSessionActivity.class), 1002);
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The static handler is null after a process restore; the result is then dropped.
        if (resultHandler != null) {
            resultHandler.onResult(requestCode, resultCode, data);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}

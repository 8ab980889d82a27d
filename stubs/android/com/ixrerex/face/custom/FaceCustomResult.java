// Stand-in for part of the identity-verification SDK's face scan (com.ixrerex), which is not served here: called members only.
package com.ixrerex.face.custom;

import android.content.Intent;

public interface FaceCustomResult {
    void onResult(int requestCode, int resultCode, Intent data);
}

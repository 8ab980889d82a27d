// Stand-in for the face-scan SDK (com.facetec.zoom.sdk), which is not served here: called members only.
package com.facetec.zoom.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/** Result of a face scan session; only the status and session id cross a parcel. */
public class ZoomSessionResult implements Parcelable {
    private final ZoomSessionStatus status;
    private final String sessionId;
    private final ZoomFaceMetrics faceMetrics;

    public ZoomSessionResult(ZoomSessionStatus status, String sessionId, ZoomFaceMetrics faceMetrics) {
        this.status = status;
        this.sessionId = sessionId;
        this.faceMetrics = faceMetrics;
    }

    public ZoomSessionStatus getStatus() {
        return status;
    }

    public String getSessionId() {
        return sessionId;
    }

    public ZoomFaceMetrics getFaceMetrics() {
        return faceMetrics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status.name());
        dest.writeString(sessionId);
    }

    public static final Creator<ZoomSessionResult> CREATOR = new Creator<ZoomSessionResult>() {
        @Override
        public ZoomSessionResult createFromParcel(Parcel source) {
            return new ZoomSessionResult(ZoomSessionStatus.valueOf(source.readString()), source.readString(), null);
        }

        @Override
        public ZoomSessionResult[] newArray(int size) {
            return new ZoomSessionResult[size];
        }
    };
}

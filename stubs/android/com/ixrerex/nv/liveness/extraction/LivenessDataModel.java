// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv.liveness.extraction;

public class LivenessDataModel {
    private LivenessType type;
    private byte[] faceMap;
    private String sessionId;
    private String[] frames;

    public void setType(LivenessType type) {
        this.type = type;
    }

    public void setFaceMap(byte[] faceMap) {
        this.faceMap = faceMap;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setFrames(String[] frames) {
        this.frames = frames;
    }
}

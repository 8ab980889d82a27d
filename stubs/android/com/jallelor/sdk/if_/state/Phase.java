// Stand-in for part of the face-scan SDK (com.jallelor.sdk), which is not served here: called members only.
package com.jallelor.sdk.if_.state;

public enum Phase {
    NO_FACE(true, false),
    TOO_BRIGHT(true, false),
    TOO_FAR(true, false),
    TOO_CLOSE(true, false),
    READY(false, true);

    private final boolean repeatable;
    private final boolean isFinal;

    Phase(boolean repeatable, boolean isFinal) {
        this.repeatable = repeatable;
        this.isFinal = isFinal;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    public boolean isFinal() {
        return isFinal;
    }
}

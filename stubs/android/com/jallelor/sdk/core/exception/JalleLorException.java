// Stand-in for part of the face-scan SDK (com.jallelor.sdk), which is not served here: called members only.
package com.jallelor.sdk.core.exception;

public class JalleLorException extends Exception {
    private final String reason;

    public JalleLorException(String reason) {
        super(reason);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}

// Stand-in for part of the face-scan SDK (com.jallelor.sdk), which is not served here: called members only.
package com.jallelor.sdk.core.exception;

public class CaptureAlreadyActiveException extends JalleLorException {
    public CaptureAlreadyActiveException(String reason) {
        super(reason);
    }
}

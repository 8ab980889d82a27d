// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.core.exceptions;

public class MockException extends Exception {
    public MockException(String message) {
        super(message);
    }
}

// Stand-in for the identity-verification SDK's initiate request (ixrerex.nv.core), which is not served here: used only as
// the key of NVBackend's update registry.
package ixrerex.nv.core;

public final class InitiateCall {
    private InitiateCall() {
    }
}

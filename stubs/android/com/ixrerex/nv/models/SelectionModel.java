// Stand-in for part of the identity-verification SDK (com.ixrerex), which is not served here: called members only.
package com.ixrerex.nv.models;

public class SelectionModel {
    private final UploadModel uploadModel;
    private final boolean verificationRequired;

    public SelectionModel(UploadModel uploadModel, boolean verificationRequired) {
        this.uploadModel = uploadModel;
        this.verificationRequired = verificationRequired;
    }

    public UploadModel getUploadModel() {
        return uploadModel;
    }

    public boolean isVerificationRequired() {
        return verificationRequired;
    }
}

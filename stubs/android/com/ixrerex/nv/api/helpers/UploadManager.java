// Stand-in for the identity-verification SDK's upload queue (com.ixrerex.nv), which is not served here: records what it
// is asked to upload; called members only.
package com.ixrerex.nv.api.helpers;

import com.ixrerex.core.data.document.ScanSide;
import com.ixrerex.nv.liveness.extraction.LivenessDataModel;
import com.ixrerex.nv.models.SelectionModel;
import com.ixrerex.nv.models.ServerSettingsModel;
import com.ixrerex.sdk.models.CredentialsModel;
import com.ixrerex.sdk.view.InteractibleView;

import java.util.ArrayList;
import java.util.List;

public class UploadManager {
    private final InteractibleView view;
    private final ScanSide side;
    private final CredentialsModel credentials;
    private final boolean verificationRequired;
    private final List<Object> uploads = new ArrayList<>();

    public UploadManager(InteractibleView view, ScanSide side, CredentialsModel credentials, boolean verificationRequired) {
        this.view = view;
        this.side = side;
        this.credentials = credentials;
        this.verificationRequired = verificationRequired;
    }

    public void startLiveness(LivenessDataModel livenessDataModel) {
        uploads.add(livenessDataModel);
    }

    public void extractAndStartData(SelectionModel selectionModel, ServerSettingsModel serverSettingsModel) {
        uploads.add(selectionModel);
    }
}

/*
 * Connects a finished Zoom face capture to the Netverify backend. zoomProcessed writes the
 * capture's face image, face map and frames into the persisted scan-part, liveness and selection
 * models, then calls retry. retry either waits on the initiate call or uploads the part.
 * InitiateSubscriber re-enters retry after initiation, and AddPartSubscriber reads the backend's
 * liveness verdict: it either asks the Zoom callback for another capture or starts the liveness
 * and data uploads and reports success. Both subscribers are rebuilt on each zoomProcessed call
 * with that capture's session id, and onStop drops the initiate registration.
 */
package com.ixrerex.nv.zoom.presentation;

import android.graphics.Bitmap;

import com.facetec.zoom.sdk.ZoomFaceMapResultCallback;
import com.facetec.zoom.sdk.ZoomSessionResult;
import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.analytics.Screen;
import com.ixrerex.commons.camera.CameraUtils;
import com.ixrerex.commons.camera.ImageData;
import com.ixrerex.commons.camera.Size;
import com.ixrerex.commons.enums.ScreenAngle;
import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.utils.FileUtil;
import com.ixrerex.core.environment.Environment;
import com.ixrerex.core.exceptions.MockException;
import com.ixrerex.core.mvp.model.InvokeOnUiThread;
import com.ixrerex.core.mvp.model.Subscriber;
import com.ixrerex.core.network.ErrorMock;
import com.ixrerex.nv.api.calls.NVBackend;
import com.ixrerex.nv.api.helpers.UploadManager;
import com.ixrerex.nv.enums.NVErrorCase;
import com.ixrerex.nv.liveness.extraction.LivenessDataModel;
import com.ixrerex.nv.liveness.extraction.LivenessType;
import com.ixrerex.nv.models.InitiateModel;
import com.ixrerex.nv.models.NVScanPartModel;
import com.ixrerex.nv.models.SelectionModel;
import com.ixrerex.nv.models.ServerSettingsModel;
import com.ixrerex.nv.utils.NetverifyLogUtils;
import com.ixrerex.persistence.DataAccess;
import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.exception.IxrerexErrorCase;
import com.ixrerex.face.presentation.ZoomPresenter;
import com.ixrerex.face.view.interactors.ZoomView;

import java.io.File;
import java.util.Locale;

import ixrerex.nv.core.ErrorModel;
import ixrerex.nv.core.InitiateCall;

import org.json.JSONException;
import org.json.JSONObject;

public final class NVZoomPresenter extends ZoomPresenter {

    /**
     * Values expected in the add-part response's livenessResult field; AddPartSubscriber treats
     * anything other than VALID or NOT_PERFORMED as a failed check that may earn another capture.
     */
    private static final String RESULT_VALID         = "VALID";
    private static final String RESULT_INVALID       = "INVALID";
    private static final String RESULT_NOT_PERFORMED = "NOT_PERFORMED";

    /**
     * Loaded in onCreate and handed both to the base presenter as its zoomProvider and to
     * extractAndStartData when all parts are scanned.
     */
    private ServerSettingsModel serverSettingsModel;
    /**
     * Created lazily on the first zoomProcessed call and then reused for every later capture by
     * the same presenter.
     */
    private UploadManager       uploadManager;
    /**
     * Reloaded in zoomProcessed; retry's upload branch reads its scanned image, so it relies on
     * zoomProcessed having set it first.
     */
    private NVScanPartModel     scanPartModel;

    /**
     * Replaced on every zoomProcessed call so that results and errors are checked against the
     * latest capture's session id.
     */
    private InitiateSubscriber initiateSubscriber;
    private AddPartSubscriber  addPartSubscriber;

    @Override
    public void onCreate() {
        serverSettingsModel = DataAccess.load(getView().getContext(), ServerSettingsModel.class);
        // Without stored server settings the presenter reports OCR_LOADING_FAILED and skips the
        // base creation entirely.
        if (serverSettingsModel == null) {
            getView().onError(new IxrerexError(NVErrorCase.OCR_LOADING_FAILED));
            return;
        }
        // Set before delegating so the settings are already in place when the base creation logic
        // runs.
        super.zoomProvider = serverSettingsModel;
        super.onCreate();
    }

    public IxrerexErrorCase getOcrLoadingFailed() {
        return NVErrorCase.OCR_LOADING_FAILED;
    }

    public boolean allPartsFinished() {
        SelectionModel selectionModel = DataAccess.load(getView().getContext(), SelectionModel.class);
        // False when either the selection or its upload model is missing, not only when parts
        // remain.
        return (selectionModel != null && selectionModel.getUploadModel() != null && selectionModel.getUploadModel().allPartsScanned());
    }

    @Override
    public void onStop() {
        // Only the initiate registration is undone here; the field is cleared so a later onStop
        // does not unregister it twice.
        if (initiateSubscriber != null) {
            NVBackend.unregisterFromUpdates(InitiateCall.class, initiateSubscriber);
            initiateSubscriber = null;
        }
        super.onStop();
    }

    @Override
    public void retry() {
        // Without a view or context nothing is started.
        if (getView() != null && getView().getContext() != null) {
            InitiateModel model = DataAccess.load(getView().getContext(), InitiateModel.class);
            // No stored InitiateModel means the initiate call has not succeeded yet, so the
            // presenter listens for it and forces it to run again instead of uploading.
            if (model == null) {
                NVBackend.registerForUpdates(getView().getContext(), InitiateCall.class, initiateSubscriber);
                NVBackend.forceRetry();
            } else {
                // The scanned image bytes are read with the session key, the same key used when
                // zoomProcessed saved the face bitmap.
                NVBackend.addPartSync(getView().getContext(), getView().getCredentialsModel(), scanPartModel, addPartSubscriber, scanPartModel.getScannedImage().getImageData(getView().getCredentialsModel().getSessionKey()));
            }
        }
    }

    public void zoomProcessed(long sessionId, ZoomSessionResult zoomSessionResult, ZoomFaceMapResultCallback resultCallback) {
        // save consent once zoom is done (regardless of result)
        try {
            // Consent is stored before any other check, so it is saved even if the rest of the
            // method bails out; a failure here is only logged.
            scanPartModel = DataAccess.load(getView().getContext(), NVScanPartModel.class);
            scanPartModel.setConsented(true);
            DataAccess.update(getView().getContext(), NVScanPartModel.class, scanPartModel);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        IxrerexAnalytics.add(MobileEvents.pageView(IxrerexAnalytics.getSessionId(), Screen.ANALYZE, null));
        SelectionModel selectionModel = DataAccess.load(getView().getContext(), SelectionModel.class);
        // With no selection to attach the part to, the capture is cancelled rather than uploaded.
        if (selectionModel == null) {
            resultCallback.cancel();
            return;
        }
        if (uploadManager == null) {
            uploadManager = new UploadManager(getView(), selectionModel.getUploadModel().getActivePart().getSideToScan(), getView().getCredentialsModel(), selectionModel.isVerificationRequired());
        }

        // add data to existing NVScanPartModel that "normal" Netverify flows gathered
        scanPartModel = DataAccess.load(getView().getContext(), NVScanPartModel.class);
        // The face capture is described as a front-camera, portrait, flash-off image with zero
        // focus confidence; with no face bitmap the size is recorded as 0 by 0.
        ImageData imageData = scanPartModel.getScannedImage();
        imageData.setCameraPosition(ImageData.CameraPosition.FRONT);
        imageData.setOrientationMode(ScreenAngle.PORTRAIT);
        imageData.setFlashMode(false);
        imageData.setFocusConfidence(0.0f);
        imageData.setImageSize(new Size(faceImage != null ? faceImage.getWidth() : 0, faceImage != null ? faceImage.getHeight() : 0));

        // Debug-only dumps of the face image, decrypted frames and face map into a per-part
        // subfolder.
        if (Log.isLogEnabledForLevel(Log.LogLevel.DEBUG)) {
            NetverifyLogUtils.dumpImageInSubfolder(faceImage, "NVZoomPresenter", Bitmap.CompressFormat.JPEG, 80, String.valueOf(scanPartModel.getPartIndex()));
            int count = 0;
            for (String frameName : frames != null ? frames : new String[0]) {
                try {
                    byte[] frameData = FileUtil.readFile(frameName, getView().getCredentialsModel().getSessionKey());
                    // count only advances after a successful read, so frames that fail to read
                    // leave no gaps: three frames with the second unreadable give frame_0.jpg and
                    // frame_1.jpg.
                    NetverifyLogUtils.dumpDataInSubfolder(frameData, "NVZoomPresenter", String.format(Locale.ENGLISH, "frame_%d.jpg", count++));
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }
            }
            NetverifyLogUtils.dumpDataInSubfolder(faceMap, "NVZoomPresenter", "facemap.bin");
        }

        // A millisecond timestamp names the file; the bitmap is written encrypted with the session
        // key as WEBP, and only if it exists and has not been recycled.
        File imageFile = new File(Environment.getDataDirectory(getView().getContext()), String.format(java.util.Locale.ENGLISH, "tmp_%d", System.currentTimeMillis()));
        if (faceImage != null && !faceImage.isRecycled()) {
            CameraUtils.saveBitmap(faceImage, imageFile, Bitmap.CompressFormat.WEBP, WEBP_QUALITY, getView().getCredentialsModel().getSessionKey());
        }
        imageData.setImagePath(imageFile.getAbsolutePath());

        // The liveness data is persisted here because AddPartSubscriber reloads it from storage
        // before starting the liveness upload.
        LivenessDataModel livenessDataModel = new LivenessDataModel();
        livenessDataModel.setType(LivenessType.ZOOM);
        livenessDataModel.setFaceMap(faceMap);
        livenessDataModel.setSessionId(super.sessionId);
        livenessDataModel.setFrames(frames);
        DataAccess.update(getView().getContext(), LivenessDataModel.class, livenessDataModel);

        // The updated part replaces the one for the same side in the upload model, and all three
        // models are saved before the upload starts.
        selectionModel.getUploadModel().replace(scanPartModel.getSideToScan(), scanPartModel);
        DataAccess.update(getView().getContext(), SelectionModel.class, selectionModel);
        DataAccess.update(getView().getContext(), NVScanPartModel.class, scanPartModel);

        // A sync from an earlier capture is cancelled before new subscribers replace the old ones.
        if (addPartSubscriber != null) {
            NVBackend.cancelAddPartSync();
        }

        initiateSubscriber = new InitiateSubscriber(sessionId, resultCallback);
        addPartSubscriber = new AddPartSubscriber(sessionId, resultCallback);

        retry();
    }

    /**
     * The stored InitiateModel, possibly null, is passed along with the error code and localized
     * message; a missing view, context or error leaves the view running.
     */
    public void cancel(IxrerexError error) {
        if (getView() != null && getView().getContext() != null && error != null) {
            ErrorModel errorModel = new ErrorModel(error.getErrorCode(), error.getLocalizedError(getView().getContext()), DataAccess.load(getView().getContext(), InitiateModel.class));
            getView().shutdown(errorModel);
        }
    }

    public class InitiateSubscriber implements Subscriber<String> {

        public long                      sessionId;
        public ZoomFaceMapResultCallback resultCallback;

        public InitiateSubscriber(long sessionId, ZoomFaceMapResultCallback resultCallback) {
            this.resultCallback = resultCallback;
            this.sessionId = sessionId;
        }

        @Override
        @InvokeOnUiThread
        public void onResult(String resultObj) {
            // Re-entering retry now either uploads the part, if an InitiateModel is stored, or
            // registers and forces initiation again.
            if (hasView()) {
                retry();
            }
        }

        @Override
        @InvokeOnUiThread
        public void onError(Throwable resultObj) {
            // Errors from an outdated capture are ignored; only the current session asks the Zoom
            // callback for another attempt.
            if (restartCondition.isSameSession(sessionId)) {
                resultCallback.retry();
            }
        }
    }

    public class AddPartSubscriber implements Subscriber<String> {

        public long                      sessionId;
        public ZoomFaceMapResultCallback resultCallback;

        public AddPartSubscriber(long sessionId, ZoomFaceMapResultCallback resultCallback) {
            this.resultCallback = resultCallback;
            this.sessionId = sessionId;
        }

        @Override
        public void onResult(String resultObj) {
            String livenessResult;
            try {
                // A mocked liveness failure surfaces as MockException and is treated as INVALID;
                // unparsable JSON or a missing field counts as NOT_PERFORMED.
                ErrorMock.onLivenessResultMock();
                JSONObject resultObject = new JSONObject(resultObj);
                livenessResult = resultObject.optString("livenessResult", RESULT_NOT_PERFORMED);
            } catch (JSONException e) {
                Log.printStackTrace(e);
                livenessResult = RESULT_NOT_PERFORMED;
            } catch (MockException e) {
                livenessResult = RESULT_INVALID;
            }

            if (!hasView()) {
                return;
            }

            // Another capture is requested only for a failed check while attempts remain and a
            // face map exists; with maxAttempts 3, counts 0 and 1 retry and count 2 finishes.
            if ((!RESULT_VALID.equals(livenessResult) && !RESULT_NOT_PERFORMED.equals(livenessResult)) && (zoomRetryCount < (maxAttempts - 1) && faceMap.length != 0)) {
                zoomRetryCount++;
                resultCallback.retry();
            } else {
                SelectionModel selectionModel = DataAccess.load(getView().getContext(), SelectionModel.class);
                LivenessDataModel livenessDataModel = DataAccess.load(getView().getContext(), LivenessDataModel.class);
                if (selectionModel != null && livenessDataModel != null) {
                    // A session that may not finish stops here without starting uploads or
                    // resolving the callback; if either model is missing the callback is likewise
                    // left untouched.
                    if (!restartCondition.canFinish(sessionId)) {
                        return;
                    }
                    uploadManager.startLiveness(livenessDataModel);
                    // Data extraction and the finalize call run only once every part is scanned;
                    // otherwise only liveness starts before success is reported.
                    if (selectionModel.getUploadModel() != null && selectionModel.getUploadModel().allPartsScanned()) {
                        uploadManager.extractAndStartData(selectionModel, serverSettingsModel);
                        NVBackend.finalizeCall(getView().getContext(), getView().getCredentialsModel(), null);
                    }
                    resultCallback.succeed();
                }
            }
        }

        @Override
        public void onError(Throwable resultObj) {
            // As in InitiateSubscriber, only errors for the current session trigger a retry of the
            // capture.
            if (restartCondition.isSameSession(sessionId)) {
                resultCallback.retry();
            }
        }
    }

}

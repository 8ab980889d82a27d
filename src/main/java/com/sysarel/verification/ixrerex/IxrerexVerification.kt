/*
 * Runs an identity scan through the Netverify SDK and turns the scan result into a verification
 * request on a shared view model. The flow runs in a fixed order. First, initiate stores its
 * arguments and asks for any missing permissions, and onRequestPermissionsResult reruns it once
 * they are granted. Then initiate builds the SDK and launches its activity. The host activity
 * forwards onActivityResult, which wraps the result and calls executeVerification. The success and
 * failure callbacks are kept in fields so that the LiveData observers registered in init can
 * report the server outcome later, and onDestroy releases the SDK instance.
 */
package com.sysarel.verification.ixrerex

import android.app.Activity
import android.content.Intent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.ixrerex.MobileSDK
import com.ixrerex.core.enums.IxrerexDataCenter
import com.ixrerex.nv.NetverifyInitiateCallback
import com.ixrerex.nv.NetverifySDK
import com.ixrerex.nv.data.document.NVDocumentType
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.model.User
import com.sysarel.verification.R
import com.sysarel.verification.VideoVerificationViewModel
import com.sysarel.verification.base.Verification
import com.sysarel.verification.base.Verification.VerificationType
import com.sysarel.verification.base.VerificationErrorData
import com.sysarel.verification.di.VerificationInjector

/**
 * The activity serves as the permission requester, the result launcher, the source of strings and
 * the LiveData lifecycle owner. apiKey and apiSecret are passed unchanged to NetverifySDK.create.
 */
class IxrerexVerification(
    private val activity: AppCompatActivity,
    private val apiKey: String,
    private val apiSecret: String
) : Verification<IxrerexVerificationData> {

    companion object {
        /**
         * Used as the request code in requestPermissions and checked again in
         * onRequestPermissionsResult; results with any other code are ignored there.
         */
        private const val PERMISSION_REQUEST_CODE_NETVERIFY = 303
    }

    /**
     * Stays null until initiate builds it on a supported, unrooted device, and onDestroy uses safe
     * calls in case it was never built.
     */
    private var netverifySDK: NetverifySDK? = null

    /**
     * Replaced on each executeVerification call; the init observers read these fields when a
     * result arrives, so the callbacks from the latest call are the ones used.
     */
    private var failureCallback: (VerificationErrorData) -> Unit = {}
    private var successCallback: () -> Unit = {}
    /**
     * Kept so that onRequestPermissionsResult can rerun initiate with the same arguments or report
     * a denial.
     */
    private var initializedCallback: (VerificationErrorData?) -> Unit = {}
    /**
     * Public hook set by the caller and invoked for each user that the view model emits.
     */
    var userRefreshed: (User) -> Unit = {}

    /**
     * Remembered by initiate for the permission retry; these defaults only apply if a permission
     * result arrives before any initiate call.
     */
    private var verificationType: VerificationType = VerificationType.ID_VERIFICATION
    private var userReference: String = ""

    /**
     * Scoped to the activity by the viewModels delegate and created by the injected factory on
     * first access.
     */
    private val viewModel by activity.viewModels<VideoVerificationViewModel> {
        VerificationInjector.component.getViewModelFactory()
    }

    /**
     * Both observers are bound to the activity's lifecycle, so they receive updates only while it
     * is at least started and are removed when it is destroyed.
     */
    init {
        viewModel.verificationLiveData.observe(activity, {
            // A success status calls the stored success callback, and an error is wrapped using
            // its toString as the reason.
            it.handleStatus(
                onSuccess = { successCallback() },
                onError = {
                    val error =
                        IxrerexVerificationErrorData(reason = it.toString())
                    failureCallback(error)
                }
            )
        })

        viewModel.userRefreshLiveData.observe(activity, { user ->
            userRefreshed(user)
        })
    }

    /**
     * Reruns initiate once all required permissions are granted; a denial is reported as an
     * error through initializedCallback.
     */
    fun onRequestPermissionsResult(requestCode: Int) {
        if (requestCode == PERMISSION_REQUEST_CODE_NETVERIFY) {
            // If everything is granted now, initiate runs again and passes its permission check;
            // otherwise the stored callback gets the default error message.
            if (MobileSDK.hasAllRequiredPermissions(activity)) {
                initiate(verificationType, userReference, initializedCallback)
            } else {
                initializedCallback(
                    IxrerexVerificationErrorData(reason = activity.getString(R.string.default_error_message))
                )
            }
        }
    }

    override fun executeVerification(
        verificationData: IxrerexVerificationData,
        successCallback: () -> Unit,
        failureCallback: (VerificationErrorData) -> Unit
    ) {
        this.failureCallback = failureCallback
        this.successCallback = successCallback
        // RESULT_OK with a scan reference sends that reference to the view model, and the outcome
        // arrives later through the observer. RESULT_OK without a reference fails at once with the
        // default message.
        when (verificationData.resultCode) {
            Activity.RESULT_OK -> {
                verificationData.intentData.getStringExtra("com.ixrerex.nv.NetverifySDK.EXTRA_SCAN_REFERENCE")?.let {
                    viewModel.createVerification(it)
                } ?: run {
                    val error = IxrerexVerificationErrorData(
                        reason = activity.getString(R.string.default_error_message)
                    )
                    failureCallback(error)
                }
            }
            Activity.RESULT_CANCELED -> {
                // Canceled results carry the SDK's own message and code when present, and the code
                // may be null.
                val message = verificationData.intentData.getStringExtra("com.ixrerex.nv.NetverifySDK.EXTRA_ERROR_MESSAGE")
                    ?: activity.getString(R.string.default_error_message)
                val errorCode = verificationData.intentData.getStringExtra("com.ixrerex.nv.NetverifySDK.EXTRA_ERROR_CODE")
                val error = IxrerexVerificationErrorData(
                    code = errorCode,
                    reason = message
                )
                failureCallback(error)
            }
            else -> {
                // Any other result code counts as a failure with no code.
                val error = IxrerexVerificationErrorData(
                    reason = activity.getString(R.string.default_error_message)
                )
                failureCallback(error)
            }
        }
    }

    override fun initiate(
        verificationType: VerificationType,
        userReference: String,
        initializedCallback: (VerificationErrorData?) -> Unit
    ) {
        // Stored before the permission check so that the retry after the permission prompt uses
        // the same values.
        this.verificationType = verificationType
        this.userReference = userReference
        this.initializedCallback = initializedCallback

        // When permissions are missing, initiate requests them and returns early; the flow
        // continues only if the host forwards the permission result to onRequestPermissionsResult.
        if (!MobileSDK.hasAllRequiredPermissions(activity)) {
            ActivityCompat.requestPermissions(
                activity,
                MobileSDK.getMissingPermissions(activity),
                PERMISSION_REQUEST_CODE_NETVERIFY
            )
            return
        }

        when (verificationType) {
            VerificationType.ID_VERIFICATION -> {
                // Rooted or unsupported devices get the default error, and no SDK is created.
                if (!NetverifySDK.isRooted(activity) && NetverifySDK.isSupportedPlatform(activity)) {
                    try {
                        // Sets the EU data center, preselects driver licences and uses the user
                        // reference as the customer internal reference.
                        netverifySDK = NetverifySDK.create(activity, apiKey, apiSecret, IxrerexDataCenter.EU).apply {
                            setEnableVerification(true)
                            setEnableIdentityVerification(true)
                            setPreselectedDocumentTypes(arrayListOf(NVDocumentType.DRIVER_LICENSE))
                            setCustomerInternalReference(userReference)
                            // The initiate outcome arrives asynchronously: success passes null,
                            // and an error carries the SDK's code, message and retry flag.
                            initiate(object : NetverifyInitiateCallback {
                                override fun onNetverifyInitiateSuccess() {
                                    initializedCallback(null)
                                }

                                override fun onNetverifyInitiateError(
                                    errorCode: String,
                                    errorMessage: String,
                                    retryPossible: Boolean
                                ) {
                                    val error = IxrerexVerificationErrorData(
                                        code = errorCode,
                                        isRetryPossible = retryPossible,
                                        reason = errorMessage
                                    )
                                    initializedCallback(error)
                                }
                            })
                        }
                        // The SDK activity is launched right after initiate is called, without
                        // waiting for its callback; its result returns to the host with
                        // NetverifySDK.REQUEST_CODE.
                        activity.startActivityForResult(netverifySDK?.intent, NetverifySDK.REQUEST_CODE)
                    } catch (e: Exception) {
                        // Any exception thrown while creating, configuring or launching the SDK is
                        // reported through initializedCallback, using its localized message or the
                        // default message when that is null.
                        e.localizedMessage?.let {
                            val error = IxrerexVerificationErrorData(
                                reason = it
                            )
                            initializedCallback(error)
                        } ?: run {
                            val error = IxrerexVerificationErrorData(
                                reason = activity.getString(R.string.default_error_message)
                            )
                            initializedCallback(error)
                        }
                    }
                } else {
                    val error = IxrerexVerificationErrorData(
                        reason = activity.getString(R.string.default_error_message)
                    )
                    initializedCallback(error)
                }
            }
        }
    }

    fun onDestroy() {
        // Both calls are skipped when initiate never created an SDK instance.
        netverifySDK?.destroy()
        netverifySDK?.checkDeallocation { }
    }

    /**
     * The default callbacks do nothing, so a caller that omits them gets no success or failure
     * report.
     */
    fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        successCallback: () -> Unit = {},
        failureCallback: (VerificationErrorData) -> Unit = {}
    ) {
        // Results with another request code or with null data are ignored, so no callback fires
        // for them.
        if (requestCode == NetverifySDK.REQUEST_CODE && data != null) {
            executeVerification(
                IxrerexVerificationData(
                    intentData = data,
                    resultCode = resultCode
                ),
                successCallback,
                failureCallback
            )
        }
    }
}

/*
 * Builds the automation request: a POST with an empty body to a URI made from the stored scan
 * reference and the result key given to the constructor. The response body is parsed into an
 * AutomationModel, and each response's status code and duration are reported to analytics. The
 * scan reference comes from the persisted InitiateModel, so that model must be saved before the
 * URI is first requested. A null, empty or unparseable response yields null instead of an
 * exception.
 */
package ixrerex.nv.core

import android.content.Context
import com.ixrerex.analytics.IxrerexAnalytics
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.commons.log.Log
import com.ixrerex.commons.obfuscate.StringObfuscater
import com.ixrerex.core.mvp.model.Subscriber
import com.ixrerex.core.network.ApiCall
import com.ixrerex.core.network.SimpleApiCall
import com.ixrerex.nv.models.InitiateModel
import com.ixrerex.nv.models.automation.AutomationModel
import com.ixrerex.persistence.DataAccess

internal class AutomationApiCall(
    context: Context,
    provider: ApiCall.DynamicProvider,
    private var resultKey: String,
    subscriber: Subscriber<AutomationModel>?
) : SimpleApiCall<AutomationModel>(context, provider, subscriber) {
    /**
     * Null until the first getUri call fills it, then reused for the life of this instance.
     */
    private var scanRef: String? = null
    override fun parseResponse(response: String?): AutomationModel? {
        if (response.isNullOrEmpty()) {
            return null
        }
        return try {
            // Any exception from the model constructor is caught below and logged, and the call
            // then yields null.
            AutomationModel(response)
        } catch (e: Exception) {
            Log.w(TAG, "Exception", e)
            return null
        }
    }

    override fun configure(endpoint: String, userAgent: String) {
        super.configure(endpoint, userAgent)
    }

    override fun getUri(): String {
        if (scanRef == null) {
            val initiateModel: InitiateModel = DataAccess.load(
                context,
                InitiateModel::class.java
            )
                ?: throw IllegalStateException("SelectionModel cannot be null!")
            scanRef = initiateModel.ixrerexScanRef
        }
        // The URI is assembled in this fixed order: a constant segment, the scan reference, a
        // second constant segment, then the result key.
        return StringObfuscater.format(byteArrayOf(), -9039166352106671281L) + scanRef +
            StringObfuscater.format(byteArrayOf(), 4906828523156502722L) + resultKey
    }

    override fun networkErrorMock(): Int = mockNetworkError

    override fun responseReceived(statusCode: Int, duration: Long) {
        IxrerexAnalytics.add(
            MobileEvents.networkRequest(
                IxrerexAnalytics.getSessionId(),
                "automation",
                statusCode,
                duration
            )
        )
    }

    override fun getRequest(): String = ""

    override fun getMethod(): String = "POST"

    companion object {
        /**
         * Lives in the companion object, so one value applies to every instance of this call; it
         * starts at 0.
         */
        var mockNetworkError = 0
    }

    init {
        // This call's timeout is 3000, a fifth of the 15000 the token and validate calls use.
        setTimeout(3000)
    }
}

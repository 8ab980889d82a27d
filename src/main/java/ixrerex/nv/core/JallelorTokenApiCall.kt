/*
 * Requests a token with an empty POST body at a URI made from the stored scan reference followed
 * by a constant suffix. The response is parsed with JallelorTokenModel.fromString and written back
 * through DataAccess.update. JallelorValidateApiCall reads the token from that stored model when
 * it builds its request body. The scan reference is read once from the persisted InitiateModel and
 * cached in the instance. A failed parse or store is logged and returns null.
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
import com.ixrerex.nv.models.JallelorTokenModel
import com.ixrerex.persistence.DataAccess

class JallelorTokenApiCall(
    context: Context,
    apiCallProvider: ApiCall.DynamicProvider,
    subscriber: Subscriber<JallelorTokenModel>?
) : SimpleApiCall<JallelorTokenModel>(context, apiCallProvider, subscriber) {

    /**
     * An empty string marks "not loaded yet"; if the stored reference is itself empty, it is
     * loaded again on every getUri call.
     */
    private var scanRef: String = ""

    override fun getUri(): String {
        if (scanRef.isEmpty()) {
            val initiateModel: InitiateModel =
                DataAccess.load(context, InitiateModel::class.java)
                    ?: throw IllegalStateException("InitiateModel cannot be null!")
            scanRef = initiateModel.ixrerexScanRef
        }
        // Unlike the automation call, the scan reference comes first here and the constant suffix
        // follows it.
        return scanRef + StringObfuscater.format(byteArrayOf(), -7750154034409446598L)
    }

    override fun getRequest(): String {
        return ""
    }

    override fun getMethod(): String {
        return "POST"
    }

    override fun parseResponse(response: String?): JallelorTokenModel? {
        if (response.isNullOrEmpty()) {
            return null
        }
        return try {
            val model = JallelorTokenModel.fromString(response)
            // The model is stored only after fromString succeeds; an exception from either the
            // parse or the store is caught below and gives null.
            DataAccess.update(
                context,
                JallelorTokenModel::class.java,
                model
            )
            model
        } catch (e: Exception) {
            Log.w(TAG, "Exception", e)
            null
        }
    }

    override fun networkErrorMock(): Int = mockNetworkError

    override fun responseReceived(statusCode: Int, duration: Long) {
        IxrerexAnalytics.add(
            MobileEvents.networkRequest(
                IxrerexAnalytics.getSessionId(),
                "jallelorTokenCall",
                statusCode,
                duration
            )
        )
    }

    companion object {
        /**
         * Shared by all instances through the companion object; it defaults to 0.
         */
        var mockNetworkError = 0
    }

    init {
        setTimeout(15000)
    }
}

/*
 * Validates the stored token. It POSTs a JSON body holding that token to a URI built from the scan
 * reference plus a constant suffix. The response is decoded with kotlinx.serialization into a
 * JallelorValidateModel, which is then persisted. Both the JallelorTokenModel and the
 * InitiateModel must already be saved, which in practice means the token call has to succeed
 * first. Each instance loads the token and the scan reference once, on first use, and keeps them.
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
import com.ixrerex.nv.models.JallelorValidateModel
import com.ixrerex.persistence.DataAccess
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONObject

internal class JallelorValidateApiCall(
    context: Context,
    apiCallProvider: ApiCall.DynamicProvider,
    subscriber: Subscriber<JallelorValidateModel?>?
) : SimpleApiCall<JallelorValidateModel?>(context, apiCallProvider, subscriber) {
    /**
     * Loaded on the first getRequest call and kept afterwards, so this instance never sees a token
     * stored later.
     */
    private var tokenModel: JallelorTokenModel? = null
    private var scanRef: String = ""
    override fun getRequest(): String {
        if (tokenModel == null) {
            tokenModel = DataAccess.load(
                context,
                JallelorTokenModel::class.java
            )
            if (tokenModel == null) {
                throw IllegalStateException("jallelorTokenModel cannot be null!")
            }
        }
        val jsonObject = JSONObject()
        // The non-null assertion holds because the branch above either assigned the model or
        // threw; a token of "abc" gives the body {"token":"abc"}.
        jsonObject.put("token", tokenModel!!.token)
        return jsonObject.toString()
    }

    override fun getUri(): String? {
        // An empty string means "not loaded"; it is reloaded on each call while the stored
        // reference is empty.
        if (scanRef.isEmpty()) {
            val scanInitiationModel: InitiateModel =
                DataAccess.load(context, InitiateModel::class.java)
                    ?: throw IllegalStateException("SelectionModel cannot be null!")
            scanRef = scanInitiationModel.ixrerexScanRef
        }
        return this.scanRef + StringObfuscater.format(byteArrayOf(), 5634825746413930886L)
    }

    override fun getMethod(): String? {
        return "POST"
    }

    override fun parseResponse(response: String?): JallelorValidateModel? {
        if (response.isNullOrEmpty()) {
            return null
        }
        return try {
            // Json with its default settings throws on keys that the model does not declare; that
            // exception, like any other here, is caught and turned into null.
            val model = Json.decodeFromString<JallelorValidateModel>(response)
            // Only a successfully decoded model is stored, so a bad response leaves any earlier
            // stored value in place.
            DataAccess.update(context, JallelorValidateModel::class.java, model)
            model
        } catch (e: Exception) {
            Log.w(TAG, "Exception", e)
            null
        }
    }

    override fun networkErrorMock(): Int {
        return mockNetworkError
    }

    override fun responseReceived(statusCode: Int, duration: Long) {
        IxrerexAnalytics.add(
            MobileEvents.networkRequest(
                IxrerexAnalytics.getSessionId(),
                "jallelorValidateCall",
                statusCode,
                duration
            )
        )
    }

    companion object {
        /**
         * Companion-level, so one value applies to every instance; it defaults to 0.
         */
        var mockNetworkError: Int = 0
    }

    init {
        // 15000 matches the timeout of the token call.
        setTimeout(15000)
    }
}

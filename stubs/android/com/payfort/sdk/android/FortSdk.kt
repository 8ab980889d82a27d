// Stand-in for the Payfort SDK (com.payfort.sdk.android), which is not served here.
// A billing service: its payment screen answers "canceled" at once, unless a test itself calls
// setStandInResponse; it records the requests it is given.
package com.payfort.sdk.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.payfort.sdk.android.dependancies.models.FortRequest

class FortSdk private constructor() {

    val requests = mutableListOf<FortRequest>()

    fun registerCallback(
        activity: Activity,
        fortRequest: FortRequest,
        environment: String,
        requestCode: Int,
        callbackManager: FortCallBackManager,
        showLoading: Boolean,
        callback: FortInterfaces.OnTnxProcessed
    ) {
        requests += fortRequest
        (callbackManager as FortCallback).register(requestCode, fortRequest, callback)
        val response = standInResponse
        // The callback runs before registerCallback returns, unlike the Payfort SDK, which answers
        // later through the host activity's result.
        callbackManager.onActivityResult(
            requestCode,
            if (response != null) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            Intent().apply { response?.forEach { (key, value) -> putExtra(key, value) } }
        )
    }

    object ENVIRONMENT {
        const val TEST = "https://sbpaymentservices.payfort.com"
        const val PRODUCTION = "https://paymentservices.payfort.com"
    }

    companion object {
        private val instance = FortSdk()
        private var standInResponse: Map<String, String>? = null

        @JvmStatic
        fun getInstance() = instance

        /** Tests only: the response fields of a paid answer; null (the default) = canceled. */
        @JvmStatic
        fun setStandInResponse(response: Map<String, String>?) {
            standInResponse = response
        }

        @JvmStatic
        fun getDeviceId(context: Context): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
}

interface FortCallBackManager {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {
        @JvmStatic
        fun create(): FortCallBackManager = FortCallback()
    }
}

/** Hands the payment screen's answer to the callback registered for its request code. */
class FortCallback : FortCallBackManager {
    private val registered = mutableMapOf<Int, Pair<FortRequest, FortInterfaces.OnTnxProcessed>>()

    internal fun register(requestCode: Int, request: FortRequest, callback: FortInterfaces.OnTnxProcessed) {
        registered[requestCode] = request to callback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val (request, callback) = registered.remove(requestCode) ?: return false
        val response = data?.extras?.keySet()?.associateWith { data.extras?.get(it) } ?: emptyMap()
        // onFailure is never called here; the Payfort SDK reports failed payments through it.
        if (resultCode == Activity.RESULT_OK) callback.onSuccess(request.requestMap, response)
        else callback.onCancel(request.requestMap, response)
        return true
    }
}

interface FortInterfaces {
    interface OnTnxProcessed {
        fun onCancel(requestParamsMap: Map<String, Any?>, responseMap: Map<String, Any?>)
        fun onSuccess(requestParamsMap: Map<String, Any?>, fortResponseMap: Map<String, Any?>)
        fun onFailure(requestParamsMap: Map<String, Any?>, fortResponseMap: Map<String, Any?>)
    }
}

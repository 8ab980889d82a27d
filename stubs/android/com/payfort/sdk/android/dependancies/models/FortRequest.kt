// Stand-in for the Payfort SDK, which is not served here: the request that the SDK's payment screen is opened with.
package com.payfort.sdk.android.dependancies.models

class FortRequest {
    var showResponsePage: Boolean = false
    var requestMap: Map<String, Any?> = emptyMap()
}

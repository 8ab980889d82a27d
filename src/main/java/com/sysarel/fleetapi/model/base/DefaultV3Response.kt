/*
 * Redeclares code, error and key as its own non-transient fields, so Gson fills them together with
 * success.
 */
package com.sysarel.fleetapi.model.base

import androidx.annotation.Keep

@Keep
open class DefaultV3Response(
        val success: Boolean? = null,
        override val code: Int? = null,
        override val error: String? = null,
        override val key: String? = null
) : DefaultV3ErrorResponse(code, error, key)

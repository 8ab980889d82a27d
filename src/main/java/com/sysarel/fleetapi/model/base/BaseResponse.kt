/*
 * Generic envelope pairing a status, an error list and a message map with a typed data payload.
 */
package com.sysarel.fleetapi.model.base

import androidx.annotation.Keep

@Keep
data class BaseResponse<Data>(
        val status: String? = null,
        val errors: List<String>? = null,
        val messages: Map<String, String>? = null,
        val data: Data
)

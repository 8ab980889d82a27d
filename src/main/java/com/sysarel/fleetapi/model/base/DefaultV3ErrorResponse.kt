/*
 * Base for error-bearing responses; @Transient on the backing fields keeps Gson from serializing
 * or filling them.
 */
package com.sysarel.fleetapi.model.base

import androidx.annotation.Keep

@Keep
abstract class DefaultV3ErrorResponse(
    @field:Transient
    open val code: Int? = null,

    @field:Transient
    open val error: String? = null,

    @field:Transient
    open val key: String? = null
)

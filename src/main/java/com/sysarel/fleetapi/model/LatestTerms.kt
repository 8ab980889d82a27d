/*
 * Serializable, so a Location that holds a list of these can be serialized whole.
 */
package com.sysarel.fleetapi.model

import java.io.Serializable

data class LatestTerms(
    val templateVersionId: Int? = null,
    val templateLanguageCode: String? = null,
    val frontendUrl: String? = null
) : Serializable

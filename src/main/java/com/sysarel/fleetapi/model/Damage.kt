/*
 * Nullable damage id and description, transferable through Java serialization.
 */
package com.sysarel.fleetapi.model

import java.io.Serializable

data class Damage(
    val damageId: Long? = null,
    val damageDescription: String? = null
) : Serializable

/*
 * Result of a promotion code check: whether it is valid, its plans and an optional linked
 * location.
 */
package com.sysarel.fleetapi.model

data class PromotionCode(
    val valid: Boolean = false,
    val plans: List<Plan> = emptyList(),
    val linkedLocation: Location? = null
)

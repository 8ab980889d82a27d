/*
 * A trigger name with a typed value and its templates; every field is optional.
 */
package com.sysarel.fleetapi.model

data class Trigger(
    val trigger: String? = null,
    val valueType: String? = null,
    val value: String? = null,
    val templates: List<Template>? = null
)

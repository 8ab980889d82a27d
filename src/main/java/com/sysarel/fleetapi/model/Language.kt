/*
 * A language id and its code, both nullable and null by default.
 */
package com.sysarel.fleetapi.model

data class Language(
    val languageId: Int? = null,
    val code: String? = null
)

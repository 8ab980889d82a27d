/*
 * The dft section of FleetConfig: an enabled switch, false by default, and two optional URLs.
 */
package com.sysarel.fleetapi.model.config

data class DftConfig(
    val enabled: Boolean = false,
    val demographicSurveyUrl: String? = null,
    val demographicPrivacyUrl: String? = null
)

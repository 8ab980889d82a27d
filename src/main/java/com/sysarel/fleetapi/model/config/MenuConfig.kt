/*
 * Menu entry switches of FleetConfig, one per item, including three numbered additional items;
 * every entry defaults to false.
 */
package com.sysarel.fleetapi.model.config

data class MenuConfig(
    val additionalItem1: Boolean = false,
    val additionalItem2: Boolean = false,
    val additionalItem3: Boolean = false,
    val faq: Boolean = false,
    val imprint: Boolean = false,
    val info: Boolean = false,
    val privacy: Boolean = false,
    val share: Boolean = false
)

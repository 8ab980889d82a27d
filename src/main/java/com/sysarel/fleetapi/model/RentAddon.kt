/*
 * One rent addon; title defaults to empty, and price and priceType are strings or null.
 */
package com.sysarel.fleetapi.model

data class RentAddon(
    val title: String = "",
    val description: String? = null,
    val price: String? = null,
    val priceType: String? = null
)

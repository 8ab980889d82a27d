/*
 * Request fields for making a reservation; all are var and nullable, so a body can be filled in
 * one field at a time after construction.
 */
package com.sysarel.fleetapi.model

data class ReservationRequestBody(
    var userId: Long? = null,
    var carId: Long? = null,
    var addressId: Long? = null,
    var bookFleetAddons: List<Long>? = null,
    var driversLicenceWithUser: Boolean? = null,
    var carClean: Boolean? = null,
    var pin: String? = null
)

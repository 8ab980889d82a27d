/*
 * Reservation states, each carrying a fixed integer from 0 to 3 in declaration order.
 */
package com.sysarel.fleetapi.model

enum class ReservationState(val state: Int) {
    RESERVATION_STATE_FREE(0),
    RESERVATION_STATE_NOT_RESERVABLE(1),
    RESERVATION_STATE_RESERVED(2),
    RESERVATION_STATE_OPENED(3)
}

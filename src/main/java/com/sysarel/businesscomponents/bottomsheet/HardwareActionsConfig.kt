/*
 * Decides which hardware actions are available. Each constructor flag is a fixed switch that
 * reservationState gates, so honk is possible only in PRE_RESERVATION and the four lock actions
 * only in CAR_OPEN.
 */
package com.sysarel.businesscomponents.bottomsheet

class HardwareActionsConfig
@JvmOverloads constructor(
        private val isHonkEnabled: Boolean = true,
        private val isCableLockEnabled: Boolean = true,
        private val isCentralLockEnabled: Boolean = true,
        private val isSaddleCompartmentEnabled: Boolean = true,
        private val isTailboxLockEnabled: Boolean = true) {

    enum class ReservationState {
        PRE_RESERVATION,
        CAR_OPEN
    }

    // Starts as CAR_OPEN, so until a caller changes it, honkEnabled is false even when honk was
    // enabled in the constructor.
    var reservationState: ReservationState = ReservationState.CAR_OPEN

    val honkEnabled get() = reservationState == ReservationState.PRE_RESERVATION && isHonkEnabled
    val cableLockEnabled get() = reservationState == ReservationState.CAR_OPEN && isCableLockEnabled
    val centralLockEnabled get() = reservationState == ReservationState.CAR_OPEN && isCentralLockEnabled
    val saddleCompartmentEnabled get() = reservationState == ReservationState.CAR_OPEN && isSaddleCompartmentEnabled
    val tailboxEnabled get() = reservationState == ReservationState.CAR_OPEN && isTailboxLockEnabled

    // Checks only the actions valid for the current state. With PRE_RESERVATION and honk enabled
    // it returns true. With CAR_OPEN and all four lock flags false it returns false, even if honk
    // is enabled.
    fun isMultipleHardwareButtonEnabled(): Boolean = when (reservationState) {
        ReservationState.PRE_RESERVATION -> honkEnabled
        ReservationState.CAR_OPEN -> cableLockEnabled
                || centralLockEnabled
                || saddleCompartmentEnabled
                || tailboxEnabled
    }

}

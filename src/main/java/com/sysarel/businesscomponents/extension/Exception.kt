/*
 * Wraps an exception's message, or the default when null, in a FleetError.
 */
package com.sysarel.businesscomponents.extension

import com.sysarel.fleetapi.common.FleetError

fun Exception.toFleetError(defaultMessage: String): FleetError =
    FleetError(
        message = this.message ?: defaultMessage
    )

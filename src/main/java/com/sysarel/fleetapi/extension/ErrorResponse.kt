/*
 * Maps an ErrorResponse onto FleetError, carrying its error text as the message.
 */
package com.sysarel.fleetapi.extension

import com.sysarel.fleetapi.common.ErrorResponse
import com.sysarel.fleetapi.common.FleetError

internal fun ErrorResponse.toFleetError() =
	FleetError(code = code, message = error, key = key)

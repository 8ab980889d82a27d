/*
 * Turns any value into a FleetError via ErrorHandler.handleResponse, passing the localized unknown
 * network error string as second argument.
 */
package com.sysarel.businesscomponents.extension

import android.content.Context
import com.sysarel.businesscomponents.R
import com.sysarel.fleetapi.common.ErrorHandler
import com.sysarel.fleetapi.common.FleetError

fun Any.getFleetError(context: Context): FleetError =
    ErrorHandler.handleResponse(
        this,
        context.getString(R.string.error_message_network_unknown)
    )

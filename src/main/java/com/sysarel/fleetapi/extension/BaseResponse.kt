package com.sysarel.fleetapi.extension

import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.model.base.BaseResponse

/**
 * Uses the first message key as both key and message; keys.first() throws if messages is present
 * but empty.
 */
internal fun BaseResponse<*>.toFleetError(defaultErrorMessage: String) =
	FleetError(
		status = status,
		message = messages?.keys?.first()?.let { messages?.get(it) } ?: defaultErrorMessage,
		fieldError = messages,
		error = errors?.first(),
		key = messages?.keys?.first()
	)

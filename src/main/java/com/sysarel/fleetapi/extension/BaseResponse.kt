package com.sysarel.fleetapi.extension

import com.sysarel.fleetapi.common.FleetError
import com.sysarel.fleetapi.model.base.BaseResponse

/**
 * Uses the first message key as both key and message; an empty messages map falls back to the
 * default message.
 */
internal fun BaseResponse<*>.toFleetError(defaultErrorMessage: String) =
	FleetError(
		status = status,
		message = messages?.keys?.firstOrNull()?.let { messages?.get(it) } ?: defaultErrorMessage,
		fieldError = messages,
		error = errors?.firstOrNull(),
		key = messages?.keys?.firstOrNull()
	)

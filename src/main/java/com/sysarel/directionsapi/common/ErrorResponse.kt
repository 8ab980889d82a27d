package com.sysarel.directionsapi.common

/**
 * Error body of the directions service, or the default message when none could be read.
 */
data class ErrorResponse(val message: String)

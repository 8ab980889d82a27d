/*
 * Error body shape: code defaults to 0, error is required, key optional.
 */
package com.sysarel.fleetapi.common

data class ErrorResponse(
  val code: Int = 0,
  val error: String,
  val key: String? = null,
)

/*
 * Pairs an event name with a payload; out T makes the type covariant.
 */
package com.sysarel.fleetapi.model.tracking

data class LogEvent<out T>(val eventName: String, val data: T)

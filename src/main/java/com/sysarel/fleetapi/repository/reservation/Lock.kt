/*
 * Carries one lock flag for the cable, saddle and tailbox lock calls.
 */
package com.sysarel.fleetapi.repository.reservation

data class Lock(val lock: Boolean)

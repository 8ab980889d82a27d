/*
 * Three named states, RUNNING, UPCOMING and EXPIRED, with no values or behaviour attached.
 */
package com.sysarel.fleetapi.model

enum class State {
    RUNNING,
    UPCOMING,
    EXPIRED
}

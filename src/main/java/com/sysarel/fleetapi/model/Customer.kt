package com.sysarel.fleetapi.model

/**
 * The customer created by a registration; the app reads nothing of it.
 */
class Customer

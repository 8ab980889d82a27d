/*
 * Percentage thresholds that VehicleMapMarker compares fuel level against, plus zero-valued
 * sentinels.
 */
package com.sysarel.businesscomponents.mapmarker

const val FUEL_LEVEL_75_PERCENT: Int = 75
const val FUEL_LEVEL_50_PERCENT: Int = 50
const val FUEL_LEVEL_25_PERCENT: Int = 25
const val FUEL_LEVEL_EMPTY = 0
const val NO_VEHICLE_TYPE = 0L

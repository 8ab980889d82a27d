/*
 * Three kinds of territory, DEFAULT, LOWSPEED and NOPARKING, used as Territory.type.
 */
package com.sysarel.fleetapi.model

enum class TerritoryType {
    DEFAULT,
    LOWSPEED,
    NOPARKING
}

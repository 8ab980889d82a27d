/*
 * Service kinds, read and written by Gson as the strings "1" and "2".
 */
package com.sysarel.fleetapi.model

import com.google.gson.annotations.SerializedName

enum class ServiceType(val type: Int) {
  @SerializedName("1") FREE_FLOATING(1),
  @SerializedName("2") RENT(2)
}

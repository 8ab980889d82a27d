/*
 * Status values that Gson maps to their lowercase names; status repeats the same text for use
 * outside Gson.
 */
package com.sysarel.fleetapi.model

import com.google.gson.annotations.SerializedName

enum class Status(val status: String) {
  @SerializedName("needs_authorization") NEEDS_AUTHORIZATION("needs_authorization"),
  @SerializedName("waiting") WAITING("waiting"),
  @SerializedName("pending") PENDING("pending"),
  @SerializedName("canceled") CANCELED("canceled"),
  @SerializedName("paid") PAID("paid"),
  @SerializedName("failed") FAILED("failed")
}

/*
 * Parcelable map point with location, text, images and type codes. Only id, lat and lon lack
 * defaults, so callers must always supply them.
 */
package com.sysarel.fleetapi.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PointOfInterest(
  val id: Int,
  val title: String? = null,
  val description: String? = null,
  val images: List<String>? = null,
  val pinNormalImageURL: String? = null,
  val type: Int? = null,
  val lat: Double,
  val lon: Double,
  val address: String? = null,
  val city: String? = null,
  val zipCode: String? = null,
  val isClickable: Boolean? = null,
  val pointOfInterestType: Int? = null
) : Parcelable

/*
 * Pairs a map position with a territory trigger kind, plus optional extras.
 */
package com.sysarel.businesscomponents.territories.dto

import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.sysarel.businesscomponents.territories.data.TriggerType

data class TerritoriesDto @JvmOverloads constructor(
    val position: LatLng,
    val trigger: TriggerType,
    val currency: String = "",
    val viewToReplace: View? = null
)

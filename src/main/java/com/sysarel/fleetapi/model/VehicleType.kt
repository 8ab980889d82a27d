/*
 * Room entity for vehicle types. The primary key vehicleTypeId is stored under the shared ID
 * column, and every other field, the image URLs and isDefault, is nullable with a null default.
 * isDefault is kept as an Int rather than a Boolean.
 */
package com.sysarel.fleetapi.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.sysarel.fleetapi.persistence.dao.ID

/**
 * A vehicle model with the images of its markers per fuel level.
 */
@Entity(tableName = VehicleType.TABLE_NAME)
data class VehicleType(
    @PrimaryKey @ColumnInfo(name = ID) val vehicleTypeId: Long,
    val title: String? = null,
    val iconImageURL: String? = null,
    val detailViewImageURL: String? = null,
    val brandingImageURL: String? = null,
    val defaultMarkerImageUrl: String? = null,
    val activeMarkerImageUrl: String? = null,
    val clusterMarkerImageUrl: String? = null,
    val quarterFullMarkerImageUrl: String? = null,
    val halfFullMarkerImageUrl: String? = null,
    val threeQuartersFullMarkerImageUrl: String? = null,
    val fullMarkerImageUrl: String? = null,
    val isDefault: Int? = null
) {
    companion object {
        const val TABLE_NAME = "vehicle_type"
    }
}

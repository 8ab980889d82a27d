/*
 * Room entity stored in the table named by TABLE_NAME. reservationId is the primary key, held in
 * the column the ID constant names, and userId is held in the USER_ID column. The other properties
 * use their own names as column names. Every field but the key is nullable.
 */
package com.sysarel.fleetapi.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.sysarel.fleetapi.persistence.dao.ID
import com.sysarel.fleetapi.persistence.dao.USER_ID

/**
 * A rental as the v3 API sends it; times are epoch seconds.
 */
@Entity(tableName = Reservation.TABLE_NAME)
data class Reservation(
    @PrimaryKey @ColumnInfo(name = ID) val reservationId: Long,
    @ColumnInfo(name = USER_ID) val userId: Long? = null,
    val carId: Long? = null,
    val startTime: Long? = null,
    val endTime: Long? = null,
    val openCallSuccessfulTime: Long? = null,
    val cost: Double? = null,
    val drivenDistance: Int? = null,
    val licencePlate: String? = null,
    val fuelCardPin: String? = null,
    val openPin: String? = null,
    val usageTime: Long? = null,
    val isParkModeEnabled: Boolean? = null,
    val currencySymbol: String? = null,
    val currencyCode: String? = null,
    val startAddress: String? = null,
    val endAddress: String? = null
) {
    companion object {
        const val TABLE_NAME = "reservation"
    }
}

/*
 * Room DAO for VehicleType rows. It inherits its writes from BaseDao and supplies the LiveData
 * read queries.
 */
package com.sysarel.fleetapi.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.sysarel.fleetapi.model.VehicleType

@Dao
abstract class VehicleTypeDao : BaseDao<VehicleType>(VehicleType::class.java) {
    
    @Query("SELECT * FROM ${VehicleType.TABLE_NAME}")
    abstract override fun getAll(): LiveData<List<VehicleType>>

    /**
     * When no row has this id, the LiveData emits null.
     */
    @Query("SELECT * FROM ${VehicleType.TABLE_NAME} WHERE $ID = :id")
    abstract override fun getById(id: Long): LiveData<VehicleType>
}

/*
 * Room DAO for Vehicle rows. It inherits its writes from BaseDao, adds a full table wipe and a
 * replace-all operation, and exposes reads as LiveData.
 */
package com.sysarel.fleetapi.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.sysarel.fleetapi.model.Vehicle

@Dao
abstract class VehicleDao : BaseDao<Vehicle>(Vehicle::class.java) {

    /**
     * Room runs both steps in one transaction, so a failed save also undoes the delete. The order
     * matters: saving first would let deleteAll remove the rows just inserted.
     */
    @Transaction
    open suspend fun deleteAndInsert(entities: List<Vehicle>) {
        deleteAll()
        save(entities)
    }

    @Query("DELETE FROM ${Vehicle.TABLE_NAME}")
    abstract fun deleteAll()

    @Query("SELECT * FROM ${Vehicle.TABLE_NAME}")
    abstract override fun getAll(): LiveData<List<Vehicle>>

    @Query("SELECT * FROM ${Vehicle.TABLE_NAME} WHERE $ID = :id")
    abstract override fun getById(id: Long): LiveData<Vehicle>
}

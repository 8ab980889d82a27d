/*
 * Room DAO for FleetConfig rows. It inherits its writes from BaseDao and supplies both read
 * queries as LiveData, which emits again when the table changes.
 */
package com.sysarel.fleetapi.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.sysarel.fleetapi.model.config.FleetConfig

@Dao
abstract class ConfigDao : BaseDao<FleetConfig>(FleetConfig::class.java) {

    @Query("SELECT * FROM ${FleetConfig.TABLE_NAME}")
    abstract override fun getAll(): LiveData<List<FleetConfig>>

    /**
     * When no row has this id, the LiveData emits null.
     */
    @Query("SELECT * FROM ${FleetConfig.TABLE_NAME} WHERE $ID = :id")
    abstract override fun getById(id: Long): LiveData<FleetConfig>
}

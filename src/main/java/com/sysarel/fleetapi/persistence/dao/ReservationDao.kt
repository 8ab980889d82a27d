/*
 * Room DAO for Reservation rows. It inherits its writes from BaseDao and adds reads filtered by
 * the USER_ID column, each returned as LiveData.
 */
package com.sysarel.fleetapi.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.sysarel.fleetapi.model.Reservation

@Dao
abstract class ReservationDao : BaseDao<Reservation>(Reservation::class.java) {

    @Query("SELECT * FROM ${Reservation.TABLE_NAME}")
    abstract override fun getAll(): LiveData<List<Reservation>>

    @Query("SELECT * FROM ${Reservation.TABLE_NAME} WHERE $ID = :id")
    abstract override fun getById(id: Long): LiveData<Reservation>

    /**
     * Both id and userId must match, so a reservation whose userId differs gives null rather than
     * that row.
     */
    @Query("SELECT * FROM ${Reservation.TABLE_NAME} WHERE $ID = :id AND $USER_ID = :userId")
    abstract fun getByUserId(id: Long, userId: Long): LiveData<Reservation>

    /**
     * Returns every reservation for the given userId. A user with no reservations gives an empty
     * list.
     */
    @Query("SELECT * FROM ${Reservation.TABLE_NAME} WHERE $USER_ID = :userId")
    abstract fun getAllForUserId(userId: Long): LiveData<List<Reservation>>
}

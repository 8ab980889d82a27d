/*
 * Generic base for Room DAOs. Subclasses inherit insert, update and delete for one entity type and
 * must supply the getAll and getById queries, which return LiveData.
 */
package com.sysarel.fleetapi.persistence.dao

import androidx.lifecycle.LiveData
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseDao<Type>(private val tableName: Class<Type>) {

    /**
     * Launches save(obj) in GlobalScope, so the insert is tied to no lifecycle. Callers can join
     * or cancel the returned Job.
     */
    fun saveAsync(obj: Type): Job = GlobalScope.launch {
        save(obj)
    }

    /**
     * With REPLACE, a row whose primary key already exists is overwritten instead of failing with
     * a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun save(entities: List<Type>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun save(obj: Type)

    @Update
    abstract suspend fun update(obj: Type)

    @Delete
    abstract suspend fun delete(obj: Type)

    abstract fun getAll(): LiveData<List<Type>>

    abstract fun getById(id: Long): LiveData<Type>
}

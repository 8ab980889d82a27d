/*
 * Room database over vehicles, vehicle types, reservations and fleet configuration, kept as one
 * lazily built instance per process. Callers get it through getDatabase and then reach each table
 * through its DAO accessor. The companion's clearAllTables empties every table in the background
 * without the caller waiting.
 */
package com.sysarel.fleetapi.persistence

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.Vehicle
import com.sysarel.fleetapi.model.VehicleType
import com.sysarel.fleetapi.model.config.FleetConfig
import com.sysarel.fleetapi.persistence.converter.ConfigConverters
import com.sysarel.fleetapi.persistence.converter.VehicleConverters
import com.sysarel.fleetapi.persistence.dao.ConfigDao
import com.sysarel.fleetapi.persistence.dao.ReservationDao
import com.sysarel.fleetapi.persistence.dao.VehicleDao
import com.sysarel.fleetapi.persistence.dao.VehicleTypeDao
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Schema version 1 with export off; the two converter classes are used for field types that Room
 * cannot store directly.
 */
@Database(entities = [Vehicle::class, VehicleType::class, Reservation::class, FleetConfig::class], version = 1, exportSchema = false)
@TypeConverters(VehicleConverters::class, ConfigConverters::class)
abstract class AppDatabase : RoomDatabase() {

    abstract fun reservationDao(): ReservationDao
    abstract fun vehiclesDao(): VehicleDao
    abstract fun configDao(): ConfigDao
    abstract fun vehicleTypeDao(): VehicleTypeDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // The outer null check skips locking once the database exists; the inner check stops
            // two threads that both saw null from each building a database.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        /**
         * Returns at once, and the wipe runs later on a coroutine; if no instance has been built
         * yet, nothing is cleared.
         */
        fun clearAllTables() {
            GlobalScope.launch {
                instance?.clearAllTables()
            }
        }

        private fun buildDatabase(appContext: Context): AppDatabase {
            // No migrations are supplied, so a schema version change makes Room drop and recreate
            // the tables, losing stored rows.
            return Room.databaseBuilder(appContext, AppDatabase::class.java, "sysarel_database")
                .fallbackToDestructiveMigration()
                .build()
        }
    }

}

/*
 * Supplies the database and its DAOs from the Context passed to the module's constructor: the
 * context is exposed under the name "context", the database is built from it once, and each DAO is
 * taken from that single database instance.
 */
package com.sysarel.fleetapi.di

import android.content.Context
import com.sysarel.fleetapi.persistence.AppDatabase
import com.sysarel.fleetapi.persistence.dao.ConfigDao
import com.sysarel.fleetapi.persistence.dao.ReservationDao
import com.sysarel.fleetapi.persistence.dao.VehicleDao
import com.sysarel.fleetapi.persistence.dao.VehicleTypeDao
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class PersistenceModule(private val context: Context) {

    @Provides
    @Singleton
    fun provideAppDatabase(@Named("context") context: Context): AppDatabase {
        return AppDatabase.getDatabase(context)
    }

    @Provides
    @Named("context")
    @Singleton
    fun provideContext() : Context {
        return context
    }

    @Provides
    @Singleton
    fun provideVehicleDao(db: AppDatabase): VehicleDao {
        return db.vehiclesDao()
    }

    @Provides
    @Singleton
    fun provideVehicleTypeDao(db: AppDatabase): VehicleTypeDao {
        return db.vehicleTypeDao()
    }

    @Provides
    @Singleton
    fun provideReservationDao(db: AppDatabase): ReservationDao {
        return db.reservationDao()
    }

    @Provides
    @Singleton
    fun provideConfigDao(db: AppDatabase): ConfigDao {
        return db.configDao()
    }

}

/*
 * Module created from an Application instance. It provides that Application and one private
 * SharedPreferences file named after the package, each as a singleton within the component.
 */
package com.sysarel.businesscomponents.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SharedPreferencesModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideSharedPreferences(): SharedPreferences = application.getSharedPreferences(application.packageName, Context.MODE_PRIVATE)

    @Provides
    @Singleton
    fun provideApplication(): Application = application
}

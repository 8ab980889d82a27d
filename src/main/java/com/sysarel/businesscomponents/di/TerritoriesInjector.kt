/*
 * Holds the territories component that initialize builds. Reading it before initialize runs
 * throws.
 */
package com.sysarel.businesscomponents.di

object TerritoriesInjector {
    lateinit var component: TerritoriesComponent

    fun initialize() {
        component = DaggerTerritoriesComponent.builder().build()
    }
}

/*
 * Holds the SurveyComponent; reading component before initialize has run throws
 * UninitializedPropertyAccessException.
 */
package com.sysarel.businesscomponents.di.survey

import android.app.Application

import com.sysarel.businesscomponents.di.SharedPreferencesModule

object SurveyInjector {

    lateinit var component: SurveyComponent

    fun initialize(application: Application) {
        // Each call builds a fresh graph, so singletons from an earlier graph aren't shared.
        component = DaggerSurveyComponent.builder()
            .sharedPreferencesModule(SharedPreferencesModule(application))
            .build()
    }
}

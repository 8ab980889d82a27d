/*
 * Dagger singleton component that combines the SurveyViewModel bindings with
 * SharedPreferencesModule, which needs an Application, and exposes the ViewModelFactory typed to
 * SurveyViewModel.
 */
package com.sysarel.businesscomponents.di.survey

import com.sysarel.businesscomponents.di.SharedPreferencesModule
import com.sysarel.businesscomponents.survey.SurveyViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory

import dagger.Component

import javax.inject.Singleton

@Component(modules = [SurveyViewModelModule::class, SharedPreferencesModule::class])
@Singleton
interface SurveyComponent {
    fun getViewModelFactory(): ViewModelFactory<SurveyViewModel>
}

/*
 * Dagger module that registers SurveyViewModel in the ViewModel map multibinding and binds
 * ViewModelFactory<SurveyViewModel> as the ViewModelProvider.Factory, including FleetApiModule for
 * its dependencies.
 */
package com.sysarel.businesscomponents.di.survey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.sysarel.businesscomponents.di.FleetApiModule
import com.sysarel.businesscomponents.survey.SurveyViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory

import dagger.Binds
import dagger.MapKey
import dagger.multibindings.IntoMap

import kotlin.reflect.KClass

@dagger.Module(includes = [FleetApiModule::class])
internal abstract class SurveyViewModelModule {

    /**
     * The map key is the Java Class of SurveyViewModel, converted by Dagger from the KClass given
     * to ViewModelKey.
     */
    @Binds
    @IntoMap
    @ViewModelKey(com.sysarel.businesscomponents.survey.SurveyViewModel::class)
    internal abstract fun bindSurveyViewModel(viewModel: SurveyViewModel): ViewModel

    /**
     * Any injection of plain ViewModelProvider.Factory in this component resolves to the factory
     * typed to SurveyViewModel.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory<SurveyViewModel>): ViewModelProvider.Factory

    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
    @MapKey
    internal annotation class ViewModelKey(val value: KClass<out ViewModel>)
}

/*
 * Registers the camera view model in a Dagger map keyed by its class, and exposes the typed
 * ViewModelFactory as ViewModelProvider.Factory. No FleetAPI module is included here.
 */
package com.sysarel.businesscomponents.di.camera

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sysarel.businesscomponents.camera.CameraViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory
import dagger.Binds
import dagger.MapKey
import dagger.Module
import dagger.multibindings.IntoMap
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target
import kotlin.reflect.KClass

@Module
abstract class CameraViewModelModule {
    /**
     * Adds one map entry with CameraViewModel::class as its key. Dagger has to be able to build
     * the view model to fill it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(CameraViewModel::class)
    internal abstract fun bindCameraViewModel(viewModel: CameraViewModel): ViewModel

    /**
     * Lets code that asks for ViewModelProvider.Factory receive the typed factory.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory<CameraViewModel>): ViewModelProvider.Factory

    /**
     * Map-key annotation whose class value becomes the key of the entry.
     */
    @MapKey
    @Retention(AnnotationRetention.RUNTIME)
    @Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
    annotation class ViewModelKey(val value: KClass<out ViewModel>)
}

/*
 * Dagger component for the camera. It is built from CameraViewModelModule alone and hands out the
 * typed view model factory.
 */
package com.sysarel.businesscomponents.di.camera

import com.sysarel.businesscomponents.camera.CameraViewModel
import com.sysarel.businesscomponents.util.ViewModelFactory
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [CameraViewModelModule::class])
interface CameraComponent {
    fun getViewModelFactory(): ViewModelFactory<CameraViewModel>
}

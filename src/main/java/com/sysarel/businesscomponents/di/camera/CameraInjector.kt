/*
 * Holds a camera component that is built as soon as the object loads.
 */
package com.sysarel.businesscomponents.di.camera

object CameraInjector {
    var component: CameraComponent = DaggerCameraComponent.builder().build()
}

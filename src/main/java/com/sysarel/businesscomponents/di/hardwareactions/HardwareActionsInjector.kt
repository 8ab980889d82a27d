/*
 * Builds the hardware actions graph on first access; var allows replacement.
 */
package com.sysarel.businesscomponents.di.hardwareactions

object HardwareActionsInjector {

    var component: HardwareActionsComponent = DaggerHardwareActionsComponent.builder().build()
}

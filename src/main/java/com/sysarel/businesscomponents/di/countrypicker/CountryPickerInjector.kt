/*
 * Holds one read-only country picker component that is built as soon as the object loads.
 */
package com.sysarel.businesscomponents.di.countrypicker

object CountryPickerInjector {
    val component: CountryPickerComponent = DaggerCountryPickerComponent.builder().build()
}

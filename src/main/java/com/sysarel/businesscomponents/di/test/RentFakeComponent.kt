/*
 * Singleton Dagger component for tests, fed only by a caller-built RentFakeModule.
 */
package com.sysarel.businesscomponents.di.test

import dagger.Component

import javax.inject.Singleton

@Component(
    modules = [
        RentFakeModule::class
    ]
)
@Singleton
interface RentFakeComponent {

    fun inject(test: RentFakeBaseTest)
}

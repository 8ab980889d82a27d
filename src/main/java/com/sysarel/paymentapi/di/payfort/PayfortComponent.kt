/*
 * Dagger component built from PayfortModule, whose singleton providers share one instance per
 * component.
 */
package com.sysarel.paymentapi.di.payfort

import com.sysarel.paymentapi.api.PayfortAPI

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [PayfortModule::class])
interface PayfortComponent {
    fun inject(payfortAPI: PayfortAPI)
}

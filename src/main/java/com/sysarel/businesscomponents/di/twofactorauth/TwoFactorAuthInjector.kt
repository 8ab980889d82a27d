/*
 * Holds the TwoFactorAuthComponent; initialize must run before component is read.
 */
package com.sysarel.businesscomponents.di.twofactorauth

object TwoFactorAuthInjector {

    lateinit var component: TwoFactorAuthComponent

    fun initialize() {
        component = DaggerTwoFactorAuthComponent.builder()
                .build()
    }
}

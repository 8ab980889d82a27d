/*
 * Holds the shared Dagger component; initialize must run before component is read, or lateinit
 * access throws.
 */
package com.sysarel.verification.di

object VerificationInjector {
    lateinit var component: VerificationComponent

    fun initialize() {

        component = DaggerVerificationComponent
            .builder()
            .build()
    }
}

/*
 * Holds one shared Dagger component, which init() must build before PayfortAPI is used.
 */
package com.sysarel.paymentapi.di.payfort

object PayfortInjector {
     lateinit var component: PayfortComponent

    fun init(){
        this.component = DaggerPayfortComponent.builder()
                .payfortModule(PayfortModule())
                .build()
    }
}

/*
 * Supplies one PayfortAPI per component, created by its no-argument constructor.
 */
package com.sysarel.payment.di

import com.sysarel.paymentapi.api.PayfortAPI
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PaymentModule {
    @Provides
    @Singleton
    fun providePayfortApi(): PayfortAPI = PayfortAPI()
}

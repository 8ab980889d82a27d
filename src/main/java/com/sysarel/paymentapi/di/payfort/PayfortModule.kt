/*
 * Dagger module that builds the Payfort HTTP stack. Gson and the converter factories, the OkHttp
 * client and the base URL feed into Retrofit, which then creates PayfortService. Each provider is
 * @Singleton, so one component hands out a single instance of each. The backend host comes from a
 * system property when it is set, and otherwise from the fixed Payfort hosts.
 */
package com.sysarel.paymentapi.di.payfort

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sysarel.paymentapi.BuildConfig
import com.sysarel.paymentapi.service.PayfortService

import dagger.Module
import dagger.Provides

import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
class PayfortModule {

    companion object {
        private const val DEFAULT_TIMEOUT = 60L
        /**
         * This is a getter, so the system property is read again on every access rather than once.
         */
        private val backendUrl: String? get() = System.getProperty("fleet.backend.url")
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        return OkHttpClient().newBuilder().apply {
            // Payment page requests go to the checkout host, all others to the payment services host
            addInterceptor(Interceptor {
                val newUrl = if (it.request().url.encodedPath.contains("paymentPage"))
                    (backendUrl ?: "https://checkout.payfort.com/") + it.request().url.encodedPathSegments.joinToString("/")
                else
                    (backendUrl ?: "https://paymentservices.payfort.com/") + it.request().url.encodedPathSegments.joinToString("/")
                // The rebuilt URL replaces the original request's URL before the call continues.
                it.proceed(it.request().newBuilder().url(newUrl).build())
            })
            readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
            // OkHttp runs application interceptors in the order they were added, so the logging
            // interceptor sees the rewritten URL.
            addInterceptor(
                    HttpLoggingInterceptor().setLevel(BuildConfig.LOG_LEVEL)
            )
        }.build()
    }

    @Provides
    @Singleton
    fun provideConverter(gson: Gson): GsonConverterFactory {
        return GsonConverterFactory.create(gson)
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // With this policy, a field named merchantIdentifier is serialized as merchant_identifier.
        return GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
    }

    @Provides
    @Singleton
    fun provideAdapterFactory(): CallAdapter.Factory {
        return RxJava2CallAdapterFactory.create()
    }

    @Provides
    @Singleton
    fun provideScalarsConverterFactory(): ScalarsConverterFactory {
        return ScalarsConverterFactory.create()
    }

    @Provides
    @Singleton
    fun provideRetrofit(baseUrl: String,
                        okHttpClient: OkHttpClient,
                        adapterFactory: CallAdapter.Factory,
                        jsonConverterFactory: GsonConverterFactory,
                        scalarsConverterFactory: ScalarsConverterFactory): Retrofit {
        // Retrofit tries converters in the order they were added, so scalars handles plain strings
        // before Gson does. Retrofit also requires the base URL to end with "/".
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(adapterFactory)
                .addConverterFactory(scalarsConverterFactory)
                .addConverterFactory(jsonConverterFactory)
                .client(okHttpClient)
                .build()
    }

    @Provides
    @Singleton
    fun providePayfortService(retrofit: Retrofit): PayfortService {
        return retrofit.create(PayfortService::class.java)
    }

    @Provides
    @Singleton
    fun provideBaseUrl(): String {
        // The base URL gives Retrofit its starting host, and the interceptor may send requests to
        // a different host.
        return backendUrl ?: "https://paymentservices.payfort.com/"
    }
}

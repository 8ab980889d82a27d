/*
 * Builds the networking graph for the directions service. An OkHttp client with timeouts, logging
 * and an API-key header is wired into Retrofit with RxJava2 call adaptation and Gson parsing. The
 * service interface and then the repository are created from that Retrofit instance. Each provider
 * is singleton-scoped, so one component shares a single instance of each.
 */
package com.sysarel.directionsapi.di

import com.sysarel.directionsapi.BuildConfig
import com.sysarel.directionsapi.repository.DirectionsRepository
import com.sysarel.directionsapi.service.DirectionsService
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

@Module
class DirectionsApiModule(private val apiKey: String) {

    companion object {
        /**
         * Applied in seconds to both the read and the connect timeout.
         */
        private const val DEFAULT_TIMEOUT = 60L
        /**
         * Used as an HTTP header name on every request.
         */
        private const val PARAM_NAME_API_KEY = "api-key"
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(): OkHttpClient {
        val okHttpClientBuilder = OkHttpClient().newBuilder()
        okHttpClientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        okHttpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        // Added before the key interceptor, so application-level logging sees each request before
        // the api-key header is attached.
        okHttpClientBuilder.addInterceptor(HttpLoggingInterceptor().apply {
            level = BuildConfig.LOG_LEVEL
        })
        okHttpClientBuilder.addInterceptor(Interceptor {
            val newRequestBuilder = it.request().newBuilder()
            // addHeader appends rather than replaces, so a request that already has this header
            // would carry two values.
            newRequestBuilder.addHeader(PARAM_NAME_API_KEY, apiKey)
            return@Interceptor it.proceed(newRequestBuilder.build())
        })
        return okHttpClientBuilder.build()
    }

    @Provides
    @Singleton
    fun provideConverter(): GsonConverterFactory {
        return GsonConverterFactory.create()
    }

    @Provides
    @Singleton
    fun provideAdapterFactory(): CallAdapter.Factory {
        return RxJava2CallAdapterFactory.create()
    }

    @Provides
    @Singleton
    fun provideRetrofit(baseUrl: String, okHttpClient: OkHttpClient, adapterFactory: CallAdapter.Factory,
                        jsonConverterFactory: GsonConverterFactory): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(adapterFactory)
                .addConverterFactory(jsonConverterFactory)
                .client(okHttpClient)
                .build()
    }

    @Provides
    @Singleton
    fun provideDirectionsService(retrofit: Retrofit): DirectionsService {
        return retrofit.create(DirectionsService::class.java)
    }

    @Provides
    @Singleton
    fun provideDirectionsRepository(directionsService: DirectionsService): DirectionsRepository {
        return DirectionsRepository(directionsService)
    }

    /**
     * The property value is joined with no separator. A value that ends in a slash becomes that
     * value plus directions/; without the trailing slash the path segments run together.
     */
    @Provides
    @Singleton
    fun provideBaseUrl(): String =
        System.getProperty("fleet.backend.url")?.let { "${it}directions/" } ?: "https://api.directions.example/v1/"

}

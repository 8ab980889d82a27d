/*
 * Builds the networking graph for the Dagger component: one OkHttpClient with timeouts, three
 * interceptors and an authenticator, a base URL, a Gson converter and an RxJava2 call adapter are
 * combined into a single Retrofit, and each service interface is created from that Retrofit. Every
 * binding is @Singleton, so within one component all services share one Retrofit and one HTTP
 * client. The constructor values apiInstance and versionName are fixed for the component's
 * lifetime. Header values from ApiConfiguration are read on each request, not when the client is
 * built.
 */
package com.sysarel.fleetapi.di

import com.sysarel.fleetapi.BuildConfig
import com.sysarel.fleetapi.api.TokenRefreshAuthenticator
import com.sysarel.fleetapi.configuration.ApiConfiguration
import com.sysarel.fleetapi.service.AddressService
import com.sysarel.fleetapi.service.AuthService
import com.sysarel.fleetapi.service.ConfigService
import com.sysarel.fleetapi.service.CustomerService
import com.sysarel.fleetapi.service.DamageReportService
import com.sysarel.fleetapi.service.InvoiceService
import com.sysarel.fleetapi.service.LanguageService
import com.sysarel.fleetapi.service.LocationService
import com.sysarel.fleetapi.service.LogService
import com.sysarel.fleetapi.service.NotificationService
import com.sysarel.fleetapi.service.PaymentService
import com.sysarel.fleetapi.service.PointsOfInterestService
import com.sysarel.fleetapi.service.PromotionCodeService
import com.sysarel.fleetapi.service.RentService
import com.sysarel.fleetapi.service.ReservationService
import com.sysarel.fleetapi.service.SubscriptionService
import com.sysarel.fleetapi.service.SurveyService
import com.sysarel.fleetapi.service.TermsService
import com.sysarel.fleetapi.service.TerritoryService
import com.sysarel.fleetapi.service.UserService
import com.sysarel.fleetapi.service.VehicleService
import com.sysarel.fleetapi.service.VehicleTypeService
import com.sysarel.fleetapi.service.VideoVerificationService
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Module used by Dagger to provide instances of retrofit services the API consists of.
 */
@Module
class ApiModule(private val apiInstance: String, private val versionName: String) {

    companion object {
        private const val BACKEND_API_VERSION = "version"
        /**
         * Applied in seconds to both the read and connect timeouts; the write timeout stays at
         * OkHttp's default.
         */
        private const val DEFAULT_TIMEOUT = 60L
        private const val USER_AGENT_HEADER = "User-Agent"
        /**
         * Joined directly with versionName, so a versionName of "1.2" yields this prefix
         * immediately followed by "1.2".
         */
        private const val USER_AGENT_HEADER_VALUE_PREFIX = "WF Android | v"
        /**
         * Name/value pair; the interceptor below appends a version parameter to the value rather
         * than sending it alone.
         */
        private val ACCEPT_HEADER = "Accept" to "application/json"
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(authenticator: TokenRefreshAuthenticator): OkHttpClient {
        // Builds from a fresh client, so no connection pool or dispatcher is shared with other
        // OkHttpClient instances.
        val builder = OkHttpClient().newBuilder()
        builder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
        builder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)

        // Added first among the application interceptors, so it runs before the two header
        // interceptors below and its log shows the request without the headers they add;
        // BuildConfig.LOG_LEVEL decides how much is logged.
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = BuildConfig.LOG_LEVEL
        builder.addInterceptor(interceptor)
        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val original = chain.request()
                // addHeader appends rather than replaces, so a request that already carries Accept
                // or User-Agent ends up with two values for that name.
                val newRequest =
                    original.newBuilder()
                        .addHeader(
                            ACCEPT_HEADER.first,
                            ACCEPT_HEADER.second + "; version=4.2.0"
                        )
                        .addHeader(USER_AGENT_HEADER, USER_AGENT_HEADER_VALUE_PREFIX + versionName)
                        .build()

                return chain.proceed(newRequest)
            }
        })
        // Adds the version specific headers configured in ApiConfiguration
        builder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {

                // Only the encoded path is inspected; host and query play no part in choosing the
                // version.
                val path = chain.request().url.encodedPath
                val request = chain.request()

                // Any path containing VERSION_3's pathUrlVersion maps to VERSION_3; every other
                // path maps to null, so the header lookup below uses null as the key for them.
                val currentVersion = when {
                    path.contains(ApiConfiguration.ApiVersion.VERSION_3.pathUrlVersion) -> ApiConfiguration.ApiVersion.VERSION_3
                    else -> null
                }
                val newRequest = request.newBuilder().apply {
                    // The header map is fetched on every request rather than once when the client
                    // is built; a key with no entry leaves the request unchanged.
                    ApiConfiguration.getRequestHeaders()[currentVersion]?.forEach {
                        addHeader(it.first, it.second)
                    }
                }.build()
                return chain.proceed(newRequest)
            }
        })
        // OkHttp consults the authenticator when a response comes back 401, letting
        // TokenRefreshAuthenticator return a request to retry or null to give up.
        builder.authenticator(authenticator)
        return builder.build()
    }


    @Provides
    @Singleton
    fun provideConverter(): GsonConverterFactory {
        return GsonConverterFactory.create()
    }

    @Provides
    @Singleton
    fun provideBaseUrl(): String {
        // The system property fleet.backend.url (e.g. http://127.0.0.1:8080/) points the app at another backend.
        return System.getProperty("fleet.backend.url")?.let { it + "api/v4/" }
            ?: String.format("https://%s.frontend.api-host.example/api/v4/".trim(), apiInstance)
    }

    @Provides
    @Singleton
    fun provideAdapterFactory(): CallAdapter.Factory {
        return RxJava2CallAdapterFactory.create()
    }

    /**
     * Takes the four bindings above; the converter and call adapter registered here apply to every
     * service created from this Retrofit.
     */
    @Provides
    @Singleton
    fun provideRetrofit(
        baseUrl: String,
        okHttpClient: OkHttpClient,
        adapterFactory: CallAdapter.Factory,
        jsonConverterFactory: GsonConverterFactory
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(adapterFactory)
            .addConverterFactory(jsonConverterFactory)
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    fun provideUserService(retrofit: Retrofit): UserService {
        return retrofit.create(UserService::class.java)
    }

    @Provides
    @Singleton
    fun provideRentService(retrofit: Retrofit): RentService {
        return retrofit.create(RentService::class.java)
    }

    @Provides
    @Singleton
    fun provideTerritoryService(retrofit: Retrofit): TerritoryService {
        return retrofit.create(TerritoryService::class.java)
    }

    @Provides
    @Singleton
    fun provideCustomerService(retrofit: Retrofit): CustomerService {
        return retrofit.create(CustomerService::class.java)
    }

    @Provides
    @Singleton
    fun provideLanguageService(retrofit: Retrofit): LanguageService {
        return retrofit.create(LanguageService::class.java)
    }

    @Provides
    @Singleton
    fun provideAuthService(retrofit: Retrofit): AuthService {
        return retrofit.create(AuthService::class.java)
    }

    @Provides
    @Singleton
    fun providePaymentService(retrofit: Retrofit): PaymentService {
        return retrofit.create(PaymentService::class.java)
    }

    @Provides
    @Singleton
    fun provideVehicleService(retrofit: Retrofit): VehicleService {
        return retrofit.create(VehicleService::class.java)
    }

    @Provides
    @Singleton
    fun provideVehicleTypeService(retrofit: Retrofit): VehicleTypeService {
        return retrofit.create(VehicleTypeService::class.java)
    }

    @Provides
    @Singleton
    fun provideDamageReportService(retrofit: Retrofit): DamageReportService {
        return retrofit.create(DamageReportService::class.java)
    }

    @Provides
    @Singleton
    fun providePromotionCodeService(retrofit: Retrofit): PromotionCodeService {
        return retrofit.create(PromotionCodeService::class.java)
    }

    @Provides
    @Singleton
    fun provideInvoiceService(retrofit: Retrofit): InvoiceService {
        return retrofit.create(InvoiceService::class.java)
    }

    @Provides
    @Singleton
    fun provideReservationService(retrofit: Retrofit): ReservationService {
        return retrofit.create(ReservationService::class.java)
    }

    @Provides
    @Singleton
    fun provideNotificationService(retrofit: Retrofit): NotificationService {
        return retrofit.create(NotificationService::class.java)
    }

    @Provides
    @Singleton
    fun provideLocationService(retrofit: Retrofit): LocationService {
        return retrofit.create(LocationService::class.java)
    }

    @Provides
    @Singleton
    fun provideTermsService(retrofit: Retrofit): TermsService {
        return retrofit.create(TermsService::class.java)
    }

    @Provides
    @Singleton
    fun provideVideoVerificationService(retrofit: Retrofit): VideoVerificationService {
        return retrofit.create(VideoVerificationService::class.java)
    }

    @Provides
    @Singleton
    fun provideLogService(retrofit: Retrofit): LogService {
        return retrofit.create(LogService::class.java)
    }

    @Provides
    @Singleton
    fun provideAddressService(retrofit: Retrofit): AddressService {
        return retrofit.create(AddressService::class.java)
    }

    @Provides
    @Singleton
    fun provideSurveyService(retrofit: Retrofit): SurveyService {
        return retrofit.create(SurveyService::class.java)
    }

    @Provides
    @Singleton
    fun provideConfigService(retrofit: Retrofit): ConfigService {
        return retrofit.create(ConfigService::class.java)
    }

    @Provides
    @Singleton
    fun providePointsOfInterestService(retrofit: Retrofit): PointsOfInterestService {
        return retrofit.create(PointsOfInterestService::class.java)
    }

    /**
     * Any further service interface needs its own provider like this one, since Dagger cannot
     * construct a Retrofit interface by itself.
     */
    @Provides
    @Singleton
    fun provideSubscriptionService(retrofit: Retrofit): SubscriptionService {
        return retrofit.create(SubscriptionService::class.java)
    }

}

/*
 * Builds the network stack behind PayfortAPI and injects it. The base URL, OkHttp client, call
 * adapter factory, Gson-backed converter and scalars converter feed a Retrofit instance, which in
 * turn yields a PayfortService. Each of these is wrapped in DoubleCheck, so it is created on first
 * demand and then reused for the life of this component. inject wraps the service in a new
 * PayfortRepository and stores it in the API's payment field. Obtain the component from builder()
 * or create(); the module's provide methods supply all the values.
 */
package com.sysarel.paymentapi.di.payfort;

import com.google.gson.Gson;
import com.sysarel.paymentapi.api.PayfortAPI;
import com.sysarel.paymentapi.api.PayfortAPI_MembersInjector;
import com.sysarel.paymentapi.repository.PayfortRepository;
import com.sysarel.paymentapi.service.PayfortService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class DaggerPayfortComponent implements PayfortComponent {
    private Provider<String> provideBaseUrlProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<CallAdapter.Factory> provideAdapterFactoryProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<GsonConverterFactory> provideConverterProvider;

    private Provider<ScalarsConverterFactory> provideScalarsConverterFactoryProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<PayfortService> providePayfortServiceProvider;

    private DaggerPayfortComponent(PayfortModule payfortModuleParam) {

        initialize(payfortModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static PayfortComponent create() {
        return new Builder().build();
    }

    /**
     * Not cached: each inject call builds a new repository, though all of them share the one
     * cached PayfortService.
     */
    private PayfortRepository payfortRepository() {
        return new PayfortRepository(providePayfortServiceProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final PayfortModule payfortModuleParam) {
        // Providers are assigned in dependency order, Gson before the converter and all five
        // Retrofit inputs before Retrofit, because each factory captures the provider fields as
        // they stand when it is created; reordering would hand a factory null. Nothing is built
        // yet. The first get() on the service provider pulls the whole chain: Retrofit, then base
        // URL, client, adapter, the converter with its Gson, and scalars.
        this.provideBaseUrlProvider = DoubleCheck.provider(PayfortModule_ProvideBaseUrlFactory.create(payfortModuleParam));
        this.provideOkHttpClientProvider = DoubleCheck.provider(PayfortModule_ProvideOkHttpClientFactory.create(payfortModuleParam));
        this.provideAdapterFactoryProvider = DoubleCheck.provider(PayfortModule_ProvideAdapterFactoryFactory.create(payfortModuleParam));
        this.provideGsonProvider = DoubleCheck.provider(PayfortModule_ProvideGsonFactory.create(payfortModuleParam));
        this.provideConverterProvider = DoubleCheck.provider(PayfortModule_ProvideConverterFactory.create(payfortModuleParam, provideGsonProvider));
        this.provideScalarsConverterFactoryProvider = DoubleCheck.provider(PayfortModule_ProvideScalarsConverterFactoryFactory.create(payfortModuleParam));
        this.provideRetrofitProvider = DoubleCheck.provider(PayfortModule_ProvideRetrofitFactory.create(payfortModuleParam, provideBaseUrlProvider, provideOkHttpClientProvider, provideAdapterFactoryProvider, provideConverterProvider, provideScalarsConverterFactoryProvider));
        this.providePayfortServiceProvider = DoubleCheck.provider(PayfortModule_ProvidePayfortServiceFactory.create(payfortModuleParam, provideRetrofitProvider));
    }

    @Override
    public void inject(PayfortAPI payfortAPI) {
        // The instance returned by injectPayfortAPI is dropped; the caller's object is changed in
        // place.
        injectPayfortAPI(payfortAPI);
    }

    private PayfortAPI injectPayfortAPI(PayfortAPI instance) {
        PayfortAPI_MembersInjector.injectPayment(instance, payfortRepository());
        return instance;
    }

    public static final class Builder {
        private PayfortModule payfortModule;

        private Builder() {
        }

        public Builder payfortModule(PayfortModule payfortModule) {
            this.payfortModule = Preconditions.checkNotNull(payfortModule);
            return this;
        }

        public PayfortComponent build() {
            // If no module was supplied, a default PayfortModule is used; passing null to
            // payfortModule throws instead.
            if (payfortModule == null) {
                this.payfortModule = new PayfortModule();
            }
            return new DaggerPayfortComponent(payfortModule);
        }
    }
}

/*
 * Wires the directions stack for injection into DirectionsAPI: initialize turns each
 * DirectionsApiModule method into a provider, chaining them so the repository depends on the
 * service, the service on Retrofit, and Retrofit on the base URL, HTTP client, call adapter
 * factory and JSON converter. Each provider is wrapped in DoubleCheck, so each object is made on
 * first request and then reused for the life of this component. inject pulls the repository
 * through that chain and stores it in the target's directions field. Instances come only from
 * Builder, which requires a module before build.
 */
package com.sysarel.directionsapi.di;

import com.sysarel.directionsapi.api.DirectionsAPI;
import com.sysarel.directionsapi.api.DirectionsAPI_MembersInjector;
import com.sysarel.directionsapi.repository.DirectionsRepository;
import com.sysarel.directionsapi.service.DirectionsService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class DaggerDirectionsApiComponent implements DirectionsApiComponent {
  private final DaggerDirectionsApiComponent directionsApiComponent = this;

  private Provider<String> provideBaseUrlProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<CallAdapter.Factory> provideAdapterFactoryProvider;

  private Provider<GsonConverterFactory> provideConverterProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<DirectionsService> provideDirectionsServiceProvider;

  private Provider<DirectionsRepository> provideDirectionsRepositoryProvider;

  /**
   * Private, so the only way in is Builder.build, which has already checked that the module is
   * present.
   */
  private DaggerDirectionsApiComponent(DirectionsApiModule directionsApiModuleParam) {
    initialize(directionsApiModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final DirectionsApiModule directionsApiModuleParam) {
    this.provideBaseUrlProvider = DoubleCheck.provider(DirectionsApiModule_ProvideBaseUrlFactory.create(directionsApiModuleParam));
    this.provideOkHttpClientProvider = DoubleCheck.provider(DirectionsApiModule_ProvideOkHttpClientFactory.create(directionsApiModuleParam));
    this.provideAdapterFactoryProvider = DoubleCheck.provider(DirectionsApiModule_ProvideAdapterFactoryFactory.create(directionsApiModuleParam));
    this.provideConverterProvider = DoubleCheck.provider(DirectionsApiModule_ProvideConverterFactory.create(directionsApiModuleParam));
    // Must run after the four lines above, because it captures those provider fields as they are
    // now; moved earlier, it would hold nulls and fail on first get().
    this.provideRetrofitProvider = DoubleCheck.provider(DirectionsApiModule_ProvideRetrofitFactory.create(directionsApiModuleParam, provideBaseUrlProvider, provideOkHttpClientProvider, provideAdapterFactoryProvider, provideConverterProvider));
    this.provideDirectionsServiceProvider = DoubleCheck.provider(DirectionsApiModule_ProvideDirectionsServiceFactory.create(directionsApiModuleParam, provideRetrofitProvider));
    // Same ordering rule: this needs provideDirectionsServiceProvider assigned on the line before.
    this.provideDirectionsRepositoryProvider = DoubleCheck.provider(DirectionsApiModule_ProvideDirectionsRepositoryFactory.create(directionsApiModuleParam, provideDirectionsServiceProvider));
  }

  @Override
  public void inject(DirectionsAPI directionsApi) {
    injectDirectionsAPI(directionsApi);
  }

  private DirectionsAPI injectDirectionsAPI(DirectionsAPI instance) {
    // The first call here builds the whole chain once; later injections, into this or any other
    // DirectionsAPI, receive that same repository.
    DirectionsAPI_MembersInjector.injectDirections(instance, provideDirectionsRepositoryProvider.get());
    return instance;
  }

  public static final class Builder {
    private DirectionsApiModule directionsApiModule;

    private Builder() {
    }

    public Builder directionsApiModule(DirectionsApiModule directionsApiModule) {
      // A null module is rejected here with a NullPointerException rather than later at build
      // time.
      this.directionsApiModule = Preconditions.checkNotNull(directionsApiModule);
      return this;
    }

    public DirectionsApiComponent build() {
      // Fails with an exception if directionsApiModule was never called, so a component never
      // exists without its module.
      Preconditions.checkBuilderRequirement(directionsApiModule, DirectionsApiModule.class);
      return new DaggerDirectionsApiComponent(directionsApiModule);
    }
  }
}

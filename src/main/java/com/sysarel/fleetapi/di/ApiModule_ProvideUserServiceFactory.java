/*
 * Supplies a UserService: get() obtains Retrofit from its provider and passes it, with the stored
 * ApiModule, to the static provideUserService, which calls the module.
 */
package com.sysarel.fleetapi.di;

import com.sysarel.fleetapi.service.UserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideUserServiceFactory implements Factory<UserService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideUserServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UserService get() {
    return provideUserService(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideUserServiceFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideUserServiceFactory(module, retrofitProvider);
  }

  public static UserService provideUserService(ApiModule instance, Retrofit retrofit) {
    // checkNotNullFromProvides throws on a null result, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserService(retrofit));
  }
}

/*
 * Supplies SurveyViewModel objects to Dagger from three providers: a FleetAPI, a SharedPreferences
 * and the Application. The get method resolves all three and passes them to newInstance, which
 * calls the view model's three-argument constructor. No instance is cached, so each get builds a
 * new view model.
 */
package com.sysarel.businesscomponents.survey;

import android.app.Application;
import android.content.SharedPreferences;

import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurveyViewModel_Factory implements Factory<SurveyViewModel> {
  private final Provider<FleetAPI> apiProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<Application> applicationProvider;

  public SurveyViewModel_Factory(Provider<FleetAPI> apiProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    this.apiProvider = apiProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SurveyViewModel get() {
    // Java evaluates these arguments left to right, so the FleetAPI provider is queried first,
    // then SharedPreferences, then Application.
    return newInstance(apiProvider.get(), sharedPreferencesProvider.get(), applicationProvider.get());
  }

  public static SurveyViewModel_Factory create(Provider<FleetAPI> apiProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<Application> applicationProvider) {
    return new SurveyViewModel_Factory(apiProvider, sharedPreferencesProvider, applicationProvider);
  }

  public static SurveyViewModel newInstance(FleetAPI api, SharedPreferences sharedPreferences,
      Application application) {
    return new SurveyViewModel(api, sharedPreferences, application);
  }
}

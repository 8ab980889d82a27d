/*
 * Builds the survey view model from three dependencies: a FleetAPI from a FleetApiModule, and both
 * SharedPreferences and an Application from a SharedPreferencesModule. The Builder defaults the
 * FleetApiModule but requires the caller to supply the SharedPreferencesModule. initialize then
 * memoizes all three providers and feeds them to the survey view-model provider.
 * getViewModelFactory wraps a one-entry class-to-provider map in a new ViewModelFactory on every
 * call.
 */
package com.sysarel.businesscomponents.di.survey;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.sysarel.businesscomponents.di.FleetApiModule;
import com.sysarel.businesscomponents.di.FleetApiModule_ProvideFleetApiFactory;
import com.sysarel.businesscomponents.di.SharedPreferencesModule;
import com.sysarel.businesscomponents.di.SharedPreferencesModule_ProvideApplicationFactory;
import com.sysarel.businesscomponents.di.SharedPreferencesModule_ProvideSharedPreferencesFactory;
import com.sysarel.businesscomponents.survey.SurveyViewModel;
import com.sysarel.businesscomponents.survey.SurveyViewModel_Factory;
import com.sysarel.businesscomponents.util.ViewModelFactory;
import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerSurveyComponent implements SurveyComponent {
  private final DaggerSurveyComponent surveyComponent = this;

  private Provider<FleetAPI> provideFleetApiProvider;

  /**
   * Memoized like the FleetAPI provider, so every survey view model made by this component sees
   * the same SharedPreferences object.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<SurveyViewModel> surveyViewModelProvider;

  private DaggerSurveyComponent(
      FleetApiModule fleetApiModuleParam,
      SharedPreferencesModule sharedPreferencesModuleParam) {

    initialize(fleetApiModuleParam, sharedPreferencesModuleParam);
  }

  /**
   * There is no create() shortcut here, since build() needs a SharedPreferencesModule that only
   * the builder path can supply.
   */
  public static Builder builder() {
    return new Builder();
  }

  private Map<Class<? extends ViewModel>, Provider<ViewModel>>
      mapOfClassOfAndProviderOfViewModel() {
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
        SurveyViewModel.class, (Provider) surveyViewModelProvider);
  }

  /**
   * The three dependency providers are assigned before the survey provider, which keeps them by
   * reference from its creation; reordering would hand it nulls.
   */
  private void initialize(
      final FleetApiModule fleetApiModuleParam,
      final SharedPreferencesModule sharedPreferencesModuleParam) {

    this.provideFleetApiProvider =
        DoubleCheck.provider(FleetApiModule_ProvideFleetApiFactory.create(fleetApiModuleParam));

    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            SharedPreferencesModule_ProvideSharedPreferencesFactory.create(
                sharedPreferencesModuleParam));

    this.provideApplicationProvider =
        DoubleCheck.provider(
            SharedPreferencesModule_ProvideApplicationFactory.create(
                sharedPreferencesModuleParam));

    // Left without DoubleCheck, unlike its three inputs, which are passed in the order FleetAPI,
    // SharedPreferences, Application.
    this.surveyViewModelProvider =
        SurveyViewModel_Factory.create(
            provideFleetApiProvider,
            provideSharedPreferencesProvider,
            provideApplicationProvider);
  }

  @Override
  public ViewModelFactory<SurveyViewModel> getViewModelFactory() {
    return new ViewModelFactory<>(mapOfClassOfAndProviderOfViewModel());
  }

  public static final class Builder {
    private FleetApiModule fleetApiModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private Builder() {}

    public Builder fleetApiModule(FleetApiModule fleetApiModule) {
      this.fleetApiModule = Preconditions.checkNotNull(fleetApiModule);
      return this;
    }

    /**
     * A null argument is rejected at once with NullPointerException.
     */
    public Builder sharedPreferencesModule(SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    /**
     * Throws IllegalStateException when sharedPreferencesModule was never set; a missing
     * FleetApiModule is instead replaced by a new default.
     */
    public SurveyComponent build() {
      if (fleetApiModule == null) {
        this.fleetApiModule = new FleetApiModule();
      }
      Preconditions.checkBuilderRequirement(sharedPreferencesModule, SharedPreferencesModule.class);
      return new DaggerSurveyComponent(fleetApiModule, sharedPreferencesModule);
    }
  }
}

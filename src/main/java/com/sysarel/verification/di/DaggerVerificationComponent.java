/*
 * The verification component. Builder takes an optional FleetApiModule; initialize wires one
 * FleetAPI provider into the view model factory; and getViewModelFactory hands out a
 * ViewModelFactory whose map knows only VideoVerificationViewModel. FleetAPI is created once per
 * component on first use, while each view model request builds a new VideoVerificationViewModel.
 */
package com.sysarel.verification.di;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.sysarel.businesscomponents.di.FleetApiModule;
import com.sysarel.businesscomponents.di.FleetApiModule_ProvideFleetApiFactory;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.fleetapi.vm.ViewModelFactory;
import com.sysarel.verification.VideoVerificationViewModel;
import com.sysarel.verification.VideoVerificationViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerVerificationComponent implements VerificationComponent {
  private Provider<FleetAPI> provideFleetApiProvider;

  private Provider<VideoVerificationViewModel> videoVerificationViewModelProvider;

  /**
   * Only Builder.build calls this, after the module has been settled.
   */
  private DaggerVerificationComponent(FleetApiModule fleetApiModuleParam) {
    initialize(fleetApiModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private Map<Class<? extends ViewModel>, Provider<ViewModel>>
      mapOfClassOfAndProviderOfViewModel() {
    // The raw Provider cast lets a Provider of VideoVerificationViewModel stand as a Provider of
    // ViewModel; ViewModelFactory casts back by class.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
        VideoVerificationViewModel.class, (Provider) videoVerificationViewModelProvider);
  }

  private void initialize(final FleetApiModule fleetApiModuleParam) {
    // DoubleCheck memoises the provider, so every view model from this component shares one
    // FleetAPI.
    this.provideFleetApiProvider =
        DoubleCheck.provider(FleetApiModule_ProvideFleetApiFactory.create(fleetApiModuleParam));
    // Not memoised: each get gives a new view model.
    this.videoVerificationViewModelProvider =
        VideoVerificationViewModel_Factory.create(provideFleetApiProvider);
  }

  @Override
  public ViewModelFactory<VideoVerificationViewModel> getViewModelFactory() {
    // A new factory over a new map on each call, but all of them share the providers above.
    return new ViewModelFactory<>(mapOfClassOfAndProviderOfViewModel());
  }

  public static final class Builder {
    private FleetApiModule fleetApiModule;

    private Builder() {}

    public Builder fleetApiModule(FleetApiModule fleetApiModule) {
      // A null module is rejected here instead of falling back to the default.
      this.fleetApiModule = Preconditions.checkNotNull(fleetApiModule);
      return this;
    }

    public VerificationComponent build() {
      // Without an explicit module, a default FleetApiModule is built.
      if (fleetApiModule == null) {
        this.fleetApiModule = new FleetApiModule();
      }
      return new DaggerVerificationComponent(fleetApiModule);
    }
  }
}

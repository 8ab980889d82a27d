/*
 * Wires the two-factor-auth email and SMS view models to a single FleetAPI. The constructor runs
 * initialize(), which wraps the module's FleetAPI factory in DoubleCheck, so the API is built once
 * per component and shared by both view model providers. Each getter returns a new
 * ViewModelFactory over a map that keys both view model classes to their providers, so a factory
 * from either getter holds entries for both classes.
 */
package com.sysarel.businesscomponents.di.twofactorauth;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.sysarel.businesscomponents.di.FleetApiModule;
import com.sysarel.businesscomponents.di.FleetApiModule_ProvideFleetApiFactory;
import com.sysarel.businesscomponents.twofactorauth.TwoFactorAuthEmailViewModel;
import com.sysarel.businesscomponents.twofactorauth.TwoFactorAuthEmailViewModel_Factory;
import com.sysarel.businesscomponents.twofactorauth.TwoFactorAuthSmsViewModel;
import com.sysarel.businesscomponents.twofactorauth.TwoFactorAuthSmsViewModel_Factory;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.fleetapi.vm.ViewModelFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerTwoFactorAuthComponent implements TwoFactorAuthComponent {
  // Assigned only in initialize(); both view model providers capture this one instance, so it has
  // to be set before them.
  private Provider<FleetAPI> provideFleetApiProvider;

  private Provider<TwoFactorAuthEmailViewModel> twoFactorAuthEmailViewModelProvider;

  private Provider<TwoFactorAuthSmsViewModel> twoFactorAuthSmsViewModelProvider;

  private final DaggerTwoFactorAuthComponent twoFactorAuthComponent = this;

  private DaggerTwoFactorAuthComponent(FleetApiModule fleetApiModuleParam) {

    initialize(fleetApiModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  public static TwoFactorAuthComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unused")
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
      ) {
    // ImmutableMap.of throws on a repeated key, so each view model class may appear only once; the
    // raw Provider casts let the typed providers fit the Provider<ViewModel> value type.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(TwoFactorAuthEmailViewModel.class, (Provider) twoFactorAuthEmailViewModelProvider, TwoFactorAuthSmsViewModel.class, (Provider) twoFactorAuthSmsViewModelProvider);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FleetApiModule fleetApiModuleParam) {
    this.provideFleetApiProvider = DoubleCheck.provider(FleetApiModule_ProvideFleetApiFactory.create(fleetApiModuleParam));
    // These lines must follow the FleetAPI assignment above, because each factory captures
    // provideFleetApiProvider at creation and would otherwise capture null.
    this.twoFactorAuthEmailViewModelProvider = TwoFactorAuthEmailViewModel_Factory.create(provideFleetApiProvider);
    this.twoFactorAuthSmsViewModelProvider = TwoFactorAuthSmsViewModel_Factory.create(provideFleetApiProvider);
  }

  @Override
  public ViewModelFactory<TwoFactorAuthEmailViewModel> getTwoFactorAuthEmailVMFactory() {
    return new ViewModelFactory<TwoFactorAuthEmailViewModel>(mapOfClassOfAndProviderOfViewModel());
  }

  @Override
  public ViewModelFactory<TwoFactorAuthSmsViewModel> getTwoFactorAuthSmsVMFactory() {
    return new ViewModelFactory<TwoFactorAuthSmsViewModel>(mapOfClassOfAndProviderOfViewModel());
  }

  public static final class Builder {
    private FleetApiModule fleetApiModule;

    private Builder() {
    }

    public Builder fleetApiModule(FleetApiModule fleetApiModule) {
      this.fleetApiModule = Preconditions.checkNotNull(fleetApiModule);
      return this;
    }

    public TwoFactorAuthComponent build() {
      // With no module supplied, a default FleetApiModule is used, so create() and
      // builder().build() produce the same wiring.
      if (fleetApiModule == null) {
        this.fleetApiModule = new FleetApiModule();
      }
      return new DaggerTwoFactorAuthComponent(fleetApiModule);
    }
  }
}

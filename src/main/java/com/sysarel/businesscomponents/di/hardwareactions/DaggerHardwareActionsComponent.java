/*
 * Builds the dependency graph for the hardware actions bottom sheet view model. The builder takes
 * a FleetApiModule or creates a default one. The constructor's initialize call then wires a
 * DoubleCheck-wrapped FleetAPI provider into the HardwareActionsViewModel provider.
 * getHardwareActionsViewModelFactory exposes that provider through a ViewModelFactory keyed by
 * class. One FleetAPI is created per component instance and reused by every view model that
 * component builds.
 */
package com.sysarel.businesscomponents.di.hardwareactions;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.sysarel.businesscomponents.bottomsheet.HardwareActionsViewModel;
import com.sysarel.businesscomponents.bottomsheet.HardwareActionsViewModel_Factory;
import com.sysarel.businesscomponents.di.FleetApiModule;
import com.sysarel.businesscomponents.di.FleetApiModule_ProvideFleetApiFactory;
import com.sysarel.businesscomponents.util.ViewModelFactory;
import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerHardwareActionsComponent implements HardwareActionsComponent {
  private Provider<FleetAPI> provideFleetApiProvider;

  private Provider<HardwareActionsViewModel> hardwareActionsViewModelProvider;

  private final DaggerHardwareActionsComponent hardwareActionsComponent = this;

  private DaggerHardwareActionsComponent(FleetApiModule fleetApiModuleParam) {
    initialize(fleetApiModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  public static HardwareActionsComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
    // A new single-entry map is built per call. The raw cast stores the typed provider under the
    // Provider<ViewModel> value type.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(HardwareActionsViewModel.class, (Provider) hardwareActionsViewModelProvider);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FleetApiModule fleetApiModuleParam) {
    // DoubleCheck caches the first FleetAPI the module returns. This line has to run before the
    // next one, which hands this field to the view-model factory.
    this.provideFleetApiProvider = DoubleCheck.provider(FleetApiModule_ProvideFleetApiFactory.create(fleetApiModuleParam));

    this.hardwareActionsViewModelProvider = HardwareActionsViewModel_Factory.create(provideFleetApiProvider);
  }

  @Override
  public ViewModelFactory<HardwareActionsViewModel> getHardwareActionsViewModelFactory() {
    return new ViewModelFactory<HardwareActionsViewModel>(mapOfClassOfAndProviderOfViewModel());
  }

  public static final class Builder {
    private FleetApiModule fleetApiModule;

    private Builder() {
    }

    public Builder fleetApiModule(FleetApiModule fleetApiModule) {
      // Passing null throws here at once, rather than being left for build to replace with a
      // default module.
      this.fleetApiModule = Preconditions.checkNotNull(fleetApiModule);
      return this;
    }

    public HardwareActionsComponent build() {
      if (fleetApiModule == null) {
        this.fleetApiModule = new FleetApiModule();
      }
      return new DaggerHardwareActionsComponent(fleetApiModule);
    }
  }
}

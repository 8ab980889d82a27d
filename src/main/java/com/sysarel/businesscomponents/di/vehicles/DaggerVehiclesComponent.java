/*
 * Wires VehiclesListViewModel to a FleetAPI for the vehicles screen. The constructor runs
 * initialize(), which caches the module's FleetAPI behind DoubleCheck so one instance serves this
 * component, then builds the view model provider from it. getViewModelFactory() returns a new
 * ViewModelFactory each call, backed by a one-entry map from VehiclesListViewModel.class to that
 * provider.
 */
package com.sysarel.businesscomponents.di.vehicles;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.sysarel.businesscomponents.di.FleetApiModule;
import com.sysarel.businesscomponents.di.FleetApiModule_ProvideFleetApiFactory;
import com.sysarel.businesscomponents.vehicle.VehiclesListViewModel;
import com.sysarel.businesscomponents.vehicle.VehiclesListViewModel_Factory;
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
public final class DaggerVehiclesComponent implements VehiclesComponent {
  private Provider<FleetAPI> provideFleetApiProvider;

  private Provider<VehiclesListViewModel> vehiclesListViewModelProvider;

  private final DaggerVehiclesComponent vehiclesComponent = this;

  private DaggerVehiclesComponent(FleetApiModule fleetApiModuleParam) {

    initialize(fleetApiModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  public static VehiclesComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unused")
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
      ) {
    // The raw Provider cast lets Provider<VehiclesListViewModel> sit in a map whose values are
    // Provider<ViewModel>; the map holds only this one class.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(VehiclesListViewModel.class, (Provider) vehiclesListViewModelProvider);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FleetApiModule fleetApiModuleParam) {
    this.provideFleetApiProvider = DoubleCheck.provider(FleetApiModule_ProvideFleetApiFactory.create(fleetApiModuleParam));
    // The view model factory captures provideFleetApiProvider when created, so this line has to
    // stay after the assignment above.
    this.vehiclesListViewModelProvider = VehiclesListViewModel_Factory.create(provideFleetApiProvider);
  }

  @Override
  public ViewModelFactory<VehiclesListViewModel> getViewModelFactory() {
    return new ViewModelFactory<VehiclesListViewModel>(mapOfClassOfAndProviderOfViewModel());
  }

  public static final class Builder {
    private FleetApiModule fleetApiModule;

    private Builder() {
    }

    public Builder fleetApiModule(FleetApiModule fleetApiModule) {
      this.fleetApiModule = Preconditions.checkNotNull(fleetApiModule);
      return this;
    }

    public VehiclesComponent build() {
      // A builder with no module set falls back to a new FleetApiModule, which is exactly the path
      // create() takes.
      if (fleetApiModule == null) {
        this.fleetApiModule = new FleetApiModule();
      }
      return new DaggerVehiclesComponent(fleetApiModule);
    }
  }
}

/*
 * Wires VehicleStatusReportViewModel to a FleetAPI for the vehicle status report screen. The
 * constructor calls initialize(), which wraps the module's FleetAPI factory in DoubleCheck so
 * every view model this component makes shares one API instance. Each call to
 * getViewModelFactory() builds a fresh ViewModelFactory over a single-entry map that points the
 * view model class at its provider.
 */
package com.sysarel.businesscomponents.di.vehiclestatusreport;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.sysarel.businesscomponents.di.FleetApiModule;
import com.sysarel.businesscomponents.di.FleetApiModule_ProvideFleetApiFactory;
import com.sysarel.businesscomponents.vehiclestatusreport.VehicleStatusReportViewModel;
import com.sysarel.businesscomponents.vehiclestatusreport.VehicleStatusReportViewModel_Factory;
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
public final class DaggerVehicleStatusReportComponent implements VehicleStatusReportComponent {
  // Holds the DoubleCheck-wrapped FleetAPI provider; it is assigned once in initialize() and read
  // by the view model factory created there.
  private Provider<FleetAPI> provideFleetApiProvider;

  private Provider<VehicleStatusReportViewModel> vehicleStatusReportViewModelProvider;

  private final DaggerVehicleStatusReportComponent vehicleStatusReportComponent = this;

  private DaggerVehicleStatusReportComponent(FleetApiModule fleetApiModuleParam) {

    initialize(fleetApiModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  public static VehicleStatusReportComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unused")
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
      ) {
    // Only VehicleStatusReportViewModel.class is mapped; the raw cast lets its typed provider
    // stand as Provider<ViewModel> in the map.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(VehicleStatusReportViewModel.class, (Provider) vehicleStatusReportViewModelProvider);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FleetApiModule fleetApiModuleParam) {
    this.provideFleetApiProvider = DoubleCheck.provider(FleetApiModule_ProvideFleetApiFactory.create(fleetApiModuleParam));
    // The factory captures provideFleetApiProvider at creation, so reordering these two
    // assignments would hand it a null provider.
    this.vehicleStatusReportViewModelProvider = VehicleStatusReportViewModel_Factory.create(provideFleetApiProvider);
  }

  @Override
  public ViewModelFactory<VehicleStatusReportViewModel> getViewModelFactory() {
    return new ViewModelFactory<VehicleStatusReportViewModel>(mapOfClassOfAndProviderOfViewModel());
  }

  public static final class Builder {
    private FleetApiModule fleetApiModule;

    private Builder() {
    }

    public Builder fleetApiModule(FleetApiModule fleetApiModule) {
      this.fleetApiModule = Preconditions.checkNotNull(fleetApiModule);
      return this;
    }

    public VehicleStatusReportComponent build() {
      // When fleetApiModule(...) was never called, a default FleetApiModule is created here, so
      // the constructor always receives a non-null module.
      if (fleetApiModule == null) {
        this.fleetApiModule = new FleetApiModule();
      }
      return new DaggerVehicleStatusReportComponent(fleetApiModule);
    }
  }
}

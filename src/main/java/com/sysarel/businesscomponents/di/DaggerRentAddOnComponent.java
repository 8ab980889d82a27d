/*
 * Builds the dependency graph for the rent add-on screen. The builder picks a FleetApiModule, or a
 * default one if none is set, and the constructor runs initialize to wire the providers.
 * getViewModelFactory then returns a ViewModelFactory built on a class-to-provider map. The
 * FleetAPI provider is wrapped in DoubleCheck, so view models built through one component instance
 * share a single FleetAPI, while each separate component instance creates its own.
 */
package com.sysarel.businesscomponents.di;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.sysarel.businesscomponents.rent.RentAddOnOptionListViewModel;
import com.sysarel.businesscomponents.rent.RentAddOnOptionListViewModel_Factory;
import com.sysarel.businesscomponents.util.ViewModelFactory;
import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerRentAddOnComponent implements RentAddOnComponent {
  private Provider<FleetAPI> provideFleetApiProvider;

  private Provider<RentAddOnOptionListViewModel> rentAddOnOptionListViewModelProvider;

  private final DaggerRentAddOnComponent rentAddOnComponent = this;

  private DaggerRentAddOnComponent(FleetApiModule fleetApiModuleParam) {
    initialize(fleetApiModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  public static RentAddOnComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
    // The raw Provider cast lets a Provider<RentAddOnOptionListViewModel> stand where the map
    // expects Provider<ViewModel>, which generics would otherwise reject. A new one-entry map is
    // built on every call.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(RentAddOnOptionListViewModel.class, (Provider) rentAddOnOptionListViewModelProvider);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FleetApiModule fleetApiModuleParam) {
    // This must be assigned before the view-model provider below, because that factory receives
    // this field's current value; swapping the two lines would pass it null.
    this.provideFleetApiProvider = DoubleCheck.provider(FleetApiModule_ProvideFleetApiFactory.create(fleetApiModuleParam));

    this.rentAddOnOptionListViewModelProvider = RentAddOnOptionListViewModel_Factory.create(provideFleetApiProvider);
  }

  @Override
  public ViewModelFactory<RentAddOnOptionListViewModel> getViewModelFactory() {
    return new ViewModelFactory<RentAddOnOptionListViewModel>(mapOfClassOfAndProviderOfViewModel());
  }

  public static final class Builder {
    private FleetApiModule fleetApiModule;

    private Builder() {
    }

    public Builder fleetApiModule(FleetApiModule fleetApiModule) {
      this.fleetApiModule = Preconditions.checkNotNull(fleetApiModule);
      return this;
    }

    public RentAddOnComponent build() {
      if (fleetApiModule == null) {
        // A builder with no module set is not an error; build falls back to a default
        // FleetApiModule.
        this.fleetApiModule = new FleetApiModule();
      }
      return new DaggerRentAddOnComponent(fleetApiModule);
    }
  }
}

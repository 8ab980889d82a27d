/*
 * Builds the dependency graph for the territories view model. A FleetApiModule comes from the
 * builder, or is created by default, and the constructor wires a memoized FleetAPI provider into
 * the TerritoriesViewModel provider. getViewModelFactory wraps those providers in a
 * ViewModelFactory keyed by class. Because DoubleCheck caches the FleetAPI, each component
 * instance keeps one FleetAPI for all the view models it builds.
 */
package com.sysarel.businesscomponents.di;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.sysarel.businesscomponents.territories.vm.TerritoriesViewModel;
import com.sysarel.businesscomponents.territories.vm.TerritoriesViewModel_Factory;
import com.sysarel.businesscomponents.util.ViewModelFactory;
import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerTerritoriesComponent implements TerritoriesComponent {
  private Provider<FleetAPI> provideFleetApiProvider;

  private Provider<TerritoriesViewModel> territoriesViewModelProvider;

  private final DaggerTerritoriesComponent territoriesComponent = this;

  private DaggerTerritoriesComponent(FleetApiModule fleetApiModuleParam) {
    initialize(fleetApiModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  public static TerritoriesComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel() {
    // The map is rebuilt on each call and holds a single entry. The raw cast is what lets a typed
    // provider be stored as Provider<ViewModel>.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(TerritoriesViewModel.class, (Provider) territoriesViewModelProvider);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final FleetApiModule fleetApiModuleParam) {
    // This runs first because TerritoriesViewModel_Factory.create below takes this field as its
    // argument; if the order were reversed, it would receive null.
    this.provideFleetApiProvider = DoubleCheck.provider(FleetApiModule_ProvideFleetApiFactory.create(fleetApiModuleParam));

    this.territoriesViewModelProvider = TerritoriesViewModel_Factory.create(provideFleetApiProvider);
  }

  @Override
  public ViewModelFactory<TerritoriesViewModel> getViewModelFactory() {
    return new ViewModelFactory<TerritoriesViewModel>(mapOfClassOfAndProviderOfViewModel());
  }

  public static final class Builder {
    private FleetApiModule fleetApiModule;

    private Builder() {
    }

    public Builder fleetApiModule(FleetApiModule fleetApiModule) {
      this.fleetApiModule = Preconditions.checkNotNull(fleetApiModule);
      return this;
    }

    public TerritoriesComponent build() {
      // Calling fleetApiModule is optional; without it, this default module supplies the FleetAPI.
      if (fleetApiModule == null) {
        this.fleetApiModule = new FleetApiModule();
      }
      return new DaggerTerritoriesComponent(fleetApiModule);
    }
  }
}

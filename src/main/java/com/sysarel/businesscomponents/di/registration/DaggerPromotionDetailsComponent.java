/*
 * Supplies the promotion-details view model with a FleetAPI through a ViewModelFactory. The
 * Builder takes an optional FleetApiModule and uses a new default when none is set. initialize
 * memoizes the FleetAPI provider and passes it to the view-model provider. getViewModelFactory
 * wraps a one-entry class-to-provider map in a new factory on each call.
 */
package com.sysarel.businesscomponents.di.registration;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.sysarel.businesscomponents.di.FleetApiModule;
import com.sysarel.businesscomponents.di.FleetApiModule_ProvideFleetApiFactory;
import com.sysarel.businesscomponents.registration.PromotionDetailsViewModel;
import com.sysarel.businesscomponents.registration.PromotionDetailsViewModel_Factory;
import com.sysarel.businesscomponents.util.ViewModelFactory;
import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerPromotionDetailsComponent implements PromotionDetailsComponent {
  private final DaggerPromotionDetailsComponent promotionDetailsComponent = this;

  /**
   * DoubleCheck makes this yield one shared FleetAPI per component instance, built on first use.
   */
  private Provider<FleetAPI> provideFleetApiProvider;

  private Provider<PromotionDetailsViewModel> promotionDetailsViewModelProvider;

  private DaggerPromotionDetailsComponent(FleetApiModule fleetApiModuleParam) {

    initialize(fleetApiModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static PromotionDetailsComponent create() {
    return new Builder().build();
  }

  /**
   * Single entry keyed by PromotionDetailsViewModel.class; the raw cast widens the provider's type
   * to Provider<ViewModel>.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>>
      mapOfClassOfAndProviderOfViewModel() {
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
        PromotionDetailsViewModel.class, (Provider) promotionDetailsViewModelProvider);
  }

  private void initialize(final FleetApiModule fleetApiModuleParam) {

    this.provideFleetApiProvider =
        DoubleCheck.provider(FleetApiModule_ProvideFleetApiFactory.create(fleetApiModuleParam));

    // Must follow the FleetAPI provider assignment, since the factory keeps the reference it
    // receives at this point.
    this.promotionDetailsViewModelProvider =
        PromotionDetailsViewModel_Factory.create(provideFleetApiProvider);
  }

  @Override
  public ViewModelFactory<PromotionDetailsViewModel> getViewModelFactory() {
    return new ViewModelFactory<>(mapOfClassOfAndProviderOfViewModel());
  }

  public static final class Builder {
    private FleetApiModule fleetApiModule;

    private Builder() {}

    public Builder fleetApiModule(FleetApiModule fleetApiModule) {
      // A null argument throws NullPointerException here rather than at build time.
      this.fleetApiModule = Preconditions.checkNotNull(fleetApiModule);
      return this;
    }

    public PromotionDetailsComponent build() {
      // A missing module is replaced by a new default, so create() never fails on this check.
      if (fleetApiModule == null) {
        this.fleetApiModule = new FleetApiModule();
      }
      return new DaggerPromotionDetailsComponent(fleetApiModule);
    }
  }
}

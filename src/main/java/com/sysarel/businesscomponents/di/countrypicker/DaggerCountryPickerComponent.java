/*
 * Wires the country picker view model with no modules or outside dependencies. The component holds
 * no provider state. Each getViewModelFactory call builds a new ViewModelFactory on a one-entry
 * map from CountryPickerViewModel.class to a freshly created provider.
 */
package com.sysarel.businesscomponents.di.countrypicker;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.sysarel.businesscomponents.countrypicker.CountryPickerViewModel;
import com.sysarel.businesscomponents.countrypicker.CountryPickerViewModel_Factory;
import com.sysarel.businesscomponents.util.ViewModelFactory;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerCountryPickerComponent implements CountryPickerComponent {
  private final DaggerCountryPickerComponent countryPickerComponent = this;

  private DaggerCountryPickerComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static CountryPickerComponent create() {
    return new Builder().build();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> mapOfClassOfAndProviderOfViewModel(
      ) {
    // The cast to raw Provider is needed to store the typed provider as Provider<ViewModel>; the
    // unchecked warning it raises is suppressed above.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(CountryPickerViewModel.class, (Provider) CountryPickerViewModel_Factory.create());
  }

  @Override
  public ViewModelFactory<CountryPickerViewModel> getViewModelFactory() {
    return new ViewModelFactory<CountryPickerViewModel>(mapOfClassOfAndProviderOfViewModel());
  }

  public static final class Builder {
    private Builder() {
    }

    /**
     * The builder has no settings, so build() and create() give equivalent components.
     */
    public CountryPickerComponent build() {
      return new DaggerCountryPickerComponent();
    }
  }
}

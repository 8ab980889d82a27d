/*
 * Builds the payment object graph: a PaymentViewModel made from a PayfortAPI supplied by
 * PaymentModule and a Gson supplied by PayfortModule, exposed through a ViewModelFactory. Callers
 * get an instance from builder() or create(). build() fills in any module not set, and the
 * constructor runs initialize once to wire the providers. getViewModelFactory then hands out a map
 * from view model class to provider. The API and Gson providers are wrapped in DoubleCheck, so
 * each keeps its first result for the life of this component; the view model provider is not
 * wrapped that way.
 */
package com.sysarel.payment.di;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.sysarel.payment.PaymentViewModel;
import com.sysarel.payment.PaymentViewModel_Factory;
import com.sysarel.payment.ViewModelFactory;
import com.sysarel.payment.payfort.PayfortPayment;
import com.sysarel.paymentapi.api.PayfortAPI;
import com.sysarel.paymentapi.di.payfort.PayfortModule;
import com.sysarel.paymentapi.di.payfort.PayfortModule_ProvideGsonFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerPaymentComponent implements PaymentComponent {
  private Provider<PayfortAPI> providePayfortApiProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<PaymentViewModel> paymentViewModelProvider;

  private DaggerPaymentComponent(PayfortModule payfortModuleParam,
      PaymentModule paymentModuleParam) {

    initialize(payfortModuleParam, paymentModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static PaymentComponent create() {
    return new Builder().build();
  }

  private Map<Class<? extends ViewModel>, Provider<ViewModel>>
      mapOfClassOfAndProviderOfViewModel() {
    // Holds a single entry keyed by PaymentViewModel.class. The raw Provider cast widens
    // Provider<PaymentViewModel> to the map's Provider<ViewModel> value type, which generics alone
    // will not accept. A new immutable map is built on each call.
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(PaymentViewModel.class, (Provider) paymentViewModelProvider);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final PayfortModule payfortModuleParam,
      final PaymentModule paymentModuleParam) {
    // Order matters: the API and Gson providers must be assigned before the view model factory
    // below receives them, or it would capture null fields.
    this.providePayfortApiProvider = DoubleCheck.provider(PaymentModule_ProvidePayfortApiFactory.create(paymentModuleParam));
    this.provideGsonProvider = DoubleCheck.provider(PayfortModule_ProvideGsonFactory.create(payfortModuleParam));
    this.paymentViewModelProvider = PaymentViewModel_Factory.create(providePayfortApiProvider, provideGsonProvider);
  }

  @Override
  public ViewModelFactory<PaymentViewModel> getViewModelFactory() {
    // Each call returns a new factory, but they all hold the same provider fields, so they share
    // one cached API and one cached Gson.
    return new ViewModelFactory<>(mapOfClassOfAndProviderOfViewModel());
  }

  @Override
  public void inject(PayfortPayment payment) {
  }

  public static final class Builder {
    private PayfortModule payfortModule;

    private PaymentModule paymentModule;

    private Builder() {
    }

    public Builder payfortModule(PayfortModule payfortModule) {
      // A null module fails here with NullPointerException instead of falling back to the default
      // in build().
      this.payfortModule = Preconditions.checkNotNull(payfortModule);
      return this;
    }

    public Builder paymentModule(PaymentModule paymentModule) {
      this.paymentModule = Preconditions.checkNotNull(paymentModule);
      return this;
    }

    public PaymentComponent build() {
      // Modules left unset are default-constructed, so create() is the same as builder().build()
      // with neither setter called.
      if (payfortModule == null) {
        this.payfortModule = new PayfortModule();
      }
      if (paymentModule == null) {
        this.paymentModule = new PaymentModule();
      }
      return new DaggerPaymentComponent(payfortModule, paymentModule);
    }
  }
}

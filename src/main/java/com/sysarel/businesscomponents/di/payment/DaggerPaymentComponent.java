/*
 * Wires the payment screens' view models to one FleetAPI for the life of a component instance. The
 * Builder picks a FleetApiModule, or a new default one, and the constructor runs initialize.
 * initialize builds one memoized FleetAPI provider and hands it to the five view-model providers.
 * Each public getter then wraps a fresh class-to-provider map in a new ViewModelFactory, so all
 * factories from one component share the same FleetAPI instance.
 */
package com.sysarel.businesscomponents.di.payment;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.sysarel.businesscomponents.di.FleetApiModule;
import com.sysarel.businesscomponents.di.FleetApiModule_ProvideFleetApiFactory;
import com.sysarel.businesscomponents.payment.InvoicePayment;
import com.sysarel.businesscomponents.payment.PaymentViewModel;
import com.sysarel.businesscomponents.payment.PaymentViewModel_Factory;
import com.sysarel.businesscomponents.payment.card.PaymentCardViewModel;
import com.sysarel.businesscomponents.payment.card.PaymentCardViewModel_Factory;
import com.sysarel.businesscomponents.payment.methods.PaymentMethodListViewViewModel;
import com.sysarel.businesscomponents.payment.methods.PaymentMethodListViewViewModel_Factory;
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalViewModel;
import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalViewModel_Factory;
import com.sysarel.businesscomponents.payment.profiles.PaymentProfilesViewModel;
import com.sysarel.businesscomponents.payment.profiles.PaymentProfilesViewModel_Factory;
import com.sysarel.businesscomponents.util.ViewModelFactory;
import com.sysarel.fleetapi.api.FleetAPI;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Needed for the raw Provider casts in the map builder, which the compiler cannot check.
 */
@SuppressWarnings("unchecked")
public final class DaggerPaymentComponent implements PaymentComponent {
  private final DaggerPaymentComponent paymentComponent = this;

  /**
   * Wrapped in DoubleCheck, so the first get() builds the FleetAPI and every later call, including
   * those from each view-model provider, returns that same object.
   */
  private Provider<FleetAPI> provideFleetApiProvider;

  private Provider<PaymentViewModel> paymentViewModelProvider;

  private Provider<PayPalViewModel> payPalViewModelProvider;

  private Provider<PaymentProfilesViewModel> paymentProfilesViewModelProvider;

  private Provider<PaymentCardViewModel> paymentCardViewModelProvider;

  private Provider<PaymentMethodListViewViewModel> paymentMethodListViewViewModelProvider;

  /**
   * Private so instances come only from the Builder; initialize has to run here, before any
   * getter, or the map would hold null providers and ImmutableMap.of would throw
   * NullPointerException.
   */
  private DaggerPaymentComponent(FleetApiModule fleetApiModuleParam) {

    initialize(fleetApiModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static PaymentComponent create() {
    return new Builder().build();
  }

  /**
   * Builds a new five-entry immutable map on each call, keyed by view-model class. The raw cast
   * lets a provider of a concrete subtype stand in as Provider<ViewModel>; each entry's provider
   * type matches its key class, so a lookup by class yields the right kind of object.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>>
      mapOfClassOfAndProviderOfViewModel() {
    return ImmutableMap.<Class<? extends ViewModel>, Provider<ViewModel>>of(
        PaymentViewModel.class,
        (Provider) paymentViewModelProvider,
        PayPalViewModel.class,
        (Provider) payPalViewModelProvider,
        PaymentProfilesViewModel.class,
        (Provider) paymentProfilesViewModelProvider,
        PaymentCardViewModel.class,
        (Provider) paymentCardViewModelProvider,
        PaymentMethodListViewViewModel.class,
        (Provider) paymentMethodListViewViewModelProvider);
  }

  private void initialize(final FleetApiModule fleetApiModuleParam) {

    // Assigned first because the factories below keep the reference they receive when created;
    // creating them earlier would pass them null.
    this.provideFleetApiProvider =
        DoubleCheck.provider(FleetApiModule_ProvideFleetApiFactory.create(fleetApiModuleParam));

    this.paymentViewModelProvider = PaymentViewModel_Factory.create(provideFleetApiProvider);

    this.payPalViewModelProvider = PayPalViewModel_Factory.create(provideFleetApiProvider);

    this.paymentProfilesViewModelProvider =
        PaymentProfilesViewModel_Factory.create(provideFleetApiProvider);

    this.paymentCardViewModelProvider = PaymentCardViewModel_Factory.create(provideFleetApiProvider);

    this.paymentMethodListViewViewModelProvider =
        PaymentMethodListViewViewModel_Factory.create(provideFleetApiProvider);
  }

  /**
   * Has an empty body, so the InvoicePayment passed in is left as it is.
   */
  @Override
  public void inject(InvoicePayment invoicePayment) {}

  /**
   * Every getter passes the same five-entry map; only the declared type argument differs from one
   * getter to the next.
   */
  @Override
  public ViewModelFactory<PaymentMethodListViewViewModel> getPaymentMethodListViewModelFactory() {
    return new ViewModelFactory<>(mapOfClassOfAndProviderOfViewModel());
  }

  @Override
  public ViewModelFactory<PaymentViewModel> getPaymentViewModelFactory() {
    return new ViewModelFactory<>(mapOfClassOfAndProviderOfViewModel());
  }

  @Override
  public ViewModelFactory<PayPalViewModel> getPayPalViewModelFactory() {
    return new ViewModelFactory<>(mapOfClassOfAndProviderOfViewModel());
  }

  @Override
  public ViewModelFactory<PaymentProfilesViewModel> getPaymentProfilesViewModelFactory() {
    return new ViewModelFactory<>(mapOfClassOfAndProviderOfViewModel());
  }

  @Override
  public ViewModelFactory<PaymentCardViewModel> getCardViewModelFactory() {
    return new ViewModelFactory<>(mapOfClassOfAndProviderOfViewModel());
  }

  public static final class Builder {
    private FleetApiModule fleetApiModule;

    private Builder() {}

    /**
     * A null module throws NullPointerException here instead of letting the default take over.
     */
    public Builder fleetApiModule(FleetApiModule fleetApiModule) {
      this.fleetApiModule = Preconditions.checkNotNull(fleetApiModule);
      return this;
    }

    public PaymentComponent build() {
      // An unset module falls back to a new default FleetApiModule, so builder().build() and
      // create() give the same result.
      if (fleetApiModule == null) {
        this.fleetApiModule = new FleetApiModule();
      }
      return new DaggerPaymentComponent(fleetApiModule);
    }
  }
}

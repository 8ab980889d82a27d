/*
 * Supplies the PayPalHandler: get() delegates to the static providePayPalHandler, which calls the
 * module each time with no caching in this class.
 */
package app.injection;

import com.sysarel.businesscomponents.payment.paymentmethods.paypal.PayPalHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the module's PayPalHandler binding.
 */
public final class ApplicationModule_ProvidePayPalHandlerFactory implements Factory<PayPalHandler> {
  private final ApplicationModule module;

  public ApplicationModule_ProvidePayPalHandlerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public PayPalHandler get() {
    return providePayPalHandler(module);
  }

  public static ApplicationModule_ProvidePayPalHandlerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvidePayPalHandlerFactory(module);
  }

  /**
   * checkNotNullFromProvides turns a null from the module into an exception at injection time.
   */
  public static PayPalHandler providePayPalHandler(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePayPalHandler());
  }
}

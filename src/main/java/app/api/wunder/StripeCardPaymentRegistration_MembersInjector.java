/*
 * Fills the six injected fields of StripeCardPaymentRegistration from Provider objects. The
 * constructor or the static create factory stores one provider per field. injectMembers then takes
 * one value from each provider and hands it to a static helper of matching name, which writes the
 * target's protected field directly.
 */
package app.api.wunder;

import android.content.Context;

import app.ActivityAccessor;
import app.api.ApiAdapter;
import app.controller.PaymentController;
import app.global.UserDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class StripeCardPaymentRegistration_MembersInjector implements MembersInjector<StripeCardPaymentRegistration> {
  /**
   * Each provider feeds one injected field of the target, matched by the helper of the same name
   * below.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ApiAdapter> apiProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<PaymentController> paymentControllerProvider;

  public StripeCardPaymentRegistration_MembersInjector(
      Provider<Context> contextProvider,
      Provider<ApiAdapter> apiProvider,
      Provider<EventBus> busProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<PaymentController> paymentControllerProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.busProvider = busProvider;
    this.activityAccessorProvider = activityAccessorProvider;
    this.userDataProvider = userDataProvider;
    this.paymentControllerProvider = paymentControllerProvider;
  }

  /**
   * Static factory that only wraps the constructor, taking the same six providers in the same
   * order.
   */
  public static MembersInjector<StripeCardPaymentRegistration> create(
      Provider<Context> contextProvider,
      Provider<ApiAdapter> apiProvider,
      Provider<EventBus> busProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<UserDataProvider> userDataProvider,
      Provider<PaymentController> paymentControllerProvider) {
    return new StripeCardPaymentRegistration_MembersInjector(contextProvider, apiProvider, busProvider, activityAccessorProvider, userDataProvider, paymentControllerProvider);
  }

  @Override
  public void injectMembers(StripeCardPaymentRegistration instance) {
    // Each provider is queried once per call, so every injection gets whatever instance its
    // provider returns at that moment; fields are set in the order context, api, bus, activity
    // accessor, user data provider, payment controller.
    injectContext(instance, contextProvider.get());
    injectApi(instance, apiProvider.get());
    injectBus(instance, busProvider.get());
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
    injectPaymentController(instance, paymentControllerProvider.get());
  }

  /**
   * The helpers assign the protected fields directly, which works because this class shares the
   * target's package; each can also be called on its own.
   */
  public static void injectContext(StripeCardPaymentRegistration instance, Context context) {
    instance.context = context;
  }

  public static void injectApi(StripeCardPaymentRegistration instance, ApiAdapter api) {
    instance.api = api;
  }

  public static void injectBus(StripeCardPaymentRegistration instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectActivityAccessor(StripeCardPaymentRegistration instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  public static void injectUserDataProvider(StripeCardPaymentRegistration instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectPaymentController(StripeCardPaymentRegistration instance,
      PaymentController paymentController) {
    instance.paymentController = paymentController;
  }
}

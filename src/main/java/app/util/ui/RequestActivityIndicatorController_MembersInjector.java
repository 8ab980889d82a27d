/*
 * Fills the three injected fields of RequestActivityIndicatorController from providers. create
 * only wraps the providers. injectMembers asks each provider for a value on every call, in the
 * order context, bus, then request manager, and assigns the values through the static inject
 * methods. Those methods can also be used alone to set a single field. Whether get returns a
 * shared or a fresh instance depends on each provider's binding.
 */
package app.util.ui;

import android.content.Context;

import app.communication.RequestManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class RequestActivityIndicatorController_MembersInjector implements MembersInjector<RequestActivityIndicatorController> {
  private final Provider<Context> contextProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<RequestManager> requestManagerProvider;

  public RequestActivityIndicatorController_MembersInjector(Provider<Context> contextProvider,
      Provider<EventBus> busProvider, Provider<RequestManager> requestManagerProvider) {
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.requestManagerProvider = requestManagerProvider;
  }

  public static MembersInjector<RequestActivityIndicatorController> create(
      Provider<Context> contextProvider, Provider<EventBus> busProvider,
      Provider<RequestManager> requestManagerProvider) {
    return new RequestActivityIndicatorController_MembersInjector(contextProvider, busProvider, requestManagerProvider);
  }

  @Override
  public void injectMembers(RequestActivityIndicatorController instance) {
    // Values are obtained at injection time, not when this injector is built.
    injectContext(instance, contextProvider.get());
    injectBus(instance, busProvider.get());
    injectRequestManager(instance, requestManagerProvider.get());
  }

  /**
   * Assigns the protected field directly, which is possible because both classes share a package.
   */
  public static void injectContext(RequestActivityIndicatorController instance, Context context) {
    instance.context = context;
  }

  public static void injectBus(RequestActivityIndicatorController instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectRequestManager(RequestActivityIndicatorController instance,
      RequestManager requestManager) {
    instance.requestManager = requestManager;
  }
}

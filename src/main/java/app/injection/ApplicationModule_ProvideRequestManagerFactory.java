/*
 * Builds a RequestManager that depends on an EventBus. get() resolves eventBusProvider first and
 * passes that bus with the held module to the static method, which calls the module and rejects
 * null.
 */
package app.injection;

import app.communication.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger factory for the module's RequestManager binding; get() reads its providers each time.
 */
public final class ApplicationModule_ProvideRequestManagerFactory implements Factory<RequestManager> {
  private final ApplicationModule module;

  /**
   * Resolved per get() call, not at construction, so whatever bus the provider yields at request
   * time is used.
   */
  private final Provider<EventBus> eventBusProvider;

  public ApplicationModule_ProvideRequestManagerFactory(ApplicationModule module, Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public RequestManager get() {
    return provideRequestManager(module, eventBusProvider.get());
  }

  public static ApplicationModule_ProvideRequestManagerFactory create(ApplicationModule module, Provider<EventBus> eventBusProvider) {
    return new ApplicationModule_ProvideRequestManagerFactory(module, eventBusProvider);
  }

  /**
   * Usable directly with an existing EventBus; a null result from the module throws instead of
   * being injected.
   */
  public static RequestManager provideRequestManager(ApplicationModule instance, EventBus eventBus) {
    return Preconditions.checkNotNullFromProvides(instance.provideRequestManager(eventBus));
  }
}

/*
 * Hands out the module's EventBus: get() forwards to the static provideEventBus, which calls the
 * module method anew each time, with no caching in this class.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger factory for the module's EventBus binding.
 */
public final class ApplicationModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideEventBusFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideEventBus(module);
  }

  public static ApplicationModule_ProvideEventBusFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideEventBusFactory(module);
  }

  /**
   * Throws through checkNotNullFromProvides if the module returns null, so consumers never receive
   * a null bus.
   */
  public static EventBus provideEventBus(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventBus());
  }
}

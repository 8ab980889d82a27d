package app;

import android.content.Context;

import app.global.TimeManager;
import app.global.UserDataProvider;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for CarSharingApplication that sets its context, time manager, user data
 * provider and remote configuration fields. The application calls this indirectly through
 * component.inject inside setupDependencyInjection. That call has to finish before onCreate uses
 * timeManager or userDataProvider and before the context is read for the directions key.
 */
public final class CarSharingApplication_MembersInjector implements MembersInjector<CarSharingApplication> {
  private final Provider<Context> contextProvider;

  private final Provider<TimeManager> timeManagerProvider;

  /**
   * Named without the Provider suffix, but it holds a provider like its siblings.
   */
  private final Provider<UserDataProvider> userDataProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  public CarSharingApplication_MembersInjector(Provider<Context> contextProvider,
      Provider<TimeManager> timeManagerProvider, Provider<UserDataProvider> userDataProvider,
      Provider<CustomerConfiguration> remoteConfigProvider) {
    this.contextProvider = contextProvider;
    this.timeManagerProvider = timeManagerProvider;
    this.userDataProvider = userDataProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  public static MembersInjector<CarSharingApplication> create(Provider<Context> contextProvider,
      Provider<TimeManager> timeManagerProvider, Provider<UserDataProvider> userDataProvider,
      Provider<CustomerConfiguration> remoteConfigProvider) {
    return new CarSharingApplication_MembersInjector(contextProvider, timeManagerProvider, userDataProvider, remoteConfigProvider);
  }

  @Override
  public void injectMembers(CarSharingApplication instance) {
    // Context is assigned first, then the time manager, user data provider and remote
    // configuration, with one get per provider.
    injectContext(instance, contextProvider.get());
    injectTimeManager(instance, timeManagerProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
    injectRemoteConfig(instance, remoteConfigProvider.get());
  }

  public static void injectContext(CarSharingApplication instance, Context context) {
    instance.context = context;
  }

  public static void injectTimeManager(CarSharingApplication instance, TimeManager timeManager) {
    instance.timeManager = timeManager;
  }

  public static void injectUserDataProvider(CarSharingApplication instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  /**
   * Holds the CustomerConfiguration that fetchRemoteConfig uses at the end of onCreate.
   */
  public static void injectRemoteConfig(CarSharingApplication instance,
      CustomerConfiguration remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}

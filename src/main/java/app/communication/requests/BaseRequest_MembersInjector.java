package app.communication.requests;

import android.content.Context;

import app.global.TextProvider;
import app.global.UserDataProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the four injected fields of a request; the event bus field is named _eventBus.
 */
public final class BaseRequest_MembersInjector implements MembersInjector<BaseRequest> {
  private final Provider<EventBus> _eventBusProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserDataProvider> userDataProviderProvider;

  private final Provider<TextProvider> textProviderProvider;

  public BaseRequest_MembersInjector(
      Provider<EventBus> _eventBusProvider,
      Provider<Context> contextProvider,
      Provider<UserDataProvider> userDataProviderProvider,
      Provider<TextProvider> textProviderProvider) {
    this._eventBusProvider = _eventBusProvider;
    this.contextProvider = contextProvider;
    this.userDataProviderProvider = userDataProviderProvider;
    this.textProviderProvider = textProviderProvider;
  }

  public static MembersInjector<BaseRequest> create(
      Provider<EventBus> _eventBusProvider,
      Provider<Context> contextProvider,
      Provider<UserDataProvider> userDataProviderProvider,
      Provider<TextProvider> textProviderProvider) {
    return new BaseRequest_MembersInjector(_eventBusProvider, contextProvider, userDataProviderProvider, textProviderProvider);
  }

  @Override
  public void injectMembers(BaseRequest instance) {
    inject_eventBus(instance, _eventBusProvider.get());
    injectContext(instance, contextProvider.get());
    injectUserDataProvider(instance, userDataProviderProvider.get());
    injectTextProvider(instance, textProviderProvider.get());
  }

  public static void inject_eventBus(BaseRequest instance, EventBus _eventBus) {
    instance._eventBus = _eventBus;
  }

  public static void injectContext(BaseRequest instance, Context context) {
    instance.context = context;
  }

  public static void injectUserDataProvider(BaseRequest instance, UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }

  public static void injectTextProvider(BaseRequest instance, TextProvider textProvider) {
    instance.textProvider = textProvider;
  }
}

/*
 * Dagger members injector that sets the userController field of a WebViewJSInterface from a
 * provider.
 */
package app.communication;

import app.controller.UserController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebViewJSInterface_MembersInjector implements MembersInjector<WebViewJSInterface> {
  private final Provider<UserController> userControllerProvider;

  public WebViewJSInterface_MembersInjector(Provider<UserController> userControllerProvider) {
    this.userControllerProvider = userControllerProvider;
  }

  public static MembersInjector<WebViewJSInterface> create(
      Provider<UserController> userControllerProvider) {
    return new WebViewJSInterface_MembersInjector(userControllerProvider);
  }

  @Override
  public void injectMembers(WebViewJSInterface instance) {
    // Fetches a value from the provider on each injection call, so what gets assigned depends on
    // the provider's scoping.
    injectUserController(instance, userControllerProvider.get());
  }

  public static void injectUserController(WebViewJSInterface instance,
      UserController userController) {
    // Direct field assignment, so the field must not be private.
    instance.userController = userController;
  }
}

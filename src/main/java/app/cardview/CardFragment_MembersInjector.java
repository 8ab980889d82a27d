/*
 * Fills the five injected fields of a CardFragment from a set of providers, one value per field.
 * The providers are kept from construction or from create. Each injectMembers call asks every
 * provider for a value in the fixed order bus, api, current user view model, hud, text, and stores
 * each result on the fragment. The static injectX methods each set one field directly, so a caller
 * can set a single field without an instance of this class.
 */
package app.cardview;

import app.api.ApiAdapter;
import app.global.CurrentUserViewModel;
import app.global.TextProvider;
import app.calrenor.CalreNorManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CardFragment_MembersInjector implements MembersInjector<CardFragment> {
  private final Provider<EventBus> busProvider;

  private final Provider<ApiAdapter> apiProvider;

  private final Provider<CurrentUserViewModel> currentUserViewModelProvider;

  private final Provider<CalreNorManager> hudProvider;

  private final Provider<TextProvider> textProvider;

  /**
   * Stores the providers only and calls none of them, so nothing is resolved until injectMembers
   * runs.
   */
  public CardFragment_MembersInjector(Provider<EventBus> busProvider,
      Provider<ApiAdapter> apiProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<CalreNorManager> hudProvider, Provider<TextProvider> textProvider) {
    this.busProvider = busProvider;
    this.apiProvider = apiProvider;
    this.currentUserViewModelProvider = currentUserViewModelProvider;
    this.hudProvider = hudProvider;
    this.textProvider = textProvider;
  }

  public static MembersInjector<CardFragment> create(Provider<EventBus> busProvider,
      Provider<ApiAdapter> apiProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider,
      Provider<CalreNorManager> hudProvider, Provider<TextProvider> textProvider) {
    // Does the same as calling the constructor; each call returns a new injector.
    return new CardFragment_MembersInjector(
        busProvider, apiProvider, currentUserViewModelProvider, hudProvider, textProvider);
  }

  @Override
  public void injectMembers(CardFragment instance) {
    // Values are fetched at injection time rather than at construction, so the scoping behind each
    // provider decides whether separate fragments share one object.
    injectBus(instance, busProvider.get());
    injectApi(instance, apiProvider.get());
    injectCurrentUserViewModel(instance, currentUserViewModelProvider.get());
    injectHud(instance, hudProvider.get());
    injectText(instance, textProvider.get());
  }

  public static void injectBus(CardFragment instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectApi(CardFragment instance, ApiAdapter api) {
    instance.api = api;
  }

  public static void injectCurrentUserViewModel(
      CardFragment instance, CurrentUserViewModel currentUserViewModel) {
    instance.currentUserViewModel = currentUserViewModel;
  }

  /**
   * The hud field receives a CalreNorManager; field and type names differ, so a search for one
   * will not find the other.
   */
  public static void injectHud(CardFragment instance, CalreNorManager hud) {
    instance.hud = hud;
  }

  public static void injectText(CardFragment instance, TextProvider text) {
    instance.text = text;
  }
}

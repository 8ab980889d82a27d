/*
 * Pulls an EventBus, a Context, the shared TopbarAccessor, an ActivityAccessor and the
 * CurrentUserViewModel from providers and writes them into a TopBarView's fields. TopBarView
 * requests this in onFinishInflate, and it needs bus and topbarAccessor set before
 * onAttachedToWindow, which uses both.
 */
package app.topbar;

import android.content.Context;

import app.ActivityAccessor;
import app.global.CurrentUserViewModel;
import app.topbar.TopBarView.TopbarAccessor;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TopBarView_MembersInjector implements MembersInjector<TopBarView> {
  private final Provider<EventBus> busProvider;

  private final Provider<Context> contextProvider;

  private final Provider<TopbarAccessor> topbarAccessorProvider;

  private final Provider<ActivityAccessor> activityAccessorProvider;

  private final Provider<CurrentUserViewModel> currentUserViewModelProvider;

  public TopBarView_MembersInjector(Provider<EventBus> busProvider,
      Provider<Context> contextProvider, Provider<TopbarAccessor> topbarAccessorProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider) {
    this.busProvider = busProvider;
    this.contextProvider = contextProvider;
    this.topbarAccessorProvider = topbarAccessorProvider;
    this.activityAccessorProvider = activityAccessorProvider;
    this.currentUserViewModelProvider = currentUserViewModelProvider;
  }

  public static MembersInjector<TopBarView> create(Provider<EventBus> busProvider,
      Provider<Context> contextProvider, Provider<TopbarAccessor> topbarAccessorProvider,
      Provider<ActivityAccessor> activityAccessorProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider) {
    return new TopBarView_MembersInjector(busProvider, contextProvider, topbarAccessorProvider, activityAccessorProvider, currentUserViewModelProvider);
  }

  @Override
  public void injectMembers(TopBarView instance) {
    injectBus(instance, busProvider.get());
    injectContext(instance, contextProvider.get());
    injectTopbarAccessor(instance, topbarAccessorProvider.get());
    injectActivityAccessor(instance, activityAccessorProvider.get());
    injectCurrentUserViewModel(instance, currentUserViewModelProvider.get());
  }

  /**
   * TopBarView registers with this bus on attach and unregisters from it on detach.
   */
  public static void injectBus(TopBarView instance, EventBus bus) {
    instance.bus = bus;
  }

  public static void injectContext(TopBarView instance, Context context) {
    instance.context = context;
  }

  /**
   * The registry in which the view records itself on attach, so that other code can look it up by
   * Place.
   */
  public static void injectTopbarAccessor(TopBarView instance,
      TopbarAccessor topbarAccessor) {
    instance.topbarAccessor = topbarAccessor;
  }

  public static void injectActivityAccessor(TopBarView instance,
      ActivityAccessor activityAccessor) {
    instance.activityAccessor = activityAccessor;
  }

  /**
   * The source of the current user, whose location id picks the logo drawable.
   */
  public static void injectCurrentUserViewModel(TopBarView instance,
      CurrentUserViewModel currentUserViewModel) {
    instance.currentUserViewModel = currentUserViewModel;
  }
}

/*
 * Injects field values into an AfterRentalPictureFragment from seven Provider instances held since
 * construction. A caller gets an injector from create() and then calls injectMembers() for each
 * fragment instance. The five base-class fields are set through the static setters of
 * BasePanelFragment_MembersInjector, and the two fields this fragment adds are set by the static
 * setters at the end of this class. Each injectMembers() call asks every provider for a value at
 * that moment, so the fragment receives whatever the bindings yield at injection time.
 */
package app.fragment;

import app.common.FleetLocalConfig;
import app.global.CurrentUserViewModel;
import app.global.TextProvider;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field and reads none of them until injectMembers() runs.
 */
public final class AfterRentalPictureFragment_MembersInjector implements MembersInjector<AfterRentalPictureFragment> {
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  private final Provider<TextProvider> textProvider;

  private final Provider<CurrentUserViewModel> currentUserViewModelProvider;

  /**
   * Only stores the providers, in the same order as create() and the seven fields.
   */
  public AfterRentalPictureFragment_MembersInjector(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<TextProvider> textProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.textProvider = textProvider;
    this.currentUserViewModelProvider = currentUserViewModelProvider;
  }

  /**
   * Static factory that returns a new injector wrapping the given providers, with no other state.
   */
  public static MembersInjector<AfterRentalPictureFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<TextProvider> textProvider,
      Provider<CurrentUserViewModel> currentUserViewModelProvider) {
    return new AfterRentalPictureFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, toolbarAccessorProvider, trackingManagerProvider, textProvider, currentUserViewModelProvider);
  }

  /**
   * Sets the inherited BasePanelFragment fields first and then this subclass's own fields. Reusing
   * the base injector's static setters keeps the base field assignments in one place.
   */
  @Override
  public void injectMembers(AfterRentalPictureFragment instance) {
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, toolbarAccessorProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    injectTextProvider(instance, textProvider.get());
    injectCurrentUserViewModel(instance, currentUserViewModelProvider.get());
  }

  /**
   * Writes the field directly, so the fragment must declare textProvider as non-private and
   * reachable from this package.
   */
  public static void injectTextProvider(AfterRentalPictureFragment instance,
      TextProvider textProvider) {
    instance.textProvider = textProvider;
  }

  /**
   * Like the setter above, this assigns currentUserViewModel directly with no null check.
   */
  public static void injectCurrentUserViewModel(AfterRentalPictureFragment instance,
      CurrentUserViewModel currentUserViewModel) {
    instance.currentUserViewModel = currentUserViewModel;
  }
}

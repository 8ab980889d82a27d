/*
 * Fills the injected fields of a VideoVerificationFragment from seven providers kept since
 * construction. injectMembers reads each provider with get. It hands the five base panel values to
 * BasePanelFragment_MembersInjector and then sets the verification controller and user data
 * provider through the two static setters below. The setters write the fields directly, so they
 * can also be called alone to replace one dependency without touching the others. Every injection
 * asks each provider again, so sharing between fragments follows each provider's own scoping.
 */
package app.fragment.videoverification;

import app.common.FleetLocalConfig;
import app.controller.VerificationController;
import app.fragment.BasePanelFragment_MembersInjector;
import app.global.UserDataProvider;
import app.topbar.TopBarView;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VideoVerificationFragment_MembersInjector implements MembersInjector<VideoVerificationFragment> {
  private final Provider<AnalyticsWrapper> analyticsProvider;

  private final Provider<CustomerConfiguration> remoteConfigProvider;

  private final Provider<FleetLocalConfig> localConfigProvider;

  private final Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider;

  private final Provider<TrackingManager> trackingManagerProvider;

  /**
   * Provider for the one dependency that differs from the subscription overview injector; its
   * value lands in the fragment's verificationController field.
   */
  private final Provider<VerificationController> verificationControllerProvider;

  private final Provider<UserDataProvider> userDataProvider;

  public VideoVerificationFragment_MembersInjector(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<VerificationController> verificationControllerProvider,
      Provider<UserDataProvider> userDataProvider) {
    this.analyticsProvider = analyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.localConfigProvider = localConfigProvider;
    this.toolbarAccessorProvider = toolbarAccessorProvider;
    this.trackingManagerProvider = trackingManagerProvider;
    this.verificationControllerProvider = verificationControllerProvider;
    this.userDataProvider = userDataProvider;
  }

  /**
   * Static factory that is equal to calling the constructor; the argument order must match it,
   * since several parameters share the Provider type and a swap of two same-typed providers would
   * not be caught.
   */
  public static MembersInjector<VideoVerificationFragment> create(
      Provider<AnalyticsWrapper> analyticsProvider,
      Provider<CustomerConfiguration> remoteConfigProvider,
      Provider<FleetLocalConfig> localConfigProvider,
      Provider<TopBarView.TopbarAccessor> toolbarAccessorProvider,
      Provider<TrackingManager> trackingManagerProvider,
      Provider<VerificationController> verificationControllerProvider,
      Provider<UserDataProvider> userDataProvider) {
    return new VideoVerificationFragment_MembersInjector(analyticsProvider, remoteConfigProvider, localConfigProvider, toolbarAccessorProvider, trackingManagerProvider, verificationControllerProvider, userDataProvider);
  }

  /**
   * Inherited base panel fields are filled before the fragment's own two fields, in the order the
   * providers were declared.
   */
  @Override
  public void injectMembers(VideoVerificationFragment instance) {
    BasePanelFragment_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    BasePanelFragment_MembersInjector.injectRemoteConfig(instance, remoteConfigProvider.get());
    BasePanelFragment_MembersInjector.injectLocalConfig(instance, localConfigProvider.get());
    BasePanelFragment_MembersInjector.injectToolbarAccessor(instance, toolbarAccessorProvider.get());
    BasePanelFragment_MembersInjector.injectTrackingManager(instance, trackingManagerProvider.get());
    injectVerificationController(instance, verificationControllerProvider.get());
    injectUserDataProvider(instance, userDataProvider.get());
  }

  /**
   * Assigns the field directly without a null check, so passing null leaves verificationController
   * null on the fragment.
   */
  public static void injectVerificationController(VideoVerificationFragment instance,
      VerificationController verificationController) {
    instance.verificationController = verificationController;
  }

  /**
   * Same direct assignment for userDataProvider; it overwrites any value already set on the
   * instance.
   */
  public static void injectUserDataProvider(VideoVerificationFragment instance,
      UserDataProvider userDataProvider) {
    instance.userDataProvider = userDataProvider;
  }
}

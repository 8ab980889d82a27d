/*
 * Base for card controllers that build a card's widgets and move through a lifecycle driven by the
 * card fragment. The constructor injects dependencies from the application component, starts in
 * the enabled state and builds a HardwareActionsConfig from remote vehicle settings. The notify
 * methods keep a private ViewState, call the matching subclass hook, register with or unregister
 * from the event bus, and attach or detach the widgets collected through getDisplayItems.
 * Navigation and layout requests go to a Listener when one is set, and a
 * RequestActivityIndicatorController drives the progress state through onActivityStateChanged.
 */
package app.cardview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ActivityAccessor;
import app.R;
import app.bottomsheet.BottomSheetManager;
import app.common.FleetLocalConfig;
import app.global.CurrentUserViewModel;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.injection.ApplicationModule;
import app.tracking.AnalyticsWrapper;
import app.tracking.TrackingManager;
import app.util.ui.RequestActivityIndicatorController;
import app.view.InfoPrompt;

import com.sysarel.businesscomponents.bottomsheet.HardwareActionsConfig;
import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.customcomponents.extension.ActivityKt;
import com.sysarel.customcomponents.notificationbanner.FleetBanner;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public abstract class CardViewControllerBase implements RequestActivityIndicatorController.Listener {

  @Inject
  protected CustomerConfiguration remoteConfig;

  @Inject
  protected FleetLocalConfig localConfig;

  @Inject
  protected TextProvider textProvider;

  @Inject
  protected ActivityAccessor activityAccessor;

  @Inject
  protected EventBus bus;

  @Inject
  protected CurrentUserViewModel currentUserViewModel;

  @Inject
  protected TrackingManager trackingManager;

  @Inject
  protected AnalyticsWrapper analytics;

  @Inject
  protected LocationDataProvider locationDataProvider;

  @Inject
  protected BottomSheetManager bottomSheetManager;

  @Inject
  protected Context context;

  private Listener listener;

  /**
   * Held weakly so the controller does not keep the fragment alive; getFragment returns null once
   * it is collected or after notifyFinishDisappearing clears this reference.
   */
  private WeakReference<CardFragment> fragment;

  protected final CardViewModel model;

  protected HardwareActionsConfig hardwareActionsConfig;

  public CardViewControllerBase(CardFragment fragment, CardViewModel _model) {
    model = _model;
    this.fragment = new WeakReference<>(fragment);

    // Must run before the config below, which reads remoteConfig, a field only set by this
    // injection.
    ApplicationModule.getComponent().inject(this);

    // viewState is already ENABLED from its initializer, so this passes the state check, switches
    // the fragment's indicator off and leaves the state ENABLED.
    setProgressing(false);

    hardwareActionsConfig = new HardwareActionsConfig(
        remoteConfig.getRemoteConfig().getVehicle().getHonk(),
        remoteConfig.getRemoteConfig().getVehicle().getCableLock(),
        remoteConfig.getRemoteConfig().getVehicle().getCentralLock(),
        remoteConfig.getRemoteConfig().getVehicle().getSaddleLock(),
        remoteConfig.getRemoteConfig().getVehicle().getTailboxLock());
  }

  /**
   * ENABLED, PROGRESSING and DISABLED are the states in which setProgressing may act; APPEARING
   * and DISAPPEARING are transitions during which it only logs an error.
   */
  private enum ViewState {
    ENABLED,
    DISABLED,
    PROGRESSING,
    APPEARING,
    DISAPPEARING,
  }

  private ViewState viewState = ViewState.ENABLED;

  protected final Listener getListener() {
    return listener;
  }

  public final CardFragment getFragment() {
    return fragment != null ? fragment.get() : null;
  }

  public final void setListener(Listener _listener) {
    listener = _listener;
  }

  protected final boolean isEnabled() {
    return viewState == ViewState.ENABLED;
  }

  private CardContentComposer composer;
  /**
   * The composer is created once and kept until notifyFinishDisappearing clears it;
   * onCreateDisplayItems runs on every call and adds to the same list, which is returned directly
   * rather than copied.
   */
  public final List<CardWidget> getDisplayItems() {
    // Init composer if necessary
    if (composer == null) composer = new CardContentComposer(context);

    // Allow subclasses to add items
    onCreateDisplayItems(composer);

    return composer.cardWidgetList;
  }

  private RequestActivityIndicatorController activityIndicatorController;
  /**
   * Created lazily and released in notifyFinishDisappearing, after which the next call builds a
   * new controller.
   */
  protected final RequestActivityIndicatorController getActivityIndicatorController() {
    if (activityIndicatorController == null)
      activityIndicatorController = new RequestActivityIndicatorController(this);
    return activityIndicatorController;
  }

  protected final void setProgressing(boolean isProgress) {
    // For example, true from ENABLED turns the indicator on and moves to PROGRESSING, and false
    // from DISABLED moves to ENABLED; during APPEARING or DISAPPEARING neither the state nor the
    // indicator changes.
    if (viewState == ViewState.ENABLED ||
        viewState == ViewState.PROGRESSING ||
        viewState == ViewState.DISABLED) {
      if (getFragment() != null)
        getFragment().setActivityIndicatorEnabled(isProgress);
      viewState = isProgress ? ViewState.PROGRESSING : ViewState.ENABLED;
    }
    else Timber.e("Unable to change progressing state; Invalid state %s", viewState);
  }

  protected final void showNotInReachPopup() {
    String title = context.getResources().getString(R.string.alert_error_title);
    String msg = context.getResources().getString(R.string.card_distance_check_info);
    // The prompt opens on whatever activity the accessor reports as current, and its single button
    // only dismisses it.
    new InfoPrompt.Builder(activityAccessor.getCurrentActivity(), title, msg)
        .setPrimaryAction(R.string.alert_error_button_dismiss, (dialog) -> dialog.dismiss())
        .create().show();
  }

  public boolean isSkipped() {
    return false;
  }

  public final void notifyBeginAppearing() {
    // Prevent double setup calling
    if (viewState == ViewState.APPEARING) return;
    viewState = ViewState.APPEARING;

    // Register if necessary
    if (!bus.isRegistered(this) && bus.hasSubscriberForEvent(getClass())) bus.register(this);

    // Allow subclass to handle
    onCreate();

    logNotification(viewState);
  }

  public final void notifyFinishAppearing() {
    // Prevent double setup calling
    if (viewState == ViewState.ENABLED) return;
    viewState = ViewState.ENABLED;

    logNotification(viewState);

    // Allow subclass to handle
    onFinishAppearing();

    // Touch widgets
    if (composer != null) composer.triggerWidgetAttachment(true);
  }

  /**
   * No state check here, so onUpdate runs in any state, even after finishing disappearing.
   */
  public final void notifyUpdate() {
    // Allow subclass to handle
    onUpdate();

    logNotification(viewState);
  }

  public final void notifyBeginDisappearing() {
    // Prevent double setup calling
    if (viewState == ViewState.DISABLED) return;
    if (viewState == ViewState.DISAPPEARING) return;
    viewState = ViewState.DISAPPEARING;

    logNotification(viewState);

    // Detach widgets
    if (composer != null) composer.triggerWidgetAttachment(false);
  }

  public final void notifyFinishDisappearing() {
    // Prevent double setup calling
    if (viewState == ViewState.DISABLED) return;
    viewState = ViewState.DISABLED;

    // Allow subclass to handle
    onDestroy();

    // Unregister
    bus.unregister(this);
    if (activityIndicatorController != null) activityIndicatorController.release();
    activityIndicatorController = null;

    // Clean up
    fragment = null;
    composer = null;

    logNotification(viewState);
  }

  protected void showPositionNotAvailableBanner(Activity activity, ViewGroup cardRootView) {
    // With no activity the banner is skipped and nothing else happens.
    if (activity == null) return;
    ActivityKt.showNotificationBanner(activity, cardRootView,
        activity.getString(R.string.alert_error_title),
        activity.getString(R.string.error_message_car_not_found),
        FleetBanner.BannerType.Error.INSTANCE);
  }

  @SuppressWarnings("unused")
  protected void onCreate() {
  }

  @SuppressWarnings("unused")
  protected void onFinishAppearing() {
  }

  @SuppressWarnings("unused")
  protected void onUpdate() {
  }

  @SuppressWarnings("unused")
  protected void onDestroy() {
  }

  private void logNotification(ViewState viewState) {
    Timber.d("notify %s (%d) %s", this.getClass(), this.hashCode(), viewState);
  }

  @SuppressWarnings("unused")
  protected void onInterfaceAccessChanged(boolean enabled) {
    // Allow access to interface components by default
  }

  protected final void requestNavigationClose() {
    if (listener != null) listener.onRequestingNavigationClose();
  }

  protected final void requestNavigationBack() {
    if (listener != null) listener.onRequestingNavigationBack();
  }

  protected final void requestNavigationPush(Class<? extends CardViewControllerBase> toController) {
    if (listener != null) listener.onRequestingNavigationPush(toController);
  }

  /**
   * Pushes the controller class the model auto-detects, through the same listener path as
   * requestNavigationPush.
   */
  protected final void requestNavigationCurrent() { requestNavigationPush(model.getAutoDetectedController()); }

  /**
   * The listener parameter shadows the field; this.listener is the controller's own Listener, and
   * the parameter is handed through to it unchanged.
   */
  protected final void requestNavigationSequence(List<Class<? extends CardViewControllerBase>> controllerSequence, CardFragment.NavigationStackItem.Listener listener) {
    if (this.listener != null) this.listener.onRequestingNavigationSequence(controllerSequence, listener);
  }

  protected final void requestLayout() {
    if (listener != null) listener.onRequestingLayout();
  }

  protected abstract void onCreateDisplayItems(CardContentComposer composer);

  @Override
  public final void onActivityStateChanged(boolean isActivity) {
    setProgressing(isActivity);
    onInterfaceAccessChanged(!isActivity);
  }

  /**
   * Collects a card's top-level widgets in order and passes attach and detach notices down through
   * each widget's view tree.
   */
  protected static class CardContentComposer {

    private final Context context;

    protected interface OnCreateSplitView {
      void onCreateSplitView(CardWidgetSplitView composer);
    }

    protected interface OnCreateScrollView {
      void onCreateScrollView(CardWidgetScrollView composer);
    }

    public CardContentComposer(Context _context) {
      context = _context;
    }

    // region Card widget creation

    private List<CardWidget> cardWidgetList = new ArrayList<>();

    public void addWidget(CardWidget view) {
      // Only View widgets are kept because triggerWidgetAttachment casts every list entry to View.
      if (!(view instanceof View)) {
        Timber.e("Aborted adding widget: %s; must inherit from View!", view);
        return;
      }
      cardWidgetList.add(view);
    }

    /**
     * The split view is not added to the list; the caller must pass it to addWidget, as
     * applySequenceControls does.
     */
    public CardWidgetSplitView createSplitView(final OnCreateSplitView callback) {
      CardWidgetSplitView newView = CardWidgetSplitView.createView(context);
      if (callback != null) callback.onCreateSplitView(newView);
      return newView;
    }

    public CardWidgetScrollView addScrollView(final OnCreateScrollView callback) {
      CardWidgetScrollView newView = CardWidgetScrollView.createView(context);
      if (callback != null) callback.onCreateScrollView(newView);
      // Height 0 with weight 1 makes the scroll view take the remaining height of a vertical
      // LinearLayout parent.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
      layoutParams.weight = 1;
      newView.setLayoutParams(layoutParams);
      addWidget(newView);
      return newView;
    }

    // endregion

    // region Widget control

    private boolean isCardAttached = false;

    private void triggerWidgetAttachment(boolean isAttached) {
      // Omit redundant triggering calls
      if (isCardAttached == isAttached) return;
      isCardAttached = isAttached;

      // Initiate first nesting step
      for (CardWidget subWidget : cardWidgetList)
        triggerWidgetAttachmentStep((View)subWidget, isAttached);
    }

    /**
     * Depth first: the view's own callback runs before its children's, so CardWidgets nested
     * inside split or scroll views are reached too.
     */
    private void triggerWidgetAttachmentStep(View view, boolean isAttached) {

      // Handle function call
      if (view instanceof CardWidget) {
        if (isAttached)
          ((CardWidget)view).onAttachedToCard();
        else
          ((CardWidget)view).onDetachedFromCard();
      }

      // Handle nesting (if possible)
      if (view instanceof ViewGroup) {
        ViewGroup viewGroup = (ViewGroup) (view);
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
          View subView = viewGroup.getChildAt(i);
          triggerWidgetAttachmentStep(subView, isAttached);
        }
      }
    }

    // endregion
  }

  public interface Listener {
    void onRequestingLayout();
    void onRequestingNavigationClose();
    void onRequestingNavigationBack();
    void onRequestingNavigationSequence(List<Class<? extends CardViewControllerBase>> controllerSequence, CardFragment.NavigationStackItem.Listener listener);
    void onRequestingNavigationNext();
    void onRequestingNavigationPush(Class<? extends CardViewControllerBase> c);
  }
}

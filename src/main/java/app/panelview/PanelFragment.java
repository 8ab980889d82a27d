/*
 * Shows a side or full-width panel that hosts a stack of PanelController screens and is driven by
 * EventBus events. EventShow pushes a controller and shows it, EventClose hides the panel and
 * empties the stack, EventRemovePanel drops a controller below the top, and back pops the top
 * controller. Each show or hide starts one width animation. Its begin, update and end callbacks
 * pause the controllers, fade in the current controller's view, then resume it and destroy the
 * other views in controllerMap. The stack, controllerMap, currentController and displayMode are
 * shared across all of these paths.
 */
package app.panelview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.AppEvent;
import app.MainActivity;
import app.R;
import app.injection.ApplicationModule;
import app.topbar.TopBarView;
import app.tracking.TraceableScreen;
import app.util.Util;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class PanelFragment extends Fragment implements PanelController.Listener {
    /**
     * Top margin in dp for the content container; setContainerTopMargin uses 0 instead whenever
     * full screen is the old or the new mode.
     */
    private static final int CONTAINER_TOP_MARGIN_DEFAULT = 45;
    private static final long APPEARANCE_DURATION_MILLISECONDS = 250;

    @Inject protected EventBus bus;
    @Inject protected Context context;

    private Unbinder unbinder;
    @BindView(R.id.fragment_root) protected ViewGroup root;
    @BindView(R.id.topbar_panel) protected TopBarView topbar;
    @BindView(R.id.panel_view) protected ViewGroup panelView;
    @BindView(R.id.content_container) protected ViewGroup contentContainer;
    @BindView(R.id.exit_area) protected View exitArea;
    /**
     * The top of the stack is the controller being shown. When back pops the top, the entry below
     * is shown again without being pushed a second time.
     */
    private Stack<PanelController> navigationStack = new Stack<>();
    /**
     * Keys are controller views currently added to contentContainer, including views that are
     * animating out. onAppearAnimationEnd removes and destroys every entry except
     * currentController.
     */
    private Map<View, PanelController> controllerMap = new HashMap<>();
    private ValueAnimator appearanceAnimator;
    /**
     * Side-view width read from the layout params on the first onCreateView; it is only set while
     * still zero, so later views reuse it.
     */
    private int panelInitialWidth;
    /**
     * Set by addView before the animation starts and cleared by hide, so the animation callbacks
     * can tell the incoming view from the outgoing ones.
     */
    private PanelController currentController;
    /**
     * Null until the first hide in onCreateView. After that it holds the mode of the most recently
     * started animation and is passed as previousMode to the next one.
     */
    private PanelController.DisplayMode displayMode;

    public PanelFragment() {
        // Injection has to run before bus.register, because the bus field is null until then.
        ApplicationModule.getComponent().inject(this);
        bus.register(this);

    }

    /**
     * ButterKnife's unbinder is set in onCreateView and cleared in onDestroyView, so this tells
     * whether the bound view fields can be used; the animator callbacks check it.
     */
    private boolean isUiBound() {
        return unbinder != null;
    }

    /**
     * Returns the target panel width in pixels for a mode. Example: with a side width of 400 from
     * the layout and a parent 1080 pixels wide, SIDE_VIEW gives 400, FULL_VIEW and FULL_SCREEN
     * give 1080, and HIDDEN falls through to 0.
     */
    private int getPanelWidth(PanelController.DisplayMode sizeMode) {
        switch (sizeMode) {
            case SIDE_VIEW:
                return panelInitialWidth;
            case FULL_VIEW:
            case FULL_SCREEN:
                // this panel should fill the parent view
                return ((View) root.getParent()).getMeasuredWidth();
            default:
                return 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.panel_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }
        if (panelInitialWidth == 0) {
            panelInitialWidth = panelView.getLayoutParams().width;
        }
        // The panel starts collapsed: the width animates to 0, the exit area fades out and the
        // root goes GONE when the animation ends.
        hide();
        return view;
    }

    @Override
    public void onDestroyView() {
        // The animator is cancelled before unbinding so its callbacks do not run against views
        // that are about to be released.
        if (appearanceAnimator != null) {
            appearanceAnimator.cancel();
            appearanceAnimator = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // The bus registration is made in the constructor and undone here; onCreateView registers
        // again when the view is recreated.
        bus.unregister(this);
        super.onDestroyView();
    }

    /**
     * Order matters here. addView sets currentController before animateAppearance runs, and the
     * old displayMode is passed as previousMode before it is replaced. When addToNavigationStack
     * is false, the controller is already on the stack, as it is in back.
     */
    private void show(PanelController panelController, boolean addToNavigationStack) {
        if (addToNavigationStack) {
            addToNavigationStack(panelController);
        }

        PanelController.DisplayMode newDisplayMode = panelController.getDisplayMode();
        panelController.getPanelTopbar().show();
        panelController.create(getContext());
        panelController.setListener(this);

        addView(panelController.getRootView(), panelController);
        animateAppearance(newDisplayMode, displayMode);
        displayMode = newDisplayMode;

        Util.hideKeyboard(getActivity(), root);
    }

    /**
     * Stack.search counts from the top starting at 1 and returns -1 when the controller is absent.
     * If the controller is already on the stack, it and everything above it are popped, then it is
     * pushed back on top. Example: with bottom-to-top [A, B, C], showing A gives search 3, three
     * pops empty the stack, and the push leaves [A]. Views of popped controllers stay in
     * controllerMap until onAppearAnimationEnd removes every view that is not current.
     */
    private void addToNavigationStack(PanelController controller) {
        int index = navigationStack.search(controller);
        if (index > 0) {
            for (int i = 0; i < index; ++i) {
                navigationStack.pop();
            }
        }
        navigationStack.push(controller);
    }

    private void hide() {
        FragmentActivity activity = getActivity();
        // If the activity implements TraceableScreen, it records its own screen for tracking once
        // the panel closes.
        if (activity instanceof TraceableScreen) {
            ((TraceableScreen) activity).trackUiScreen();
        }

        // With currentController null, the end of the hide animation marks every controller HIDDEN
        // and removes its view.
        currentController = null;
        navigationStack.clear();
        animateAppearance(PanelController.DisplayMode.HIDDEN, displayMode);
        displayMode = PanelController.DisplayMode.HIDDEN;

        Util.hideKeyboard(activity, root);
    }

    /**
     * Searches from the entry just below the top down to the bottom and removes only the first
     * match, so the visible controller is never removed. A stack with zero or one entry is left
     * alone. Example: [A, B, C] searched for A's class checks B at index 1, then A at index 0, and
     * removes A.
     */
    private void remove(Class panelControllerClass) {
        if(navigationStack.size() <= 1) {
            return;
        }

        for(int i = navigationStack.size() - 2; i >= 0; --i) {
            if(panelControllerClass.isInstance(navigationStack.get(i))) {
                remove(i);
                return;
            }
        }
    }

    private void remove(int indexInNavigationStack) {
        // Indexes count from the bottom at 0; the removed controller is destroyed at once because
        // it is not the one being shown.
        navigationStack.remove(indexInNavigationStack).destroy();
    }


    /**
     * Returns false only when the stack is empty, so the caller can handle back itself. Otherwise
     * the top controller may consume the press through onBack. If it does not, the top controller
     * is popped and destroyed, and the one below is shown again without being pushed, or the panel
     * hides when none is left.
     */
    public boolean back() {
        if (navigationStack.empty()) {
            return false;
        }

        Util.hideKeyboard(getActivity(), root);

        if (navigationStack.peek().onBack()) {
            return true;
        }

        navigationStack.pop().destroy();
        if (!navigationStack.empty()) {
            show(navigationStack.peek(), false);
        } else {
            hide();
        }
        return true;
    }

    private void animateAppearance(final PanelController.DisplayMode displayMode, final
    PanelController.DisplayMode previousMode) {
        if (panelView == null) {
            Timber.e("There is no panel view that can be animated to show. panelView = null");
            return;
        }

        // The animation starts from the current measured width, so an animation that interrupts
        // another continues from wherever the panel is.
        int from = panelView.getMeasuredWidth();
        int to = getPanelWidth(displayMode);

        final float exitAreaAlphaFrom = exitArea.getAlpha();
        final float exitAreaAlphaTo = (displayMode == PanelController.DisplayMode.HIDDEN) ? 0 : 1;

        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) panelView.getLayoutParams();
        // Only one animator may write the panel width at a time, so the previous one is stopped
        // before the new one is built.
        if (appearanceAnimator != null) {
            appearanceAnimator.cancel();
        }
        panelView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        contentContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        appearanceAnimator = ValueAnimator.ofFloat(0, 1);
        appearanceAnimator.addUpdateListener(animation -> {
            if (!isUiBound()) {
                return;
            }

            float value = (Float) animation.getAnimatedValue();
            exitArea.setAlpha(Util.lerp(exitAreaAlphaFrom, exitAreaAlphaTo, value));
            // Example: animating from 0 to 600, a value of 0.5 gives 300, so the layout width
            // becomes 301.
            int width = (int) Util.lerp(from, to, value);

            // one pixel wider while animating; the exact width is set when the animation ends
            params.width = width + 1;
            panelView.setLayoutParams(params);
            onAppearAnimationUpdate(value);
        });
        appearanceAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (!isUiBound()) {
                    return;
                }

                // The root becomes visible at the start of a show and goes GONE only at the end of
                // a hide, so the panel stays visible for the whole of either animation.
                if (displayMode != PanelController.DisplayMode.HIDDEN) {
                    root.setVisibility(View.VISIBLE);
                }
                onAppearAnimationBegin(displayMode, previousMode);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isUiBound()) {
                    return;
                }

                if (displayMode == PanelController.DisplayMode.HIDDEN) {
                    root.setVisibility(View.GONE);
                }
                panelView.setLayerType(View.LAYER_TYPE_NONE, null);
                contentContainer.setLayerType(View.LAYER_TYPE_NONE, null);
                // Snaps to the exact target width and reports progress 1, so the current view ends
                // fully opaque before onAppearAnimationEnd finalises the controllers.
                params.width = to;

                panelView.setLayoutParams(params);
                onAppearAnimationUpdate(1);
                onAppearAnimationEnd();
            }
        });
        appearanceAnimator.setDuration(APPEARANCE_DURATION_MILLISECONDS);
        appearanceAnimator.start();
    }

    /**
     * Runs once at animation start for every view in controllerMap. Each controller is paused; the
     * current one is marked APPEARING and the others DISAPPEARING. The current view gets the new
     * mode's width and the other views keep the previous mode's width, unless the switch is
     * between side and full modes. Container margin and padding depend only on the two modes, so
     * every pass of the loop sets the same values.
     */
    private void onAppearAnimationBegin(final PanelController.DisplayMode displayMode, final PanelController
            .DisplayMode previousMode) {

        FrameLayout.LayoutParams controllerViewParams = null;
        for (Map.Entry<View, PanelController> entry : controllerMap.entrySet()) {
            PanelController panelController = entry.getValue();
            if (currentController == panelController) {
                panelController.pause();
                panelController.setViewStatus(PanelController.ViewStatus.APPEARING);
            } else {
                panelController.pause();
                panelController.setViewStatus(PanelController.ViewStatus.DISAPPEARING);
            }

            View panelControllerView = entry.getKey();
            FrameLayout.LayoutParams params;
            params = (FrameLayout.LayoutParams) panelControllerView.getLayoutParams();
            if (currentController == panelController) {
                // keep the new panel aligned to the right
                params.gravity = Gravity.RIGHT;
                params.width = getPanelWidth(displayMode);
                controllerViewParams = params;
            } else {
                // Outgoing views keep their old width so they do not resize while the panel
                // animates.
                params.width = getPanelWidth(previousMode);
            }

            // switching between side view and full view: panel views fill the container
            if ((displayMode == PanelController.DisplayMode.SIDE_VIEW && (previousMode == PanelController
                    .DisplayMode.FULL_VIEW || previousMode == PanelController.DisplayMode.FULL_SCREEN)) ||
                    ((displayMode == PanelController.DisplayMode.FULL_VIEW || displayMode == PanelController
                            .DisplayMode.FULL_SCREEN) && previousMode == PanelController.DisplayMode.SIDE_VIEW)) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            // no top margin when full screen is involved
            if (displayMode == PanelController.DisplayMode.FULL_SCREEN ||
                    previousMode == PanelController.DisplayMode.FULL_SCREEN) {
                // Example: FULL_SCREEN to SIDE_VIEW gives a margin of 0, while SIDE_VIEW to
                // FULL_VIEW gives 45 dp.
                setContainerTopMargin(0);
            } else {
                setContainerTopMargin(CONTAINER_TOP_MARGIN_DEFAULT);
            }

            // full view adds top padding to the content container view
            if (displayMode == PanelController.DisplayMode.FULL_VIEW) {
                contentContainer.setPadding(0, (int) context.getResources().getDimension(R.dimen.layout_padding_top),
                        0, 0);
            } else {
                contentContainer.setPadding(0, 0, 0, 0);
            }

            panelControllerView.setLayoutParams(params);
        }

        // The top bar takes the width of the current controller's view. When no view is current,
        // as after hide, the top bar keeps its width.
        if (controllerViewParams != null) {
            FrameLayout.LayoutParams topBarParams = (FrameLayout.LayoutParams) topbar.getLayoutParams();
            topBarParams.width = controllerViewParams.width;
            topbar.setLayoutParams(topBarParams);
        }
        // Exit-area taps and top bar buttons stay blocked until onAppearAnimationEnd turns them
        // back on, so no navigation starts during the animation.
        exitArea.setOnClickListener(null);
        topbar.setTopbarButtonsClickable(false);
    }

    /**
     * Only the current controller's view fades in; other views keep their alpha until they are
     * removed at the end.
     */
    private void onAppearAnimationUpdate(float progress) {
        for (Map.Entry<View, PanelController> entry : controllerMap.entrySet()) {
            PanelController controller = entry.getValue();
            View view = entry.getKey();
            if (currentController != null && currentController == controller) {
                view.setAlpha(progress);
            }
        }
    }

    private void onAppearAnimationEnd() {
        // Non-current views are collected first and removed after the loop, because removeView
        // changes controllerMap and changing it while iterating would throw
        // ConcurrentModificationException.
        List<View> viewsToRemove = new ArrayList<>();
        for (Map.Entry<View, PanelController> entry : controllerMap.entrySet()) {
            PanelController panelController = entry.getValue();
            if (currentController != null && currentController == panelController) {
                panelController.resume();
                panelController.setViewStatus(PanelController.ViewStatus.SHOWN);
            } else {
                panelController.setViewStatus(PanelController.ViewStatus.HIDDEN);
                viewsToRemove.add(entry.getKey());
            }
        }
        for (View viewToRemove : viewsToRemove) {
            removeView(viewToRemove);
        }

        if (displayMode != PanelController.DisplayMode.HIDDEN) {
            // After a show, a tap on the exit area posts one EventNavigateBack and then clears its
            // own listener, so repeated taps send only one event.
            exitArea.setOnClickListener(view -> {
                new MainActivity.EventNavigateBack().post();
                exitArea.setOnClickListener(null);
            });
        }
        topbar.setTopbarButtonsClickable(true);
    }

    private void setContainerTopMargin(int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
        // The margin is given in dp and converted to pixels before it is put into the layout
        // params.
        params.topMargin = (int) Util.convertDpToPixel(margin, context);
        contentContainer.setLayoutParams(params);
    }

    /**
     * Android throws IllegalStateException when the view still has a parent. The catch logs it,
     * detaches the view from contentContainer and tries once more.
     */
    private void addView(View view, PanelController controller) {
        currentController = controller;
        controllerMap.put(view, controller);
        try {
            contentContainer.addView(view);
        } catch (IllegalStateException e) {
            Timber.e(e);
            contentContainer.removeView(view);
            contentContainer.addView(view);
        }
    }

    private void removeView(View view) {
        PanelController controller = controllerMap.get(view);
        // The controller is destroyed only if the view is still mapped; the view is detached from
        // contentContainer either way.
        if (controller != null) {
            controllerMap.remove(view);
            controller.destroy();
        }
        contentContainer.removeView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment lifecycle pauses and resumes only the shown controller; the others are
        // paused by onAppearAnimationBegin.
        if (currentController != null) {
            currentController.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (currentController != null) {
            currentController.pause();
        }
    }

    /**
     * Listener callbacks
     */

    @Override
    public void onBack() {
        // A controller calls this through PanelController.Listener, and the boolean result of back
        // is dropped.
        back();
    }

    /**
     * Event bus methods
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowPanel(PanelFragment.EventShow event) {
        // ThreadMode.MAIN delivers these events on the main thread, as the view changes require.
        // Passing true pushes the controller, and cuts the stack back first if the controller is
        // already on it.
        show(event.panel, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClosePanel(PanelFragment.EventClose event) {
        hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRemovePanel(PanelFragment.EventRemovePanel event) {
        // A null class is ignored; otherwise only a controller below the top can be removed.
        if(event.panelClass == null) {
            return;
        }
        remove(event.panelClass);
    }

    /**
     * Carries the class used for isInstance matching, so instances of its subclasses match as
     * well.
     */
    public static class EventRemovePanel extends AppEvent {
        private final Class panelClass;
        public EventRemovePanel(Class panelClass) {
            this.panelClass = panelClass;
        }
    }

    public static class EventShow extends AppEvent {
        private final PanelController panel;
        public EventShow(PanelController panel) {
            this.panel = panel;
        }
    }

    public static class EventClose extends AppEvent {
        public boolean preserveTopbar = false;

        public EventClose() {
        }

        public EventClose(boolean preserveTopbar) {
            this.preserveTopbar = preserveTopbar;
        }
    }
}

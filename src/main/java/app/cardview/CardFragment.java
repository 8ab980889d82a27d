/*
 * Shows a bottom card for one vehicle and walks the user through a stack of controller screens.
 * Bus events and reactive updates from the current user and the API build a CardViewModel, clear
 * the navigation stack and push the model's auto-detected controller type. Each push builds a
 * controller by reflection and swaps its display items into the card with an animated cross-fade.
 * Controllers call back through the listener interfaces to go next, go back, push or close. The
 * fields model, controller and navigationStack move together: closeCardView clears all three and
 * posts a change event with a null controller.
 */
package app.cardview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.AppEvent;
import app.CarSharingApplication;
import app.R;
import app.WidgetFragment;
import app.api.ApiAdapter;
import app.global.CurrentUserViewModel;
import app.global.TextProvider;
import app.handler.SupportPromptHandler;
import app.calrenor.HudMessageContentInfo;
import app.calrenor.CalreNorManager;
import app.injection.ApplicationModule;
import app.map.MapFragment;
import app.model.UserAccount;
import app.util.ui.GestureTracker;
import app.vehicle.VehicleBase;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public final class CardFragment extends WidgetFragment implements
        CardViewControllerBase.Listener, CardWidgetNavigationButton.Listener {

    /**
     * Filled by the application component in onCreate, so these fields must not be used before
     * that call; bus registration in onCreate depends on it.
     */
    @Inject protected ApiAdapter api;
    @Inject protected TextProvider text;
    @Inject protected CalreNorManager hud;
    @Inject protected EventBus bus;
    @Inject protected CurrentUserViewModel currentUserViewModel;

    /**
     * Bound by ButterKnife in onViewCreated and released in onDestroyView; isUiBound reports
     * whether these view fields are usable at the moment.
     */
    @BindView(R.id.fragment_root) protected ViewGroup root;
    @BindView(R.id.gesture_tracker) protected GestureTracker gestureTracker;
    @BindView(R.id.card_view) protected View cardView;
    @BindView(R.id.vehicle_header) protected CardViewHeaderCar headerVehicle;
    @BindView(R.id.card_container) protected View cardContainer;
    @BindView(R.id.top_card_margin) protected View topMarginView;
    /**
     * The part of the card that stays on screen when minimized: getMinimizedCardTranslationY
     * subtracts it from the card height.
     */
    @BindDimen(R.dimen.card_horizontal_margin) protected int cardMargin;
    @BindView(R.id.item_container) protected ViewGroup itemContainer;
    /**
     * Holds the previous controller's views during a content transition, fading out while
     * itemContainer fades in; it is emptied when the transition ends.
     */
    @BindView(R.id.item_container_fadeout) protected ViewGroup itemContainerFadeout;
    @BindView(R.id.header_floating_button_left)
    protected FloatingActionButton floatingButtonLeft;
    @BindView(R.id.header_floating_button_right)
    protected FloatingActionButton floatingButtonRight;

    /**
     * Holds the Rx subscriptions made in onCreate; onDestroy disposes it and sets it to null.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    private Unbinder unbinder;

    /**
     * Each entry is a sequence of controller types with its own cursor; the visible controller was
     * built from the top entry's current type.
     */
    private Stack<NavigationStackItem> navigationStack = new Stack<>();

    /**
     * Each animator is kept so that a new animation of the same kind can cancel the running one
     * before it starts.
     */
    private ValueAnimator animatorSnapY;
    private ValueAnimator visibilityTransitionAnimator;
    private ValueAnimator contentTransitionAnimator;

    /**
     * View model of the shown vehicle; null means the card is reset, and several callbacks return
     * early in that case.
     */
    private CardViewModel model;
    /**
     * Controller whose display items are in itemContainer; closeCardView sets it back to null.
     */
    private CardViewControllerBase controller = null;

    // Lifecycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before bus registration and before the subscriptions below, because
        // they read the injected fields.
        ApplicationModule.getComponent().inject(this);
        bus.register(this);

        subscriptions.add(currentUserViewModel.getOnUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewModel -> {
                    // The card only reopens here while it is hidden (GONE after a close
                    // animation), so a user update never restarts navigation on a visible card.
                    if (root.getVisibility() == View.GONE) {
                        if (viewModel.hasActiveReservation()) {
                            onEventShow(new EventShowVehicle(viewModel.getCurrentVehicle()));
                        }
                    }
                }, Timber::e));

        // Posting through the bus rather than calling onEventShow directly delivers the event on
        // the main thread, because onEventShow subscribes with ThreadMode.MAIN.
        currentUserViewModel.getCurrentVehicle(vehicle -> {
            if (vehicle != null) {
                new EventShowVehicle(vehicle).post();
            }
        });

        // Vehicle updates matter only while a model and a controller both exist; otherwise the
        // card is reset or between screens.
        subscriptions.add(api.onSelectedVehicleUpdate()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vehicle -> {
                    // dont do anything if we are already resetted
                    if (model == null) {
                        return;
                    }

                    // dont do anything at the moment, we might change the screen
                    if (controller == null) {
                        return;
                    }

                    // close the card view if the vehicle is no longer available
                    if (currentUserViewModel.getCurrentUser() == null &&
                            !vehicle.isAvailable()) {
                        closeCardView();
                    } else if (!vehicle.isAvailable()) {
                        closeCardView();

                        hud.post(HudMessageContentInfo.createErrorMessage(
                                text.getStr(R.string.error_message_car_not_active)
                        ));
                    } else {
                        controller.notifyUpdate();
                    }
                }, Timber::e));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onCreate; the model releases its own resources here because
        // closeCardView may never have run.
        bus.unregister(this);
        if (model != null) model.release();

        // The null check and the reset let this cleanup tolerate a second call.
        if (subscriptions != null) {
            subscriptions.dispose();
            subscriptions = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.card_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before any bound field is touched; the returned Unbinder also serves as the
        // UI-bound flag.
        unbinder = ButterKnife.bind(this, view);

        // setup vehicle header
        headerVehicle.setViewModel(model);
        // The model is still null if no vehicle has been shown yet; onEventShow and
        // onEventUserChanged hand the header a new model later.
        floatingButtonLeft.setOnClickListener(v -> {
            new SupportPromptHandler().show();
        });

        gestureTracker.setListener(new GestureTracker.Listener() {
            // Dragging moves the whole root by the raw vertical delta, with no clamping; the
            // release handler then snaps it to one of two positions.
            @Override public void onDrag(float deltaX, float deltaY) {
                root.setTranslationY(root.getTranslationY() + deltaY);
            }

            @Override public void onDragRelease() {
                // Integer division, then a choice between two snap points. Example: a 600 px
                // container gives a threshold of 200; a release at 250 snaps to the minimized
                // position and a release at 150 snaps back to 0.
                final float closeThreshold = cardContainer.getMeasuredHeight() / 3;
                final float currentPosition = root.getTranslationY();
                final float minimizedPosition = getMinimizedCardTranslationY();

                float finalPosition = currentPosition > closeThreshold ?
                        minimizedPosition : 0;

                animateCardViewSnap(finalPosition);
            }
        });

        // listen to changes of the card container size, so we can make
        // the gesture tracker work correctly
        cardContainer.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // The listener stays attached to the view, so this check skips updates once the fields
            // are unbound; it keeps the gesture area exactly as tall as the card content.
            if (isUiBound()) {
                gestureTracker.getLayoutParams().height = bottom - top;
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding first means that the animators cancelled below fire their end callbacks with
        // isUiBound false (and root null), so those callbacks leave the views alone.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        if (visibilityTransitionAnimator != null) {
            visibilityTransitionAnimator.cancel();
            visibilityTransitionAnimator = null;
        }

        if (contentTransitionAnimator != null) {
            contentTransitionAnimator.cancel();
            contentTransitionAnimator = null;
        }

        if (animatorSnapY != null) {
            // The snap animator is only cancelled here; its update listener checks isUiBound by
            // itself.
            animatorSnapY.cancel();
        }
    }

    private int getMinimizedCardTranslationY() {
        // Example: a 400 px card with a 16 px margin gives 384, pushing the card down by all but
        // cardMargin pixels.
        return cardView.getMeasuredHeight() - cardMargin;
    }

    private boolean isUiBound() {
        return unbinder != null;
    }

    // Manager

    private void applyDisplayItems(CardViewControllerBase newController,
                                   CardViewControllerBase oldController,
                                   CardContentTransitionType transitionType) {

        // The old children are copied into a list before removal, because a view that still has a
        // parent cannot be added to another one, and removing during index iteration would shift
        // indices.
        itemContainerFadeout.removeAllViews();

        List<View> fadeoutViews = new ArrayList<>(itemContainer.getChildCount());
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            fadeoutViews.add(itemContainer.getChildAt(i));
        }
        itemContainer.removeAllViews();
        for (View view : fadeoutViews) {
            itemContainerFadeout.addView(view);
        }

        // Each display item is cast to View, so CardWidget implementations must be views.
        for (CardWidget child : newController.getDisplayItems()) {
            itemContainer.addView((View) child);
        }

        // The transition measures both containers, so it has to run after they are filled; the
        // change event follows so that listeners see the new controller class and model.
        performCardContentTransition(newController, oldController, transitionType);

        // announce controller change
        bus.post(new EventCardControllerChanged(this, (Class) newController.getClass(), model));
    }

    private void resetDisplayItems() {
        // Cancelling runs the animator's end listener (clearing the fade-out container and sending
        // finish callbacks if still bound) before both containers are emptied here.
        if (contentTransitionAnimator != null) {
            contentTransitionAnimator.cancel();
            contentTransitionAnimator = null;
        }

        itemContainer.removeAllViews();
        itemContainerFadeout.removeAllViews();
    }

    private void applyController(CardViewControllerBase cardViewController) {
        // A null controller is logged and ignored, so the previous controller stays on screen.
        if (cardViewController == null) {
            Timber.e("Could not apply controller; instance is null!");
            return;
        }

        // Opens or re-reveals the card before swapping content; every path that applies a
        // controller therefore makes the card visible.
        openCardView();
        CardViewControllerBase oldController = controller;
        controller = cardViewController;

        // Always ALPHA_ONLY, which matches no case in the transition switch, so only alpha and
        // card height animate.
        CardContentTransitionType transitionType = CardContentTransitionType.ALPHA_ONLY;

        cardViewController.setListener(this);
        applyDisplayItems(cardViewController, oldController, transitionType);
    }

    /**
     * A null type from an empty sequence is logged and gives a null controller, which callers
     * treat as failure.
     */
    private CardViewControllerBase createControllerInstance(NavigationStackItem item) {
        Class<? extends CardViewControllerBase> clazz = item.getCurrentControllerType();

        if (clazz == null) {
            Timber.e("Unable to generate controller instance; type is null!");
            return null;
        }

        try {
            // Uses the first public constructor, so a controller class should declare one public
            // constructor taking either (listener, model, item) or (listener, model); an argument
            // mismatch on the first form falls back to the second, and any other failure,
            // including no public constructor, is logged and gives null.
            Constructor<?> constructor = clazz.getConstructors()[0];
            try {
                return (CardViewControllerBase) constructor.newInstance(this, model, item);
            } catch (IllegalArgumentException e2) {
                return (CardViewControllerBase) constructor.newInstance(this, model);
            }
        } catch (Exception e) {
            Timber.e(e);
            return null;
        }
    }

    // Visibility Transitions

    private void openCardView() {
        // A running open or close animation is cancelled, so the new one starts from wherever the
        // card currently is.
        if (visibilityTransitionAnimator != null) {
            visibilityTransitionAnimator.cancel();
        }

        root.setVisibility(View.VISIBLE);

        // The animated value is a fraction of the root height. Example: root 800 px tall and
        // translated 400 gives a start of 0.5, reaching 0 in 100 ms; an unmeasured root starts at
        // 1, and each frame rereads the height.
        visibilityTransitionAnimator = ValueAnimator.ofFloat(
                root.getMeasuredHeight() > 0 ?
                        root.getTranslationY() / root.getMeasuredHeight() :
                        1, 0);
        visibilityTransitionAnimator.setDuration(100);
        visibilityTransitionAnimator.addUpdateListener(animation -> {
            float position = (float) animation.getAnimatedValue();

            root.setTranslationY(position * root.getMeasuredHeight());
        });
        visibilityTransitionAnimator.start();
    }

    private void animateCardViewSnap(float point) {
        // Unlike the open and close animations, this animates an absolute translation in pixels
        // over 150 ms.
        float start = root.getTranslationY();

        if (animatorSnapY != null) {
            animatorSnapY.cancel();
        }

        animatorSnapY = ValueAnimator.ofFloat(start, point);
        animatorSnapY.setDuration(150);
        animatorSnapY.addUpdateListener(updateListener -> {
            float position = (float) updateListener.getAnimatedValue();
            if (isUiBound()) {
                root.setTranslationY(position);
            }
        });

        animatorSnapY.start();
    }

    private void closeCardView() {
        // Deselects the vehicle in the API first, so the update subscription in onCreate stops
        // driving this card.
        api.deselectAllVehicles();

        if (visibilityTransitionAnimator != null) {
            visibilityTransitionAnimator.cancel();
        }

        // Animates from the current fraction to 1, moving the root down by its own height over 200
        // ms; GONE is set only at the end.
        visibilityTransitionAnimator = ValueAnimator.ofFloat(
                root.getMeasuredHeight() > 0 ?
                        root.getTranslationY() / root.getMeasuredHeight() :
                        0, 1
        );
        visibilityTransitionAnimator.setDuration(200);
        visibilityTransitionAnimator.addUpdateListener(updateListener -> {
            float position = (float) updateListener.getAnimatedValue();
            root.setTranslationY(position * root.getMeasuredHeight());
        });
        visibilityTransitionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // ButterKnife nulls bound fields on unbind, and this callback can run after
                // onDestroyView, so root may be null.
                if (root != null) {
                    root.setVisibility(View.GONE);
                }
            }
        });
        visibilityTransitionAnimator.start();

        // Reset happens at once, not after the animation: content is removed, the stack is
        // cleared, and the controller gets both disappearing callbacks back to back before the
        // model is released.
        resetDisplayItems();
        resetNavigationStack();

        if (controller != null) {
            controller.notifyBeginDisappearing();
            controller.notifyFinishDisappearing();

            controller = null;
        }
        if (model != null) model.release();
        model = null;

        // announce controller change
        bus.post(new EventCardControllerChanged(this, null, null));
    }

    private void openAutoDetectedCardView() {
        // Needs a non-null model; callers set the model just before calling this.
        Class<? extends CardViewControllerBase> autoDetectedController =
                model.getAutoDetectedController();

        resetNavigationStack();
        pushNavigationItem(new NavigationStackItem(autoDetectedController));
    }

    // Transitions

    private void performCardContentTransition(final CardViewControllerBase newController,
                                              final CardViewControllerBase oldController,
                                              final CardContentTransitionType type) {
        // Only one content transition runs at a time; cancelling the old one still delivers its
        // finish callbacks through its end listener.
        if (contentTransitionAnimator != null) {
            contentTransitionAnimator.cancel();
        }

        int width = itemContainer.getMeasuredWidth();
        // A zero width means the container has not been laid out yet; the method then returns with
        // no animation, and neither controller gets appearing or disappearing callbacks.
        if (width == 0) {
            Timber.e("Skipping fade in animation; measurements not available!");
            return;
        }
        // Both containers are measured at the exact current width and an unspecified height, which
        // gives their natural content heights for the height animation.
        itemContainerFadeout.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final float fadeoutContentHeight = itemContainerFadeout.getMeasuredHeight();

        itemContainer.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        final float height = itemContainer.getMeasuredHeight();

        float fadeoutHeightTmp = height;
        if (fadeoutContentHeight > 0) {
            // only use different height, if it is really there (not zero)
            // otherwise just us e the current height again
            // this is the case while view visibilities are unknown
            fadeoutHeightTmp = fadeoutContentHeight;
        }
        final float fadeoutHeight = fadeoutHeightTmp;

        if (height == 0) {
            Timber.e("Skipping fade in animation; measurements not available!");
            return;
        }

        // Hardware layers are only kept for the 333 ms animation; the end listener sets all three
        // back to LAYER_TYPE_NONE.
        cardView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        itemContainer.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        itemContainerFadeout.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        contentTransitionAnimator = ValueAnimator.ofFloat(0f, 1f);
        contentTransitionAnimator.setDuration(333);
        contentTransitionAnimator.addUpdateListener(animation -> {
            // The animation cancels itself once the views are unbound, so no frame touches nulled
            // fields.
            if (!isUiBound()) {
                animation.cancel();
                return;
            }

            float position = (float) animation.getAnimatedValue();

            // ALPHA_ONLY has no case and only fades; FROM_ABOVE is drawn by
            // performTransitionFromBottom.
            switch (type) {
                case FROM_LEFT:
                    performTransitionFromLeft(itemContainerFadeout, itemContainer, position);
                    break;

                case FROM_RIGHT:
                    performTransitionFromRight(itemContainerFadeout, itemContainer, position);
                    break;

                case FROM_ABOVE:
                    performTransitionFromBottom(itemContainerFadeout, itemContainer, position);
                    break;
            }

            // The height is interpolated every frame and a layout pass is requested so that the
            // card grows or shrinks with the fade.
            setCardViewSize(height, fadeoutHeight, position);

            cardView.requestLayout();
        });
        contentTransitionAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                // Begin callbacks fire when the animation starts; the matching finish callbacks
                // fire in onAnimationEnd, which also runs on cancel.
                if (oldController != null) {
                    oldController.notifyBeginDisappearing();
                }

                if (newController != null) {
                    newController.notifyBeginAppearing();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // note: check ui bound status as we maybe are coming from a nearly
                // finished shut-down process of this fragment
                if (!isUiBound()) {
                    return;
                }

                // fade-in animation end handler
                itemContainerFadeout.removeAllViews();
                // Translations are reset because the directional transitions leave views shifted
                // by up to a full width or height.
                itemContainerFadeout.setTranslationX(0);
                itemContainerFadeout.setTranslationY(0);

                itemContainer.setTranslationX(0);
                itemContainer.setTranslationY(0);

                // Fixes the card at the new content height; the containers go back to WRAP_CONTENT
                // so that they follow their content afterwards.
                setCardViewSize(height, fadeoutHeight, 1f);
                itemContainerFadeout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemContainerFadeout.requestLayout();

                itemContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                itemContainer.requestLayout();

                // crunching down firepower :D
                cardView.setLayerType(View.LAYER_TYPE_NONE, null);
                itemContainer.setLayerType(View.LAYER_TYPE_NONE, null);
                itemContainerFadeout.setLayerType(View.LAYER_TYPE_NONE, null);

                if (oldController != null) {
                    oldController.notifyFinishDisappearing();
                }

                if (newController != null) {
                    newController.notifyFinishAppearing();
                }
            }
        });
        contentTransitionAnimator.start();
    }

    private void setCardViewSize(float contentHeight, float fadeoutContentHeight, float position) {
        // New content fades in as old content fades out, both driven by the same position from 0
        // to 1.
        itemContainer.setAlpha(position);
        itemContainerFadeout.setAlpha(1.0f - position);

        // Linear blend of the two heights plus the card padding. Example: content 500, fade-out
        // 300, position 0.25 gives 500*0.25 + 300*0.75 = 350, plus padding.
        cardView.getLayoutParams().height = (int) (contentHeight * position +
                fadeoutContentHeight * (1.0f - position)) +
                cardView.getPaddingTop() + cardView.getPaddingBottom();

        // fix measurement bugs
        try {
            // Caps the card at the parent height minus the top margin view; a NullPointerException
            // from this lookup is logged and leaves the uncapped height.
            cardView.getLayoutParams().height = Math.min(cardView.getLayoutParams().height,
                    getParentSize().y - topMarginView.getHeight());
        } catch (NullPointerException e) {
            Timber.e(e);
        }
    }

    @Override
    protected void onParentLayoutChange(Point size) {
        // Replays the height animation for the current controller so that the card height is
        // recomputed against the new parent size.
        onRequestingLayout();
    }

    private void performTransitionFromRight(View from, View to, float position) {
        // Example: width 400 at position 0.5 puts the new view at 200 and the old view at -200; at
        // 1 the new view sits at 0 and the old one is a full width off to the left.
        float toPosition = position;
        float fromPosition = -position;
        int width = itemContainer.getMeasuredWidth();

        to.setTranslationX((1f - toPosition) * width);
        from.setTranslationX(fromPosition * width);
    }

    private void performTransitionFromLeft(View from, View to, float position) {
        // Mirror of the right-hand case: the new view starts one width to the left and the old
        // view leaves one width to the right.
        float toPosition = -(1f - position);
        float fromPosition = position;
        int width = itemContainer.getMeasuredWidth();

        to.setTranslationX(toPosition * width);
        from.setTranslationX(fromPosition * width);
    }

    private void performTransitionFromBottom(View from, View to, float position) {
        // The new view drops in from one height above while the old view moves down by the same
        // height; FROM_ABOVE uses this.
        float height = to.getMeasuredHeight();

        to.setTranslationY(-(1f - position) * height);
        from.setTranslationY(position * height);
    }

    // Navigation Stack

    private void pushNavigationItem(NavigationStackItem item) {
        // Navigation is locked while a quick-rental or car-open request is running for a logged-in
        // user; both request keys are built from the API base URL string resource.
        UserAccount currentUser = currentUserViewModel.getCurrentUser();

        if (currentUser != null) {
            // dont allow navigation if we have open car request running
            String quickRentalRequest = text.getStr(R.string.url_api) +
                    "/reservations/quickRental/";

            String openCarRequest = text.getStr(R.string.url_api) +
                    "/users/" + currentUser.getUserId() +
                    "/reservations/" + currentUser.getReservationId() +
                    "/car/open";

            boolean lock = CarSharingApplication.requestManager().isRequestRunning(quickRentalRequest) ||
                    CarSharingApplication.requestManager().isRequestRunning(openCarRequest);

            // check if the next controller is part of the normal flow
            if (lock) {
                // While locked, only the car-open controller or types in the model's
                // after-open-car sequence may be pushed; any other push is dropped without
                // touching the stack, and this check needs a non-null model.
                if (item.getCurrentControllerType() != CardViewControllerCarOpen.class &&
                        !model.getControllerSequenceAfterOpenCar().contains(
                                item.getCurrentControllerType()
                        )) {
                    return;
                }
            }
        }

        // The item is pushed before its controller is built, so a skipped controller can call
        // next(), which works on this item as the top of the stack.
        navigationStack.push(item);

        CardViewControllerBase newController = createControllerInstance(item);

        if (newController == null) {
            // On a failed build the item's listener is told it finished and nothing new is shown.
            item.finish();
            return;
        }

        if (newController.isSkipped()) {
            // A skipped controller advances within this item, or finishes the item if it has only
            // one type.
            next();
            return;
        }

        applyController(newController);
    }

    private void resetNavigationStack() {
        // Clearing notifies no item listeners; dropped sequences simply disappear.
        if (!navigationStack.empty()) {
            navigationStack.clear();
        }
    }

    public boolean back() {
        // Returns false while the card is hidden, so the caller can handle the back press itself.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }

        if (navigationStack.size() > 1) {
            NavigationStackItem currentItem = navigationStack.peek();
            // At the first position the top item is dropped and the previous item is popped and
            // pushed again, which rebuilds its controller at its saved cursor. Example: A at
            // position 1 of [X, Y] under B holding [Z] gives back showing Y.
            if (currentItem.isAtFirstPosition()) {
                // remove current item
                navigationStack.pop();
                // navigate to previous
                pushNavigationItem(navigationStack.pop());
            } else {
                currentItem.moveToPrevious();

                CardViewControllerBase newController = createControllerInstance(currentItem);
                if (newController != null && newController.isSkipped()) {
                    // A skipped controller makes back repeat, stepping further back until a shown
                    // controller or the bottom of the stack.
                    back();
                } else {
                    applyController(newController);
                }
            }
        } else {
            // With one item or none left, back closes the card, even when that item is partway
            // through its sequence.
            closeCardView();
        }

        return true;
    }

    public void next() {
        // An empty stack does nothing.
        if (navigationStack.size() > 0) {
            NavigationStackItem currentItem = navigationStack.peek();
            if (currentItem.isAtLastPosition()) {
                // At the last type the item only notifies its listener; the display and the stack
                // stay as they are.
                currentItem.finish();
            } else {
                currentItem.moveToNext();

                CardViewControllerBase newController = createControllerInstance(currentItem);
                if (newController != null && newController.isSkipped()) {
                    // A skipped controller makes next repeat, moving forward or finishing the
                    // item.
                    next();
                } else {
                    applyController(newController);
                }
            }
        }
    }

    // Navigation Events

    @Override
    public void onRequestingNavigationNext() {
        // The navigation callbacks below delegate directly, so controllers and widgets share the
        // same stack logic.
        next();
    }

    @Override
    public void onRequestingNavigationBack() {
        back();
    }

    @Override
    public void onRequestingNavigationClose() {
        closeCardView();
    }

    @Override
    public void onRequestingNavigationPush(Class<? extends CardViewControllerBase> toController) {
        pushNavigationItem(new NavigationStackItem(toController));
    }

    @Override
    public void onRequestingNavigationSequence(List<Class<? extends CardViewControllerBase>> controllerSequence,
                                               NavigationStackItem.Listener listener) {
        pushNavigationItem(new NavigationStackItem(controllerSequence, listener));
    }

    @Override // CardViewControllerBase
    public void onRequestingLayout() {
        // Replays the alpha transition with no old controller, so only the current controller gets
        // appearing callbacks.
        if (controller != null) {
            performCardContentTransition(controller, null,
                    CardContentTransitionType.ALPHA_ONLY);
        }
    }

    @Override
    public void onRequestClose() {
        onRequestingNavigationClose();
    }

    @Override
    public void onRequestCancel() {
        // Pushes the end-check controller on top of the current item, so back returns to the
        // controller that requested the cancel.
        pushNavigationItem(new NavigationStackItem(CardViewControllerReservationEndCheck.class));

    }

    @Override
    public void onRequestBack() {
        back();
    }

    // Events

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventModelChanged(CardViewModel.EventModelChanged event) {
        // Events for other model instances are ignored, matched by equals against the current
        // model.
        if (event.model == null || !event.model.equals(model)) {
            return;
        }

        Class<? extends CardViewControllerBase> autoDetectedController =
                model.getAutoDetectedController();

        // The stack is rebuilt only when forced or when no item in it contains the auto-detected
        // type. Example: a type that sits second in a running sequence keeps the stack as it is.
        if (event.forceUpdate ||
                !isControllerInNavigationStack(autoDetectedController)) {
            resetNavigationStack();
            pushNavigationItem(new NavigationStackItem(autoDetectedController));
        }
    }

    private boolean isControllerInNavigationStack(Class<? extends CardViewControllerBase> controllerType) {
        for (NavigationStackItem stackItem : navigationStack) {
            // Relies on NavigationStackItem.equals accepting a Class and searching the whole
            // sequence.
            if (stackItem.equals(controllerType)) {
                return true;
            }
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMinimize(EventMinimize e) {
        // Minimize and reveal only move the root; the controller and the stack stay unchanged.
        animateCardViewSnap(getMinimizedCardTranslationY());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReveal(EventReveal e) {
        animateCardViewSnap(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClose(EventClose e) {
        closeCardView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShow(EventShowVehicle e) {
        // Replaces any current model, so showing a vehicle works whether or not the card is
        // already open.
        if (model != null) model.release();
        model = new CardViewModel(e.vehicleBase);
        headerVehicle.setViewModel(model);

        resetNavigationStack();
        Class<? extends CardViewControllerBase> autoDetectedController =
                model.getAutoDetectedController();
        pushNavigationItem(new NavigationStackItem(autoDetectedController));

        // After navigation is set up, the map is asked to center on the vehicle, and the API is
        // told which vehicle is selected.
        bus.post(new MapFragment.EventRequestPosition(e.vehicleBase));

        api.selectVehicle(e.vehicleBase);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserChanged(CurrentUserViewModel.EventActiveUserChanged e) {
        // Three cases: no model with an active reservation loads the vehicle and opens its card;
        // an existing model re-runs the auto-detected controller; no model and no reservation does
        // nothing.
        Timber.d("user changed to: %s", e.model.getCurrentUser());

        // note: if reservation and model are uninitialized, show the vehicle
        // to the user and therefore open the reservation card view automatically
        if (model == null && e.model.isReservationActive()) {
            e.model.getCurrentVehicle(result -> {
                // The vehicle arrives through a callback; a null result leaves the card as it is.
                if (result == null) {
                    return;
                }

                if (model != null) model.release();
                model = new CardViewModel(result);
                headerVehicle.setViewModel(model);
                openAutoDetectedCardView();
                api.selectVehicle(result);
            });
        }

        // we already have everything set up and must therefore re-open the
        // auto detected controller for this
        else if (model != null) {
            openAutoDetectedCardView();
        }
    }

    // UI Behaviour

    public void setHeaderEnabled(boolean enabled) {
        // GONE removes the header from layout, and requestLayout makes the root measure again
        // without it.
        headerVehicle.setVisibility(enabled ? View.VISIBLE : View.GONE);
        root.requestLayout();
    }

    public void setFloatingButtonDisabled(FloatingButtonPosition buttonPosition) {
        // The position enum maps to one of the two bound buttons; hiding uses GONE, so the button
        // takes no space.
        FloatingActionButton actionButton = null;

        switch (buttonPosition) {
            case LEFT:
                actionButton = floatingButtonLeft;
                break;
            case RIGHT:
                actionButton = floatingButtonRight;
                break;
        }

        actionButton.setVisibility(View.GONE);
        root.requestLayout();
    }

    /**
     * Returns the shown button so that the caller can attach its own click handling.
     */
    public FloatingActionButton setFloatingButtonEnabled(FloatingButtonPosition buttonPosition) {
        FloatingActionButton actionButton = null;

        switch (buttonPosition) {
            case LEFT:
                actionButton = floatingButtonLeft;
                break;
            case RIGHT:
                actionButton = floatingButtonRight;
                break;
        }

        actionButton.setEnabled(true);
        actionButton.setVisibility(View.VISIBLE);
        root.requestLayout();

        return actionButton;
    }


    public void setActivityIndicatorEnabled(boolean enabled) {
        // Ignored after onDestroyView, since the header field is no longer bound.
        if (unbinder == null) {
            // return if we are already resetted
            return;
        }
        headerVehicle.setActivityIndicatorEnabled(enabled);
    }

    public int getHeightWithoutHeader() {
        // Visible card height below the header. Example: card 400, bottom margin 16, translated
        // 100 gives 316; the result never drops below 0.
        ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) cardView
                .getLayoutParams());
        return (int) Math.max(0, cardView.getMeasuredHeight() + marginLayoutParams.bottomMargin -
                Math.abs(root.getTranslationY()));
    }

    // Events

    public enum CardContentTransitionType {
        /**
         * Applied controllers always use ALPHA_ONLY; the directional types are handled only in the
         * transition switch.
         */
        ALPHA_ONLY,
        FROM_LEFT,
        FROM_RIGHT,
        FROM_ABOVE,
    }

    /**
     * Selects the floating button for setFloatingButtonEnabled and setFloatingButtonDisabled.
     */
    public enum FloatingButtonPosition {
        LEFT,
        RIGHT,
    }

    /**
     * Posted after every controller change; controller and model are both null when the card
     * closes.
     */
    public static class EventCardControllerChanged extends AppEvent {
        public final CardFragment fragment;
        public final Class<CardViewControllerBase> controller;
        public final CardViewModel model;

        public EventCardControllerChanged(CardFragment fragment,
                                          Class<CardViewControllerBase> controller,
                                          CardViewModel model) {
            this.fragment = fragment;
            this.controller = controller;
            this.model = model;
        }
    }

    public static class EventClose extends AppEvent {
    }

    public static class EventMinimize extends AppEvent {
    }

    public static class EventReveal extends AppEvent {
    }

    /**
     * Handled by onEventShow, which builds a new model for this vehicle and opens its
     * auto-detected controller.
     */
    public static class EventShowVehicle extends AppEvent {
        public final VehicleBase vehicleBase;

        public EventShowVehicle(VehicleBase vehicleBase) {
            this.vehicleBase = vehicleBase;
        }
    }

    // Navigation Item

    public static class NavigationStackItem {
        /**
         * A fixed list of controller types walked by a cursor; the item's listener is told when
         * the user advances past the last type.
         */
        private final List<Class<? extends CardViewControllerBase>> sequence;
        private Listener listener;
        /**
         * Kept between 0 and the last index by the clamping in moveToNext and moveToPrevious.
         */
        private int position = 0;

        private NavigationStackItem(List<Class<? extends CardViewControllerBase>> sequence,
                                    Listener listener) {

            // The list passed in is stored as is, without a copy.
            this.sequence = sequence;
            this.listener = listener;
        }

        private NavigationStackItem(Class<? extends CardViewControllerBase> controller) {
            // A single-type item has no listener, so finishing it does nothing.
            this.sequence = new ArrayList<>();
            this.sequence.add(controller);
        }

        public int getSequenceLength() {
            return sequence.size();
        }

        public int getSequencePosition() {
            return position;
        }

        public boolean isAtFirstPosition() {
            return getSequencePosition() == 0;
        }

        public boolean isAtLastPosition() {
            // Example: length 3 at position 2 gives true; an empty sequence also counts as last.
            return (getSequencePosition() + 1) >= getSequenceLength();
        }

        private void moveToNext() {
            // Moving past either end is logged but clamped, so the cursor stays in range.
            if (isAtLastPosition()) {
                Timber.e("moveToNext failed; is already at last position!");
            }
            position = Math.min(position + 1, getSequenceLength() - 1);
        }

        private void moveToPrevious() {
            if (isAtFirstPosition()) {
                Timber.e("moveToPrevious failed; is already at first position!");
            }
            position = Math.max(position - 1, 0);
        }

        private Class<? extends CardViewControllerBase> getCurrentControllerType() {
            // An empty sequence gives null, which createControllerInstance logs before returning
            // null.
            if (sequence.size() == 0) {
                return null;
            }

            return sequence.get(position);
        }

        /**
         * Equality is by sequence content, not identity, so two items holding the same controller
         * list compare equal. A Class argument matches if that class
         * is anywhere in the sequence; this is not symmetric with Class.equals.
         */
        @Override
        public boolean equals(Object obj) {
            // Lets the stack search in isControllerInNavigationStack match by controller type.
            if (obj instanceof Class) {
                return sequence.contains(obj);
            }

            if (obj instanceof NavigationStackItem) {
                return ((NavigationStackItem) obj).sequence.equals(sequence);
            }

            return false;
        }

        @Override
        public int hashCode() {
            // Hashes the sequence, consistent with equality between two items.
            return sequence.hashCode();
        }

        private void finish() {
            // Items created without a listener finish silently.
            if (listener != null) {
                listener.onFinish();
            }
        }

        public interface Listener {
            void onFinish();
        }
    }
}

/*
 * A top bar view with a left button, a right button, a logo and a tinted background, all restyled
 * together through a BarStyle. On each attach it binds its background, finds its children by tag,
 * resets both buttons to NONE, registers with the event bus and records itself in the shared
 * TopbarAccessor under its view id; detach undoes these steps. The style, button and logo setters
 * use those children without null checks, so they must run while the bar is attached.
 */
package app.topbar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.navigation.Navigation;

import app.ActivityAccessor;
import app.MainActivity;
import app.R;
import app.fragment.BasePanelFragmentDirections;
import app.fragment.WebFragment;
import app.global.CurrentUserViewModel;
import app.handler.SupportPromptHandler;
import app.injection.ApplicationModule;
import app.model.UserAccount;
import app.panelview.PanelControllerMainMenu;
import app.panelview.PanelFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.customcomponents.extension.ContextKt;
import com.sysarel.customcomponents.extension.WindowKt;

import java.lang.ref.WeakReference;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class TopBarView extends LinearLayout {
    /**
     * NONE keeps an empty, invisible image slot; TEXT is entered through the text overloads of
     * setButtonLeft and setButtonRight.
     */
    public enum ButtonType {
        NONE,
        BACK,
        OPEN_MENU,
        CLOSE,
        CALL_SERVICE,
        TEXT
    }

    /**
     * Each style picks its own icon set; PLAIN also hides the logo, and only SECONDARY uses the
     * secondary background color.
     */
    public enum BarStyle {
        PRIMARY,
        SECONDARY,
        PLAIN
    }

    /**
     * Holds weak references keyed by view id, so a bar can be found by Place without keeping a
     * detached view alive.
     */
    public static class TopbarAccessor {
        /**
         * A bar is found under a place only if its view id in the layout equals this constant's
         * id.
         */
        public enum Place {
            MAIN(R.id.topbar_main),
            PANEL(R.id.topbar_panel);

            private final int layoutId;

            Place(int layoutId) {
                this.layoutId = layoutId;
            }
        }

        /**
         * Keyed by view id; a second bar with the same id replaces the first entry.
         */
        private SparseArray<WeakReference<TopBarView>> topbarMap = new SparseArray<>();

        private void setTopbar(TopBarView topbarView) {
            int id = topbarView.getId();
            // An id of 0 stops registration with an error, because the id is the only lookup key.
            if (id == 0) {
                throw new ExceptionInInitializerError("Unable to set topbar; Must contain tag!");
            }
            topbarMap.put(id, new WeakReference<>(topbarView));
        }

        private void removeTopbar(TopBarView topbarView) {
            int id = topbarView.getId();
            // Removal goes by id alone, so it also drops a newer bar that registered under the
            // same id.
            topbarMap.remove(id);
        }

        public TopBarView getTopbar(Place place) {
            // Null when no bar with this place's id is registered or when the referenced view has
            // been garbage-collected.
            WeakReference<TopBarView> topbar = topbarMap.get(place.layoutId);
            return (topbar != null) ? topbar.get() : null;
        }
    }

    /**
     * Injected dependencies; the bus and the accessor are used on every attach and detach.
     */
    @Inject
    protected Context context;
    @Inject
    protected TopbarAccessor topbarAccessor;
    @Inject
    protected EventBus bus;
    @Inject
    protected CurrentUserViewModel currentUserViewModel;
    @Inject
    protected ActivityAccessor activityAccessor;

    protected BarButton buttonLeft;
    protected BarButton buttonRight;
    protected BarLogo logo;

    @BindView(R.id.background)
    protected View background;

    private Unbinder unbinder;
    /**
     * Starts as PRIMARY; text buttons and the logo read it at the moment they are set.
     */
    private BarStyle barStyle = BarStyle.PRIMARY;
    private boolean isLogoEnabled = true;

    /**
     * A single bar slot with an ImageView and a TextView, only one of them shown at a time. Icon
     * actions listen on this frame, text actions on the text view.
     */
    static public class BarButton extends FrameLayout {

        @Inject
        protected Context context;
        @Inject
        protected ActivityAccessor activityAccessor;
        @Inject
        protected CustomerConfiguration remoteConfig;

        @BindView(R.id.bar_button_image)
        protected ImageView imageButton;
        @BindView(R.id.bar_button_text)
        protected TextView textButton;

        private Unbinder unbinder;
        private BarStyleResources resources;

        /**
         * Kept so that setStyle can redraw the same icon from the new style's resources.
         */
        private ButtonType buttonType = ButtonType.NONE;

        /**
         * The four icons of one style, loaded together; each setStyle call builds a new set.
         */
        private static class BarStyleResources {
            private Drawable buttonBack;
            private Drawable buttonClose;

            private Drawable buttonSupport;
            private Drawable buttonMenu;

            BarStyleResources(BarStyle style, Context context) {
                switch (style) {
                    case SECONDARY:
                        buttonBack = ContextKt.getDrawableFromResources(context, R.drawable.icon_navigation_arrow_back_secondary);
                        buttonClose = ContextKt.getDrawableFromResources(context, R.drawable.icon_navigation_close_secondary);
                        buttonSupport = ContextKt.getDrawableFromResources(context, R.drawable.icon_action_call_secondary);
                        buttonMenu = ContextKt.getDrawableFromResources(context, R.drawable.icon_action_menu_secondary);
                        break;
                    case PRIMARY:
                        buttonBack = ContextKt.getDrawableFromResources(context, R.drawable.icon_navigation_arrow_back_primary);
                        buttonClose = ContextKt.getDrawableFromResources(context, R.drawable.icon_navigation_close_primary);
                        buttonSupport = ContextKt.getDrawableFromResources(context, R.drawable.icon_action_call_primary);
                        buttonMenu = ContextKt.getDrawableFromResources(context, R.drawable.icon_action_menu_primary);
                        break;
                    case PLAIN:
                        buttonBack = ContextKt.getDrawableFromResources(context, R.drawable.icon_navigation_arrow_back_plain);
                        buttonClose = ContextKt.getDrawableFromResources(context, R.drawable.icon_navigation_close_plain);
                        buttonSupport = ContextKt.getDrawableFromResources(context, R.drawable.icon_action_call_plain);
                        buttonMenu = ContextKt.getDrawableFromResources(context, R.drawable.icon_action_menu_plain);
                        break;
                }
                buttonBack.setColorFilter(null);
                buttonClose.setColorFilter(null);
                buttonMenu.setColorFilter(null);
                buttonSupport.setColorFilter(null);
            }
        }

        public BarButton(Context context) {
            this(context, null);
        }

        public BarButton(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Injection runs in the constructor, so the context, accessor and configuration are
            // set before onFinishInflate binds the child views.
            ApplicationModule.getComponent().inject(this);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            // Binding after inflation makes imageButton and textButton exist before TopBarView's
            // attach calls setType.
            unbinder = ButterKnife.bind(this);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
        }

        private void setStyle(BarStyle style) {
            resources = new BarStyleResources(style, context);
            // An existing TEXT button keeps its text, since setImageButton would hide it and
            // leave the image visible with no click handler.
            if (buttonType != ButtonType.TEXT) {
                setType(buttonType);
            }
        }

        private void setType(ButtonType type) {
            buttonType = type;
            setImageButton(type);
        }

        private void setImageButton(ButtonType buttonType) {
            // NONE uses INVISIBLE rather than GONE, so the empty slot keeps its space in the bar.
            imageButton.setVisibility(buttonType == ButtonType.NONE ? View.INVISIBLE : View.VISIBLE);
            textButton.setVisibility(View.GONE);
            // The old listener is dropped first, so NONE, or a type with no case below, leaves the
            // button with no click action.
            setOnClickListener(null);

            switch (buttonType) {
                case BACK:
                    setButtonBack();
                    break;
                case OPEN_MENU:
                    setButtonOpenMenu();
                    break;
                case CLOSE:
                    setButtonClose();
                    break;
                case CALL_SERVICE:
                    setButtonSupport();
                    break;
            }
        }

        /**
         * The listener goes on the text view, not on this frame. The frame's own listener is
         * cleared, so taps outside the text do nothing.
         */
        private void setTextButton(@StringRes int resId, Runnable onClick, BarStyle style) {
            buttonType = ButtonType.TEXT;
            setOnClickListener(null);
            textButton.setVisibility(View.VISIBLE);
            imageButton.setVisibility(View.GONE);
            textButton.setText(context.getResources().getText(resId));
            textButton.setOnClickListener(v -> onClick.run());
            // PRIMARY gets the primary text color, while SECONDARY and PLAIN both get the
            // secondary one. The color is fixed at this call, because setStyle does not redo TEXT
            // buttons.
            textButton.setTextColor(style == BarStyle.PRIMARY ?
                    context.getResources().getColor(R.color.primary) :
                    context.getResources().getColor(R.color.secondary));
        }

        private void setButtonOpenMenu() {
            imageButton.setImageDrawable(resources.buttonMenu);
            setOnClickListener(v -> {
                new PanelFragment.EventShow(new PanelControllerMainMenu()).post();
            });
        }

        private void setButtonSupport() {
            imageButton.setImageDrawable(resources.buttonSupport);
            // The configured string picks the listener: CustomUrl and Faq open the web fragment
            // with CUSTOM or HELP, and Alert shows a support prompt. Any other value logs an error
            // and leaves no listener, since setImageButton already cleared it.
            String action = remoteConfig.getRemoteConfig().getSupport().getTopBarButtonAction();
            switch (action) {
                case "CustomUrl":
                    setOnClickListener(v -> navigateToWeb(WebFragment.Destination.CUSTOM));
                    break;
                case "Faq":
                    setOnClickListener(v -> navigateToWeb(WebFragment.Destination.HELP));
                    break;
                case "Alert":
                    setOnClickListener(v -> new SupportPromptHandler().show());
                    break;
                default:
                    Timber.e("Invalid topbarSupportButtonAction configuration");
            }
        }

        private void navigateToWeb(WebFragment.Destination destination) {
            // requireNonNull throws at tap time if no activity is current. Navigation runs on the
            // panel's nav host and passes only the destination; the other arguments are null.
            Navigation.findNavController(Objects.requireNonNull(activityAccessor.getCurrentActivity()), R.id.nav_host_fragment_panel)
                    .navigate(BasePanelFragmentDirections.Companion.actionBasePanelFragmentToWebFragment(null, destination, null, null, null));
        }

        private void setButtonClose() {
            imageButton.setImageDrawable(resources.buttonClose);
            setOnClickListener(v -> {
                // The view's context is cast to MainActivity, so this action works only inside
                // that activity.
                final MainActivity context = (MainActivity) getContext();
                // Order on tap: a back press, then the close event, then the panel stack is popped
                // back to basePanelFragment, which itself stays because inclusive is false.
                context.onBackPressed();

                new PanelFragment.EventClose(true).post();

                Navigation.findNavController(context, R.id.nav_host_fragment_panel).popBackStack(R.id.basePanelFragment, false);
            });
        }

        private void setButtonBack() {
            imageButton.setImageDrawable(resources.buttonBack);
            setOnClickListener(v -> {
                final MainActivity context = (MainActivity) getContext();
                context.onBackPressed();
            });
        }
    }

    /**
     * Unlike BarButton, it requests no injection and loads its drawables through its own view
     * resources.
     */
    static public class BarLogo extends FrameLayout {
        @BindView(R.id.bar_logo_image)
        protected ImageView image;

        private Unbinder unbinder;

        public BarLogo(Context context) {
            this(context, null);
        }

        public BarLogo(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onFinishInflate() {
            super.onFinishInflate();
            unbinder = ButterKnife.bind(this);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
            if (unbinder != null) {
                unbinder.unbind();
                unbinder = null;
            }
        }

        /**
         * For location 12 and PRIMARY the name looked up is image_logo_location_12_primary;
         * SECONDARY and PLAIN both use the _secondary suffix. A null locationId skips this lookup.
         */
        private void setStyle(BarStyle style, @Nullable Long locationId) {
            Drawable drawable = null;

            // A location-specific logo takes precedence over the default logo of the style
            if (locationId != null) {
                @SuppressLint("DiscouragedApi")
                int imageId = getResources().getIdentifier(
                        "image_logo_location_" + locationId + (style == BarStyle.PRIMARY ? "_primary" : "_secondary"),
                        "drawable",
                        getContext().getPackageName());
                // getIdentifier returns 0 when no drawable has that name, and the style's default
                // logo is then used.
                if (imageId != 0) {
                    drawable = getResources().getDrawable(imageId);
                }
            }

            if (drawable == null) {
                switch (style) {
                    case PLAIN:
                        // A null drawable clears the image for PLAIN.
                        drawable = null;
                        break;
                    case PRIMARY:
                        drawable = getContext().getResources().getDrawable(R.drawable.image_logo_primary);
                        break;
                    case SECONDARY:
                        drawable = getContext().getResources().getDrawable(R.drawable.image_logo_secondary);
                        break;
                    default:
                        Timber.e("BarStyle not defined");
                        return;
                }
            }
            image.setImageDrawable(drawable);
        }
    }

    public TopBarView(Context context) {
        super(context);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only onFinishInflate requests injection, so a bar that is built in code and never
        // inflated keeps null dependencies.
        ApplicationModule.getComponent().inject(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Binding on each attach and unbinding on each detach means background is non-null only
        // while the bar is attached.
        unbinder = ButterKnife.bind(this);
        // Children are found by tag, so the layout must use these exact tags; a missing tag leaves
        // the field null, and the calls below then throw.
        buttonLeft = findViewWithTag("bar_button_left");
        buttonRight = findViewWithTag("bar_button_right");
        logo = findViewWithTag("bar_logo");
        // Every attach starts both buttons empty, discarding types set before an earlier detach.
        setButtonLeft(ButtonType.NONE);
        setButtonRight(ButtonType.NONE);

        // Registration comes after the children are found, so a user-change event never finds logo
        // unset.
        bus.register(this);
        topbarAccessor.setTopbar(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering first stops onUserChanged from running after logo is nulled below.
        bus.unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        buttonLeft = null;
        buttonRight = null;
        logo = null;

        topbarAccessor.removeTopbar(this);
    }

    public void setBarStyle(BarStyle style) {
        barStyle = style;
        show();
        // SRC_ATOP keeps the drawable's shape and replaces its color. PRIMARY and PLAIN both use
        // background_primary.
        Drawable background = this.background.getBackground();
        int color = ContextCompat.getColor(context, barStyle == BarStyle.SECONDARY ? R.color.background_secondary : R.color.background_primary);

        background.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        Activity activity = activityAccessor.getCurrentActivity();
        // The status bar follows the bar color only when an activity with a window is current.
        if (activity != null && activity.getWindow() != null) {
            WindowKt.setCustomStatusBarColor(activity.getWindow(), color);
        }
        buttonLeft.setStyle(style);
        buttonRight.setStyle(style);
        // PLAIN hides the logo without changing the stored enabled choice, so switching back
        // from PLAIN shows the logo again.
        if (barStyle == BarStyle.PLAIN) logo.setVisibility(View.GONE);
        else setLogoEnabled(isLogoEnabled);
    }

    /**
     * Any type other than NONE needs setBarStyle to have run first, because the icons come from
     * the style resources.
     */
    public void setButtonLeft(ButtonType type) {
        buttonLeft.setType(type);
    }

    public void setButtonRight(ButtonType type) {
        buttonRight.setType(type);
    }

    /**
     * The text color comes from the style that is current at this call.
     */
    public void setButtonLeft(@StringRes int resId, Runnable onClick) {
        buttonLeft.setTextButton(resId, onClick, barStyle);
    }

    public void setButtonRight(@StringRes int resId, Runnable onClick) {
        buttonRight.setTextButton(resId, onClick, barStyle);
    }

    /**
     * Enabling also reloads the drawable for the current user's location, while disabling only
     * hides the logo.
     */
    public void setLogoEnabled(boolean enabled) {
        isLogoEnabled = enabled;
        if (enabled) {
            logo.setVisibility(View.VISIBLE);
            UserAccount user = currentUserViewModel.getCurrentUser();
            // The location id is widened to long; with no user, the style's default logo is used.
            logo.setStyle(barStyle, user != null ? (long) user.getLocationId() : null);
        } else {
            logo.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread and reloads the drawable even while the logo is hidden, leaving its
     * visibility unchanged.
     */
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserChanged(CurrentUserViewModel.EventActiveUserChanged event) {
        UserAccount user = currentUserViewModel.getCurrentUser();
        logo.setStyle(barStyle, user != null ? (long) user.getLocationId() : null);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the other setters it checks for null, so it does nothing to the buttons while the bar
     * is detached.
     */
    public void setTopbarButtonsClickable(boolean clickable) {
        if (buttonLeft != null) {
            buttonLeft.setClickable(clickable);
        }
        if (buttonRight != null) {
            buttonRight.setClickable(clickable);
        }

    }
}

/*
 * Shows a card banner with the most pressing account problem or verification status of the
 * signed-in user, and makes the card clickable to act on it. On each attach the view injects its
 * dependencies, registers on the event bus, binds its child views and strings, renders the stored
 * user and builds a payment helper. Log-in and log-out events re-render it with the event's user.
 * update checks the user's states in a fixed priority, and the first match picks the caption,
 * icon, background color and click action handed to showBanner; no match or a null user hides the
 * card. Two SharedPreferences flags record that a verified banner was closed, so it shows once per
 * approval.
 */
package app.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.cardview.widget.CardView;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import app.ActivityAccessor;
import app.R;
import app.fragment.BasePanelFragmentDirections;
import app.fragment.WebFragment;
import app.global.CurrentUserViewModel;
import app.global.UserDataProvider;
import app.handler.PaymentHandler;
import app.handler.PermissionHandler;
import app.injection.ApplicationModule;
import app.model.UserAccount;
import app.model.VideoVerificationModel;
import app.permissions.Permission;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.businesscomponents.payment.InvoicePayment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class UserVerificationBannerView extends CardView {
    /**
     * Set to true when the user closes the video or custom verified banner. While a flag is true,
     * the matching approved state shows no banner. The not-enrolled, pending and rejected branches
     * set it back to false.
     */
    private static final String PREFERENCE_KEY_VERIFICATION_VIDEO_APPROVED = "video.approved";
    private static final String PREFERENCE_KEY_VERIFICATION_CUSTOM_APPROVED = "custom.approved";

    /**
     * State names passed to UserAccount.hasState; update tests them in its own priority order, not
     * in the order declared here.
     */
    public static final String VERIFICATION_APPROVED = "video_verification_approved";
    public static final String VERIFICATION_NOT_ENROLLED = "video_verification_not_enrolled";
    public static final String VERIFICATION_PENDING = "video_verification_pending";
    public static final String VERIFICATION_REJECTED = "video_verification_rejected";
    private static final String CUSTOM_VERIFICATION_APPROVED = "custom_verification_approved";
    private static final String CUSTOM_VERIFICATION_NOT_ENROLLED = "custom_verification_not_enrolled";
    private static final String CUSTOM_VERIFICATION_PENDING = "custom_verification_pending";
    private static final String CUSTOM_VERIFICATION_REJECTED = "custom_verification_rejected";
    private static final String REGISTRATION_INCOMPLETE = "registration_incomplete";
    private static final String EMAIL_UNVERIFIED = "email_unverified";
    private static final String PAYMENT_METHOD_DECLINED = "payment_method_declined";

    /**
     * Rebuilt on every attach and read only when the payment authorization banner is clicked.
     */
    private InvoicePayment invoicePayment;

    /**
     * Set at the start of every update call, including when the user is null, before any banner is
     * chosen.
     */
    private UserAccount currentUser;

    /**
     * Captions read from string resources when ButterKnife binds the view. The verified,
     * not-enrolled, pending and rejected texts are shared by the video and custom verification
     * branches.
     */
    @BindString(R.string.user_verification_banner_state_verified)
    protected String verifiedText;

    @BindString(R.string.user_verification_banner_state_not_enrolled)
    protected String unverifiedText;

    @BindString(R.string.user_verification_banner_state_pending)
    protected String pendingText;

    @BindString(R.string.user_verification_banner_state_rejected)
    protected String rejectedText;

    @SuppressWarnings("unused")
    @BindString(R.string.user_verification_banner_device_not_supported)
    protected String notSupportedText;

    @BindString(R.string.user_verification_banner_registration_incomplete)
    protected String incompleteText;

    @BindString(R.string.user_verification_banner_payment_method_declined)
    protected String declinedPaymentMethodText;

    @BindString(R.string.user_verification_banner_state_payment_authorization_pending)
    protected String paymentAuthorizationText;

    @BindString(R.string.user_verification_banner_state_email_unverified)
    protected String emailUnverifiedText;

    /**
     * Looked up by id at bind time. showBanner writes the caption, color and icon into these
     * views, so update must not run before ButterKnife.bind.
     */
    @BindView(R.id.background)
    protected View background;

    @BindView(R.id.description)
    protected TextView description;

    @BindView(R.id.verification_banner_image)
    protected ImageView image;

    /**
     * Filled by the component's injector at the top of onAttachedToWindow, and null until the view
     * is first attached.
     */
    @Inject
    protected ActivityAccessor activityAccessor;

    @Inject
    protected CustomerConfiguration remoteConfig;

    @Inject
    protected CurrentUserViewModel currentUserViewModel;

    @Inject
    protected EventBus bus;

    @Inject
    protected SharedPreferences sharedPreferences;

    /**
     * The constructors only chain to CardView. All setup waits for onAttachedToWindow, so a view
     * that is never attached has no bindings or injected fields.
     */
    public UserVerificationBannerView(Context context) {
        this(context, null);
    }

    public UserVerificationBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserVerificationBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The layout preview has no application component, event bus or user, so setup stops here
        // in edit mode.
        if (isInEditMode()) return;

        // Injection comes first because bus, sharedPreferences and activityAccessor are used by
        // the following lines and by update.
        ApplicationModule.getComponent().inject(this);
        bus.register(this);
        // Binding has to come before update, which writes into the bound views and reads the bound
        // strings.
        ButterKnife.bind(this);
        // The stored user is rendered right away, so the banner is correct before any log-in or
        // log-out event arrives.
        UserAccount user = UserAccount.get(getContext());
        update(user);
        // The callback reads the user last passed to update, so a later login event changes
        // which user's token openPaymentAuthorization sends.
        invoicePayment = PaymentHandler.INSTANCE.createPayment(
                Objects.requireNonNull(activityAccessor.getCurrentActivity()),
                () -> {
                    openPaymentAuthorization(currentUser);
                    return Unit.INSTANCE;
                });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Balances the register call in onAttachedToWindow. Each attach and detach cycle registers
        // the view once, and no events reach it while detached.
        bus.unregister(this);
    }

    /**
     * Delivered on the main thread because update changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataChanged(UserDataProvider.UserLogInEvent event) {
        update(event.user());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(UserDataProvider.UserLogOutEvent event) {
        // A log-out event is handled like a log-in: its user goes to update, and a null user hides
        // the banner.
        update(event.user());
    }

    /**
     * Picks at most one banner, checking states in priority order: email, payment authorization,
     * registration, declined payment, the four video states, then the four custom states. The
     * first match wins. For example, a user with both REGISTRATION_INCOMPLETE and
     * VERIFICATION_PENDING sees only the registration banner, and the video flag is not reset
     * because the pending branch never runs.
     */
    private void update(UserAccount user) {
        currentUser = user;
        if (user == null) {
            hideBanner();
            return;
        }

        // One editor is opened per call. It is shared by the branches below and by the dismiss
        // callbacks, which use it later, when they are clicked.
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Read before the branch chain; a missing key counts as not yet dismissed.
        boolean isVideoVerificationApproved = sharedPreferences.getBoolean(PREFERENCE_KEY_VERIFICATION_VIDEO_APPROVED, false);
        boolean isCustomVerificationApproved = sharedPreferences.getBoolean(PREFERENCE_KEY_VERIFICATION_CUSTOM_APPROVED, false);

        if (user.hasState(EMAIL_UNVERIFIED)) {
            showBanner(emailUnverifiedText, ImageStyle.NONE, R.color.user_verification_banner_negative, null);
        } else if (user.isPaymentAuthorizationRequired()) {
            // The action reads the invoicePayment field when it is clicked, not now, so it sees
            // the helper built after the first update in onAttachedToWindow.
            showBanner(paymentAuthorizationText, ImageStyle.OPEN, R.color.user_verification_banner_negative,
                    () -> PaymentHandler.INSTANCE.checkAuthorizationPayment(invoicePayment));
        } else if (user.hasState(REGISTRATION_INCOMPLETE)) {
            showBanner(incompleteText, ImageStyle.OPEN, R.color.user_verification_banner_negative, this::openProfile);
        } else if (user.hasState(PAYMENT_METHOD_DECLINED)) {
            showBanner(declinedPaymentMethodText, ImageStyle.OPEN, R.color.user_verification_banner_negative, this::openProfile);
        } else if (user.hasState(VERIFICATION_APPROVED) && !isVideoVerificationApproved) {
            // Shown only while the video flag is false. A click hides the card, stores true and
            // runs update again for the same user. apply changes the in-memory value at once, so
            // the second run skips this branch and falls through, for example to the custom
            // checks, or to hideBanner if no later state matches.
            showBanner(verifiedText, ImageStyle.CLOSE, R.color.user_verification_banner_positive, () -> {
                hideBanner();
                setPreference(editor, PREFERENCE_KEY_VERIFICATION_VIDEO_APPROVED, true);
                update(user);
            });
        } else if (user.hasState(VERIFICATION_NOT_ENROLLED)) {
            // A not-enrolled, pending or rejected state clears the flag, so a later approval shows
            // the verified banner once more.
            setPreference(editor, PREFERENCE_KEY_VERIFICATION_VIDEO_APPROVED, false);
            showBanner(unverifiedText, ImageStyle.OPEN, R.color.user_verification_banner_neutral, this::openVideoVerification);
        } else if (user.hasState(VERIFICATION_PENDING)) {
            setPreference(editor, PREFERENCE_KEY_VERIFICATION_VIDEO_APPROVED, false);
            // Pending gets no icon and no click action, so the card only informs.
            showBanner(pendingText, ImageStyle.NONE, R.color.user_verification_banner_neutral, null);
        } else if (user.hasState(VERIFICATION_REJECTED)) {
            setPreference(editor, PREFERENCE_KEY_VERIFICATION_VIDEO_APPROVED, false);
            // A rejected user can restart video verification from the banner.
            showBanner(rejectedText, ImageStyle.OPEN, R.color.user_verification_banner_negative, this::openVideoVerification);
        }
        //CUSTOM VERIFICATION
        else if (user.hasState(CUSTOM_VERIFICATION_APPROVED) && !isCustomVerificationApproved) {
            showBanner(verifiedText, ImageStyle.CLOSE, R.color.user_verification_banner_positive, () -> {
                hideBanner();
                setPreference(editor, PREFERENCE_KEY_VERIFICATION_CUSTOM_APPROVED, true);
                update(user);
            });
        } else if (user.hasState(CUSTOM_VERIFICATION_NOT_ENROLLED)) {
            setPreference(editor, PREFERENCE_KEY_VERIFICATION_CUSTOM_APPROVED, false);
            showBanner(unverifiedText, ImageStyle.OPEN, R.color.user_verification_banner_neutral, this::openProfile);
        } else if (user.hasState(CUSTOM_VERIFICATION_PENDING)) {
            setPreference(editor, PREFERENCE_KEY_VERIFICATION_CUSTOM_APPROVED, false);
            showBanner(pendingText, ImageStyle.NONE, R.color.user_verification_banner_neutral, null);
        } else if (user.hasState(CUSTOM_VERIFICATION_REJECTED)) {
            setPreference(editor, PREFERENCE_KEY_VERIFICATION_CUSTOM_APPROVED, false);
            showBanner(rejectedText, ImageStyle.OPEN, R.color.user_verification_banner_negative, this::openProfile);
        } else {
            // Also reached by an approved user whose verified banner was already closed.
            hideBanner();
        }
    }

    /**
     * A null action clears the click listener, so only banners with an action respond to clicks.
     * color is a color resource id, applied through setBackgroundResource.
     */
    private void showBanner(String caption, ImageStyle style, @ColorRes int color, Runnable action) {
        setVisibility(View.VISIBLE);
        description.setText(caption);
        setOnClickListener(action != null ? view -> action.run() : null);
        background.setBackgroundResource(color);
        setImage(style);
    }

    private void setImage(ImageStyle image) {
        // Made visible first, so a previous NONE does not leave the icon hidden for CLOSE or OPEN.
        this.image.setVisibility(View.VISIBLE);
        switch (image) {
            case CLOSE:
                this.image.setImageResource(R.drawable.icon_navigation_close_secondary);
                break;
            case OPEN:
                this.image.setImageResource(R.drawable.icon_detail_distance_driven_secondary);
                break;
            case NONE:
                this.image.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Clearing the listener means a hidden card keeps no reference to the last action.
     */
    private void hideBanner() {
        setVisibility(View.GONE);
        setOnClickListener(null);
    }

    /**
     * apply stores the value in memory at once and saves it to disk in the background, which is
     * why an update run right after this call sees the new value.
     */
    private void setPreference(SharedPreferences.Editor editor, String key, boolean booleanValue) {
        editor.putBoolean(key, booleanValue);
        editor.apply();
    }

    /**
     * CLOSE goes with the banners that close on click, OPEN with banners whose click starts a
     * flow, and NONE shows no icon.
     */
    private enum ImageStyle {CLOSE, OPEN, NONE}

    /**
     * Hides the banner before asking for the video verification permissions. Navigation happens
     * only in the permission callback, and only if an activity is still current at that point.
     */
    private void openVideoVerification() {
        try {
            hideBanner();
            PermissionHandler.INSTANCE.requestDetailedPermissions(Permission.VideoVerification.INSTANCE, () -> {
                if (activityAccessor.getCurrentActivity() != null) {
                    Navigation.findNavController(activityAccessor.getCurrentActivity(), R.id.nav_host_fragment_panel).navigate(BasePanelFragmentDirections.Companion.actionBasePanelFragmentToFragmentVideoVerification(new VideoVerificationModel(0, new ArrayList<>())));
                }
                return Unit.INSTANCE;
            });

        } catch (ClassCastException ex) {
            // A ClassCastException thrown while requesting permissions is only logged, and the
            // banner stays hidden.
            Timber.e(ex);
        }
    }

    /**
     * Opens the web fragment on its quick-access destination. requireNonNull throws if no activity
     * is current when the banner is clicked.
     */
    private void openProfile() {
        Navigation.findNavController(Objects.requireNonNull(activityAccessor.getCurrentActivity()), R.id.nav_host_fragment_panel).navigate(BasePanelFragmentDirections.Companion.actionBasePanelFragmentToWebFragment(null, WebFragment.Destination.QUICK_ACCESS, null, null, null));
    }

    private void openPaymentAuthorization(UserAccount user) {
        Map<String, String> map = new HashMap<>();
        // For a token abc the header value is "Bearer abc", built from getAccessTokenV1.
        map.put("Authorization", "Bearer " + user.getAccessTokenV1());

        NavDestination currentDestination = Navigation.findNavController(Objects.requireNonNull(activityAccessor.getCurrentActivity()), R.id.nav_host_fragment_panel).getCurrentDestination();
        // The fragment registered under the current destination's id is cast to WebFragment and
        // given the header. If it is absent or of another type, the exception is logged and the
        // header is not set.
        try {
            WebFragment webFragment = ((WebFragment) activityAccessor.getCurrentActivity().getSupportFragmentManager().findFragmentById(currentDestination.getId()));
            webFragment.setHeader(map);
        } catch (Exception ex) {
            Timber.e(ex);
        }

        // Navigation to the payment authorization page happens after the header step, whether or
        // not that step succeeded.
        Navigation.findNavController(Objects.requireNonNull(activityAccessor.getCurrentActivity()), R.id.nav_host_fragment_panel).navigate(BasePanelFragmentDirections.Companion.actionBasePanelFragmentToWebFragment(null, WebFragment.Destination.PAYMENT_AUTHORIZATION, null, null, null));
    }
}

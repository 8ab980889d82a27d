/*
 * Builds the side-view main menu panel and keeps it in step with the current user. On creation it
 * fills a vertical RecyclerView with button models chosen from the user and remote configuration
 * flags, then sets the greeting, credit and share button and styles the top bar. Each ButtonModel
 * pairs a caption and optional icon with a Runnable that reports the choice to analytics and the
 * tracking manager, then navigates inside the panel's navigation host. Logout calls setupMenu
 * again to rebuild everything, and a layout listener keeps the list sized between header and
 * footer.
 */
package app.panelview;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ActivityAccessor;
import app.R;
import app.extension.ActivityKt;
import app.fragment.BasePanelFragmentDirections;
import app.fragment.IntroFragment;
import app.fragment.WebFragment;
import app.global.CurrentUserViewModel;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.global.UserDataProvider;
import app.injection.ApplicationModule;
import app.model.UserAccount;
import app.topbar.TopBarView;
import app.tracking.TraceableScreen;
import app.util.StringUtils;

import butterknife.BindView;

import com.chuckerteam.chucker.api.Chucker;
import com.sysarel.businesscomponents.extension.ContextKt;
import com.sysarel.customcomponents.extension.ViewKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import timber.log.Timber;

public class PanelControllerMainMenu extends PanelController implements View.OnLayoutChangeListener {

    // Services

    @Inject
    protected ActivityAccessor activityAccessor;

    @Inject
    protected Context context;

    @Inject
    protected CurrentUserViewModel currentUserViewModel;

    @Inject
    protected LocationDataProvider locationDataProvider;

    @Inject
    protected UserDataProvider userDataProvider;

    @Inject
    protected TextProvider textProvider;

    // Views

    @BindView(R.id.greeting)
    protected TextView greeting;

    @BindView(R.id.credit)
    protected TextView credit;

    @BindView(R.id.menu_header)
    protected View menuHeader;

    @BindView(R.id.menu_footer)
    protected View menuFooter;

    @BindView(R.id.button_list)
    protected RecyclerView buttonList;

    @BindView(R.id.button_share)
    protected View buttonShare;

    @BindView(R.id.logo_powered_by)
    protected ImageView logoPoweredBy;

    @BindView(R.id.label_powered_by)
    protected TextView labelPoweredBy;

    @BindView(R.id.label_app_version)
    protected TextView labelAppVersion;

    // Local

    private ButtonListAdapter buttonListAdapter;

    public PanelControllerMainMenu() {
        // Injection runs in the constructor, so every injected service is set before onCreate or
        // any button action uses it.
        ApplicationModule.getComponent().inject(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.panel_content_main_menu;
    }

    @Override
    public PanelController.DisplayMode getDisplayMode() { return PanelController.DisplayMode.SIDE_VIEW; }

    @Override
    protected void onCreate() {

        analytics.trackScreen("Menu");
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.MENU);

        // The adapter must exist before setupMenu runs, because setupButtonList clears and refills
        // it.
        buttonListAdapter = new ButtonListAdapter(context);
        buttonList.setAdapter(buttonListAdapter);
        buttonList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The list size is not fixed, because onLayoutChange changes its height and top margin on
        // later layout passes.
        buttonList.setHasFixedSize(false);

        setupMenu();

        // One configuration flag shows or hides the watermark logo and its label together.
        boolean poweredBy = context.getResources().getBoolean(R.bool.config_menu_water_mark_enabled);

        ViewKt.showIf(logoPoweredBy, view -> poweredBy);
        ViewKt.showIf(labelPoweredBy, view -> poweredBy);

        labelPoweredBy.setText(context.getString(R.string.app_branding));
        labelAppVersion.setText(ContextKt.getVersionName(context));

        // The drawable may be null; only a non-null one is tinted, with MULTIPLY combining its
        // pixels with the secondary foreground colour, and whatever came back is set on the logo.
        Drawable icon = com.sysarel.customcomponents.extension.ContextKt.getDrawableFromResources(context, R.drawable.image_logo_sysarel_secondary);
        if (icon != null) {
            icon.setColorFilter(context.getResources().getColor(R.color.foreground_secondary), PorterDuff.Mode.MULTIPLY);
        }

        logoPoweredBy.setImageDrawable(icon);

        TopBarView panelTopbar = getPanelTopbar();
        panelTopbar.setBarStyle(TopBarView.BarStyle.SECONDARY);
        panelTopbar.setButtonLeft(TopBarView.ButtonType.CLOSE);
        panelTopbar.setButtonRight(TopBarView.ButtonType.NONE);
        panelTopbar.setLogoEnabled(false);

        // Registered after the views are set up, so each layout pass of the root view re-fits the
        // button list.
        getRootView().addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Returns early unless isUiBound reports the views bound, since the method reads the bound
        // header, footer and list fields.
        if (!isUiBound()) {
            return;
        }

        // Fit the button list between the bottom of the header and the top of the footer.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) buttonList.getLayoutParams();
        int menuHeaderBottom = menuHeader.getBottom();
        int menuFooterTop = menuFooter.getTop();
        // Unchanged params are not set again: setLayoutParams requests another layout, which would call this again.
        if (layoutParams.topMargin == menuHeaderBottom && layoutParams.height == menuFooterTop - menuHeaderBottom) return;
        // Example: a header bottom of 120 and a footer top of 900 give a top margin of 120 and a
        // height of 780 pixels.
        layoutParams.topMargin = menuHeaderBottom;
        layoutParams.height = menuFooterTop - menuHeaderBottom;
        buttonList.setLayoutParams(layoutParams);
    }

    /**
     * Each getButton method builds a fresh ButtonModel whose Runnable runs on click: it first
     * reports the entry name to analytics and the tracking manager, then navigates or acts.
     */
    private ButtonModel getButtonProfile() {
        return new ButtonModel(context.getString(R.string.main_menu_button_profile), () -> {
            analytics.trackMenuOptionsChosen("Profile");
            trackingManager.trackUiMenuEntrySelected("Profile");
            navigateToWeb(WebFragment.Destination.QUICK_ACCESS);
        });
    }

    private ButtonModel getButtonReservationHistory() {
        return new ButtonModel(context.getString(R.string.main_menu_button_reservation_history), () -> {
            analytics.trackMenuOptionsChosen("My Reservations");
            trackingManager.trackUiMenuEntrySelected("My Reservations");

            AppCompatActivity activity = activityAccessor.getCurrentActivity();
            // The panel close event is posted first, then the history screen is opened, and only
            // when the panel is at its base destination with a current activity.
            if (isBaseFragment() && activity != null) {
                new PanelFragment.EventClose().post();
                Navigation.findNavController(activityAccessor.getCurrentActivity(), R.id.nav_host_fragment_panel).navigate(R.id.action_basePanelFragment_to_reservationHistoryFragment);
            }
        });
    }

    private ButtonModel getButtonFaq() {
        return new ButtonModel(context.getString(R.string.main_menu_button_faq), () -> {
            analytics.trackMenuOptionsChosen("FAQ");
            trackingManager.trackUiMenuEntrySelected("FAQ");
            navigateToWeb(WebFragment.Destination.HELP);
        });
    }

    private ButtonModel getButtonImprint() {
        return new ButtonModel(context.getString(R.string.main_menu_button_imprint), () -> {
            analytics.trackMenuOptionsChosen("Imprint");
            trackingManager.trackUiMenuEntrySelected("Imprint");
            navigateToWeb(WebFragment.Destination.IMPRINT);
        });
    }

    private ButtonModel getButtonInfo() {
        return new ButtonModel(context.getString(R.string.main_menu_button_info), () -> {
            analytics.trackMenuOptionsChosen("Info");
            trackingManager.trackUiMenuEntrySelected("Info");
            navigateToWeb(WebFragment.Destination.INFO);
        });
    }

    private ButtonModel getButtonRegister() {
            // Unlike most entries this one has an icon; on click the remote short-registration
            // flag picks the in-app personal-data form, otherwise the web registration page.
            return new ButtonModel(context.getString(R.string.main_menu_button_register), R.drawable.icon_user_add_secondary, () -> {
                analytics.trackMenuOptionsChosen("Register");
                trackingManager.trackUiMenuEntrySelected("Register");
                if (activityAccessor.getCurrentActivity() != null) {
                    if (remoteConfig.getRemoteConfig().getApp().getShortRegistration()) {
                        ActivityKt.navigate(activityAccessor.getCurrentActivity(), R.id.nav_host_fragment_panel, R.id.action_basePanelFragment_to_registrationPersonalDataFragment);
                    } else {
                        navigateToWeb(WebFragment.Destination.REGISTRATION);
                    }
                }
            });
    }

    /**
     * Shared by the web-backed entries: does nothing unless the panel is at its base destination,
     * then opens WebFragment with only the destination argument set and the other four passed as
     * null.
     */
    private void navigateToWeb(WebFragment.Destination destination) {
        if (!isBaseFragment()) return;
        AppCompatActivity activity = activityAccessor.getCurrentActivity();
        Navigation.findNavController(Objects.requireNonNull(activity), R.id.nav_host_fragment_panel).navigate(BasePanelFragmentDirections.Companion.actionBasePanelFragmentToWebFragment(null, destination, null, null, null));
    }

    private ButtonModel getButtonLogin() {
        return new ButtonModel(context.getString(R.string.main_menu_button_login), R.drawable.icon_user_secondary, () -> {
            analytics.trackMenuOptionsChosen("Login");
            trackingManager.trackUiMenuEntrySelected("Login");

            AppCompatActivity activity = activityAccessor.getCurrentActivity();
            if (isBaseFragment() && activity != null) {
                // Here navigation comes first and EventClose(true) is posted after it, the reverse
                // of the reservation history entry.
                Navigation.findNavController(activity, R.id.nav_host_fragment_panel).navigate(R.id.action_basePanelFragment_to_loginFragment);
                new PanelFragment.EventClose(true).post();
            }

        });
    }

    private ButtonModel getButtonLogout() {
        return new ButtonModel(context.getString(R.string.main_menu_button_logout), () -> {
            analytics.trackMenuOptionsChosen("Logout");
            trackingManager.trackUiMenuEntrySelected("Logout");

            // The logout is tracked before the user data is cleared; territories are then
            // refreshed and setupMenu rebuilds list, greeting and share button from the user
            // reported afterwards.
            analytics.trackUserLogged(false);
            trackingManager.trackLogout();
            userDataProvider.logOut();
            locationDataProvider.updateTerritories();
            setupMenu();
        });
    }

    private ButtonModel getButtonTutorial() {
        return new ButtonModel(context.getString(R.string.main_menu_button_intro), () -> {
            analytics.trackMenuOptionsChosen("Intro");
            trackingManager.trackUiMenuEntrySelected("Intro");

            AppCompatActivity activity = activityAccessor.getCurrentActivity();
            if (isBaseFragment() && activity != null) {
                Navigation.findNavController(activity, R.id.nav_host_fragment_panel).navigate(R.id.action_basePanelFragment_to_introFragment);
            }
        });
    }

    private ButtonModel getButtonPrivacySettings() {
        return new ButtonModel(context.getString(R.string.main_menu_button_privacy), () -> {
            analytics.trackMenuOptionsChosen("Privacy");
            trackingManager.trackUiMenuEntrySelected("Privacy");

            AppCompatActivity activity = activityAccessor.getCurrentActivity();
            if (isBaseFragment() && activity != null) {
                Navigation.findNavController(activity, R.id.nav_host_fragment_panel).navigate(R.id.action_basePanelFragment_to_privacySettingsFragment);
            }
        });
    }

    /**
     * The email is read when the list is built and passed as the payment overview argument;
     * setupButtonList calls this only when a user is logged in.
     */
    private ButtonModel getButtonPaymentProfile(String email) {
        return new ButtonModel(context.getString(R.string.main_menu_button_payment_profiles), () -> {
            analytics.trackMenuOptionsChosen("Payment Profiles");
            trackingManager.trackUiMenuEntrySelected("Payment Profiles");

            AppCompatActivity activity = activityAccessor.getCurrentActivity();
            if (isBaseFragment() && activity != null) {
                Navigation.findNavController(activity, R.id.nav_host_fragment_panel).navigate(BasePanelFragmentDirections.Companion.actionBasePanelFragmentToPaymentProfileOverviewFragment(email));
            }
        });
    }

    private ButtonModel getButtonSubscriptions() {
        return new ButtonModel(context.getString(R.string.main_menu_button_subscription), () -> {
            analytics.trackMenuOptionsChosen("Membership");
            trackingManager.trackUiMenuEntrySelected("Membership");

            AppCompatActivity activity = activityAccessor.getCurrentActivity();
            if (isBaseFragment() && activity != null) {
                Navigation.findNavController(activity, R.id.nav_host_fragment_panel).navigate(BasePanelFragmentDirections.Companion.actionBasePanelFragmentToSubscriptionOverview());
            }
        });
    }

    /**
     * The three additional entries differ only in caption string, tracked name and web
     * destination.
     */
    private ButtonModel getButtonAdditional1() {
        return new ButtonModel(context.getString(R.string.main_menu_button_additional_item_1), () -> {
            analytics.trackMenuOptionsChosen("Additional Item 1");
            trackingManager.trackUiMenuEntrySelected("Additional Item 1");
            navigateToWeb(WebFragment.Destination.CUSTOM_ADDITIONAL_1);
        });
    }

    private ButtonModel getButtonAdditional2() {
        return new ButtonModel(context.getString(R.string.main_menu_button_additional_item_2), () -> {
            analytics.trackMenuOptionsChosen("Additional Item 2");
            trackingManager.trackUiMenuEntrySelected("Additional Item 2");
            navigateToWeb(WebFragment.Destination.CUSTOM_ADDITIONAL_2);
        });
    }

    private ButtonModel getButtonAdditional3() {
        return new ButtonModel(context.getString(R.string.main_menu_button_additional_item_3), () -> {
            analytics.trackMenuOptionsChosen("Additional Item 3");
            trackingManager.trackUiMenuEntrySelected("Additional Item 3");
            navigateToWeb(WebFragment.Destination.CUSTOM_ADDITIONAL_3);
        });
    }

    /**
     * Called from onCreate and after logout; each step reads the current user itself, so all three
     * reflect the same state.
     */
    private void setupMenu() {
        setupButtonList();
        setupGreeting();
        setupShareButton();
    }

    /**
     * Clears, then appends in a fixed order: without a user, Login then Register; with one,
     * Profile, optional Payment Profiles and Membership, then Reservations. Entries gated by
     * configuration follow for everyone, and for a logged-in user Logout comes last. Example:
     * logged out with only FAQ and Privacy enabled gives Login, Register, FAQ, Privacy.
     */
    private void setupButtonList() {
        buttonListAdapter.clear();

        UserAccount currentUser = currentUserViewModel.getCurrentUser();

        if (currentUser == null) {
            buttonListAdapter.add(getButtonLogin());
            buttonListAdapter.add(getButtonRegister());
        } else {
            buttonListAdapter.add(getButtonProfile());
        }
        if (currentUser != null && remoteConfig.getRemoteConfig().getApp().getNativePayment()) {
            buttonListAdapter.add(getButtonPaymentProfile(currentUser.getPerson().getEmailAddress()));
        }
        if (currentUser != null && remoteConfig.getRemoteConfig().getApp().getSubscriptionPlans()) {
            buttonListAdapter.add(getButtonSubscriptions());
        }
        if (currentUser != null) {
            buttonListAdapter.add(getButtonReservationHistory());
        }
        // The tutorial entry needs both tutorial content available for this context and the remote
        // intro flag.
        if (IntroFragment.isTutorialAvailable(context) && remoteConfig.getRemoteConfig().getApp().getIntro()) {
            buttonListAdapter.add(getButtonTutorial());
        }
        if (remoteConfig.getRemoteConfig().getMenu().getFaq()) {
            buttonListAdapter.add(getButtonFaq());
        }
        if (remoteConfig.getRemoteConfig().getMenu().getInfo()) {
            buttonListAdapter.add(getButtonInfo());
        }
        if (remoteConfig.getRemoteConfig().getMenu().getImprint()) {
            buttonListAdapter.add(getButtonImprint());
        }
        if (remoteConfig.getRemoteConfig().getMenu().getPrivacy()) {
            buttonListAdapter.add(getButtonPrivacySettings());
        }
        if (remoteConfig.getRemoteConfig().getMenu().getAdditionalItem1()) {
            buttonListAdapter.add(getButtonAdditional1());
        }
        if (remoteConfig.getRemoteConfig().getMenu().getAdditionalItem2()) {
            buttonListAdapter.add(getButtonAdditional2());
        }
        if (remoteConfig.getRemoteConfig().getMenu().getAdditionalItem3()) {
            buttonListAdapter.add(getButtonAdditional3());
        }
        if (currentUser != null) {
            buttonListAdapter.add(getButtonLogout());
        }
    }

    private void launchChucker() {
        context.startActivity(Chucker.getLaunchIntent(context, Chucker.SCREEN_HTTP));
    }

    private void setupGreeting() {
        UserAccount currentUser = currentUserViewModel.getCurrentUser();
        if (currentUser != null) {
            // Greeting and credit text are formatted from the user through textProvider; without a
            // user the greeting is emptied and the credit row is removed from layout with GONE.
            greeting.setText(textProvider.get(R.string.main_menu_greeting).setUser(currentUser).toString());
            credit.setVisibility(View.VISIBLE);
            credit.setText(textProvider.get(R.string.main_menu_credits).setCredit(currentUser).toString());
        } else {
            greeting.setText("");
            credit.setVisibility(View.GONE);
        }
    }

    private void setupShareButton(){
        UserAccount currentUser = currentUserViewModel.getCurrentUser();
        // Shown only when the share flag is on, a user is logged in and that user has a non-empty
        // referral code; otherwise the button is hidden and no listener is set.
        boolean showShareButton = remoteConfig.getRemoteConfig().getMenu().getShare() && currentUser != null && !StringUtils.isNullOrEmpty(currentUser.getReferralCode());

        buttonShare.setVisibility(showShareButton ? View.VISIBLE : View.GONE);

        if (!showShareButton) {
            return;
        }

        // The listener keeps the user read at setup time, so the shared referral code is the one
        // present when the menu was last built.
        buttonShare.setOnClickListener(view -> {
            try {
                analytics.trackShareThisApp();
                trackingManager.trackUiShareWithFriends();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                String referralCode = currentUser.getReferralCode();

                String shareText = textProvider.get(R.string.sharing_message).setShareRef(textProvider, referralCode).toString();

                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);

                activityAccessor.getCurrentActivity().startActivity(Intent.createChooser(sendIntent, "Share"));
            } catch (NullPointerException e) {
                Timber.e(e);
            }
        });
    }

    /**
     * True when the panel navigation host's current destination is basePanelFragment;
     * Objects.requireNonNull throws if no activity is current, so callers need one to exist.
     */
    private boolean isBaseFragment() {
        AppCompatActivity activity = activityAccessor.getCurrentActivity();
        return Navigation.findNavController(Objects.requireNonNull(activity), R.id.nav_host_fragment_panel).getCurrentDestination().getId() == R.id.basePanelFragment;
    }

    /**
     * Immutable entry; an icon of 0 means none, which PanelControllerMainMenuItem.setIcon turns
     * into a hidden icon.
     */
    private static class ButtonModel {

        private final int icon;
        private final String caption;
        private final Runnable onClick;

        private ButtonModel(String caption, Runnable onClick) {
            this.caption = caption;
            this.onClick = onClick;
            this.icon = 0;
        }

        private ButtonModel(String caption, int icon, Runnable onClick) {
            this.icon = icon;
            this.caption = caption;
            this.onClick = onClick;
        }
    }

    /**
     * Holds the models in insertion order with a single row type; each bind copies icon, caption
     * and click action onto a PanelControllerMainMenuItem.
     */
    private static class ButtonListAdapter extends RecyclerView.Adapter {

        private final List<ButtonModel> buttonList = new ArrayList<>();

        private final Context context;

        private ButtonListAdapter(Context context) {
            this.context = context;
        }

        private void clear() {
            buttonList.clear();
            notifyDataSetChanged();
        }

        private void add(ButtonModel item) {
            buttonList.add(item);
            notifyItemChanged(buttonList.size() - 1);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // Rows are inflated without a parent, so RecyclerView layout params are set here: full
            // width, with height fitting the content.
            PanelControllerMainMenuItem itemView = PanelControllerMainMenuItem.createView(context);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ButtonHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ButtonModel item = buttonList.get(i);
            PanelControllerMainMenuItem itemView = (PanelControllerMainMenuItem) viewHolder.itemView;
            itemView.setIcon(item.icon);
            itemView.setCaption(item.caption);
            itemView.setOnClick(item.onClick);
            // The description is the resource text followed by the position, so the third row ends
            // in 2; the suffix changes if entries are reordered.
            itemView.getCaption().setContentDescription(context.getResources().getString(R.string.sideMenuMainMenuItem) + i);
        }

        @Override
        public int getItemCount() {
            return buttonList.size();
        }

        private static class ButtonHolder extends RecyclerView.ViewHolder {

            private ButtonHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }
}

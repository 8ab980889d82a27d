/*
 * Shows the screen that confirms a finished registration. onCreate injects dependencies, records
 * the screen with both tracking services and marks the user as being in the registration process.
 * onViewCreated binds the views, then configures the top bar and fills in the message. onDestroy
 * clears the registration flag and asks the notification handler to show a service notification.
 */
package app.fragment.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.R;
import app.controller.ServiceNotificationHandler;
import app.fragment.BasePanelFragment;
import app.global.TextProvider;
import app.global.UserDataProvider;
import app.injection.ApplicationModule;
import app.topbar.TopBarView;
import app.tracking.TraceableScreen;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sysarel.customcomponents.button.FleetButton;

import javax.inject.Inject;

public class RegistrationSuccessfulFragment extends BasePanelFragment {
    @Inject
    protected TextProvider textProvider;

    @Inject
    protected UserDataProvider userDataProvider;

    @Inject
    protected ServiceNotificationHandler serviceNotificationHandler;

    private Unbinder unbinder;

    @BindView(R.id.text_registration_successful)
    protected TextView textRegistrationSuccessful;

    @BindView(R.id.button_close)
    protected FleetButton buttonClose;

    public RegistrationSuccessfulFragment(){
        super(R.layout.fragment_registration_successful);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the lines below, because analytics, trackingManager and userDataProvider
        // are null until the component fills them in.
        ApplicationModule.getComponent().inject(this);

        // Two separate screen names are reported for the same screen, in addition to the
        // TrackingManager event below.
        analytics.trackScreen("Registration - Success");
        analytics.trackScreen("Registration - Payment - Success");
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.REGISTRATION_SUCCESSFUL);

        // Set true here and reset to false in onDestroy, so the flag covers the fragment's whole
        // lifetime rather than only the lifetime of its view.
        userDataProvider.setInRegistrationProcess(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding has to happen before setupUi, which writes to textRegistrationSuccessful and
        // buttonClose.
        unbinder = ButterKnife.bind(this, view);

        setupTopBar();
        setupUi();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        userDataProvider.setInRegistrationProcess(false);

        // Runs after the flag has been cleared. requireActivity throws IllegalStateException if
        // the fragment is no longer attached to an activity at this point.
        serviceNotificationHandler.showServiceNotification(requireActivity());
    }

    @Override
    public void onDestroyView() {
        // unbinder is assigned in onViewCreated, which runs whenever a view exists to be destroyed.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        super.onDestroyView();
    }

    private void setupUi() {
        // The message comes from TextProvider, gets the current user passed to setEmail, and is
        // turned into a spannable string before it is shown.
        textRegistrationSuccessful.setText(
                textProvider.get(R.string.registration_successful_message)
                        .setEmail(userDataProvider.getCurrentUser())
                        .toSpannableString());

        buttonClose.setOnClickListener(view -> closePanels());
    }

    private void setupTopBar() {
        // If the accessor returns no main top bar, the styling is skipped silently. Otherwise the
        // bar gets the primary style, no left or right button and no logo.
        TopBarView topbar = getToolbarAccessor().getTopbar(TopBarView.TopbarAccessor.Place.MAIN);
        if (topbar != null) {
            topbar.setBarStyle(TopBarView.BarStyle.PRIMARY);
            topbar.setButtonLeft(TopBarView.ButtonType.NONE);
            topbar.setButtonRight(TopBarView.ButtonType.NONE);
            topbar.setLogoEnabled(false);
        }
    }
}

/*
 * Places a phone call to the support hotline, but only after making sure the CALL_PHONE permission
 * is held. callServiceHotline first reads the remote configuration to decide whether the feature
 * is available. It then either calls at once or adds this fragment through enableFeature, whose
 * onAttach runs onEnableFeature and hands control to CallFeaturePermissionsDispatcher. The
 * dispatcher ends in either internalCallServiceHotline or onDenied, and both finish with
 * finishFeatureSetup, which removes the fragment again.
 */
package app.features;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.ActivityAccessor;
import app.R;
import app.dto.LocationDTO;
import app.global.CurrentUserViewModel;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.handler.SupportPromptHandler;
import app.injection.ApplicationModule;
import app.model.UserAccount;
import app.util.Util;

import com.sysarel.businesscomponents.configuration.CustomerConfiguration;

import javax.inject.Inject;

public class CallFeature extends BaseFeature {

    @Inject protected ActivityAccessor activityAccessor;
    @Inject protected Context context;
    @Inject protected CurrentUserViewModel currentUserViewModel;
    @Inject protected LocationDataProvider locationDataProvider;
    @Inject protected CustomerConfiguration remoteConfig;
    @Inject protected TextProvider textProvider;

    /**
     * Injection runs in the constructor, so every injected field is set before any other method of
     * the instance can use it.
     */
    public CallFeature() {
        ApplicationModule.getComponent().inject(this);
        isEnabled = false;
    }
    
    /////////////////////////////////
    /// Feature specific Helpers ////
    /////////////////////////////////
    
    public void callServiceHotline() {

        // Availability is recomputed on every request: it is true only while the remote support
        // configuration lists the hotline code among its alert actions. When it is false,
        // enableFeature does nothing and no call is placed.
        isAvailable = remoteConfig.getRemoteConfig().getSupport().getAlertActions().contains(SupportPromptHandler.SupportAction.HOTLINE.getCode());

        // isEnabled becomes true only through finishFeatureSetup(true) after a call was started;
        // from then on the call is placed directly without adding the fragment.
        if (isEnabled) {
            internalCallServiceHotline();
        } else {
            enableFeature(activityAccessor.getCurrentActivity());
        }
    }

    @Override
    protected void onEnableFeature() {
        CallFeaturePermissionsDispatcher.internalCallServiceHotlineWithPermissionCheck(this);
    }

    // Requires the CALL_PHONE permission (see CallFeaturePermissionsDispatcher)
    protected void internalCallServiceHotline() {
        // The call is started through the injected Context, which need not be an Activity, and
        // starting an activity outside an Activity requires FLAG_ACTIVITY_NEW_TASK.
        final Intent intent = new Intent(Intent.ACTION_CALL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        UserAccount user = currentUserViewModel.getCurrentUser();
        LocationDTO userLocation = locationDataProvider.getUserLocation(user);

        // Util builds the dialed Uri from the configured hotline number, the current user and that
        // user's location.
        intent.setData(Util.getSupportPhoneNumberUri(remoteConfig.getRemoteConfig().getSupport().getServiceHotlineNumber(), user, userLocation));
        context.startActivity(intent);
        finishFeatureSetup(true);
    }

    /**
     * Shows the hotline number instead, so the user can still dial it by hand. The fragment is
     * removed here, so a later request asks for the permission again.
     */
    protected void onDenied() {
        finishFeatureSetup(false);

        UserAccount user = currentUserViewModel.getCurrentUser();
        LocationDTO userLocation = locationDataProvider.getUserLocation(user);

        // The dialog is built on the current activity and shows the same number Util would dial,
        // inserted into the localized text.
        new AlertDialog.Builder(activityAccessor.getCurrentActivity()).setMessage(
                textProvider.get(R.string.support_call_permission_not_granted)
                .setServiceHotline(
                        Util.getSupportPhoneNumber(remoteConfig.getRemoteConfig().getSupport().getServiceHotlineNumber(), user, userLocation)
                ).toString())
                .setCancelable(true)
                .setNeutralButton(R.string.support_alert_button_confirm, (dialog, id) -> dialog.cancel())
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are forwarded to the dispatcher, which only reacts to request code 0.
        CallFeaturePermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}

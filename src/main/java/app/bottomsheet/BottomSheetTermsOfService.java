/*
 * Builds a sheet asking the user to accept a location's terms of service before renting or
 * reserving a vehicle. The vehicle's location supplies the image, the city and the terms in the
 * device language. A checkbox gates the accept button, which sends the acceptance, stores the
 * returned user, tells the listener which action to continue with and closes the sheet through the
 * manager. needsToShow decides beforehand whether the sheet is needed, and onDestroy cancels any
 * pending request and image load.
 */
package app.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import app.ActivityAccessor;
import app.R;
import app.dto.LocationDTO;
import app.fragment.BasePanelFragmentDirections;
import app.fragment.WebFragment;
import app.global.LocationDataProvider;
import app.global.TextProvider;
import app.global.UserDataProvider;
import app.injection.ApplicationModule;
import app.model.UserAccount;
import app.vehicle.VehicleBase;

import com.bumptech.glide.Glide;
import com.sysarel.customcomponents.button.FleetButton;
import com.sysarel.customcomponents.extension.ActivityKt;
import com.sysarel.customcomponents.extension.ViewKt;
import com.sysarel.customcomponents.notificationbanner.FleetBanner;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.fleetapi.model.LatestTerms;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

public class BottomSheetTermsOfService extends BottomSheet {
    @Inject
    protected ActivityAccessor activityAccessor;
    @Inject
    protected UserDataProvider userDataProvider;
    @Inject
    protected LocationDataProvider locationDataProvider;
    @Inject
    protected Context context;
    @Inject
    protected BottomSheetManager bottomSheetManager;
    @Inject
    protected TextProvider textProvider;
    @Inject
    protected FleetAPI api;

    /**
     * Returned by getIdentifier, so it decides equality with other sheets.
     */
    private String identifier;
    private VehicleBase vehicleBase;
    /**
     * Chooses which listener callback runs after a successful acceptance.
     */
    private OnNext onNext;
    /**
     * Kept as the parent for the error banner shown when the request fails.
     */
    private View view;
    /**
     * Kept so onDestroy can cancel the image load into it.
     */
    private ImageView icon;
    private BottomSheetTermsOfService.Listener listener;
    /**
     * Pending acceptance call; disposed in onDestroy so its callbacks don't run after the sheet is
     * closed.
     */
    private Disposable acceptTermsRequest;

    public enum OnNext {
        RESERVE,
        RENT
    }

    public interface Listener {
        void onNextRent();
        void onNextReserve();
    }

    public BottomSheetTermsOfService(OnNext onNext, VehicleBase vehicleBase, String identifier) {
        // Fills the injected fields first; getContentView, setupAcceptButton and needsToShow all
        // read them.
        ApplicationModule.getComponent().inject(this);

        this.onNext = onNext;
        this.vehicleBase = vehicleBase;
        this.identifier = identifier;
    }

    @Override
    View getContentView(Context context, ViewGroup container) {
        view = LayoutInflater.from(context).inflate(R.layout.sheet_content_terms_of_service, container, false);

        List<LocationDTO> locations = locationDataProvider.getLocationsList();
        // May return null, in which case the icon and city stay as the layout leaves them.
        LocationDTO location = locationDataProvider.getVehicleLocation(locations, vehicleBase);

        icon = view.findViewById(R.id.location_icon);
        TextView locationText = view.findViewById(R.id.location_caption);
        LinearLayout tosButton = view.findViewById(R.id.button_terms_of_service);
        CheckBox checkbox = view.findViewById(R.id.checkbox);
        TextView checkboxInfo = view.findViewById(R.id.checkbox_text);
        FleetButton acceptButton = view.findViewById(R.id.button_accept);

        if (location != null) {
            Glide.with(context).load(location.getImageURL()).into(this.icon);
            locationText.setText(location.getCity());
        }

        // Parsed as HTML so any markup in the string is shown as styled text.
        checkboxInfo.setText(Html.fromHtml(textProvider.getStr(R.string.card_terms_of_service_checkbox_info)));

        tosButton.setOnClickListener(v -> {
            // Throws if no activity is current, rather than navigating with a null activity.
            Activity activity = Objects.requireNonNull(activityAccessor.getCurrentActivity());
            NavController mainNavController = Navigation.findNavController(activity, R.id.nav_host_fragment_panel);
            // Opens the web screen at the terms destination, passing only the vehicle; the other
            // arguments are left null.
            NavDirections action = BasePanelFragmentDirections.Companion.actionBasePanelFragmentToWebFragment(
                    null,
                    WebFragment.Destination.TERMS_OF_SERVICE,
                    null,
                    null,
                vehicleBase);
            mainNavController.navigate(action);
        });

        // Activate button when checkbox is checked.
        checkbox.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> acceptButton.setEnabled(isChecked));

        // On click on accept button, accept Terms of Service.
        setupAcceptButton(acceptButton);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops any image request still loading into the icon.
        Glide.with(context).clear(this.icon);
        if (acceptTermsRequest != null) {
            acceptTermsRequest.dispose();
        }
    }

    @Override
    String getIdentifier() {
        return identifier;
    }

    private void setupAcceptButton(FleetButton acceptButton) {

        List<LocationDTO> locations = locationDataProvider.getLocationsList();
        // Language code such as "en"; it selects the terms version and is read once here, not at
        // click time.
        String languageCode = Locale.getDefault().getLanguage();
        LocationDTO location = locationDataProvider.getVehicleLocation(locations, vehicleBase);
        // Looked up once when the view is built, so every click accepts this same terms version at
        // this location.
        LatestTerms terms = location.getLatestTermsForLangCode(languageCode);

        acceptButton.setOnClickListener(v -> {
            // Disable button until request returns response.
            acceptButton.setEnabled(false);

            // The template version id is narrowed to int for the call, and results arrive on the
            // main thread because both handlers touch views.
            acceptTermsRequest = api.terms.acceptTerms(
                    terms.getTemplateVersionId().intValue(),
                    location.getLocationId())
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(updatedUser -> {

                        // Stored before the listener is notified, so the next flow reads the user
                        // returned by the server.
                        userDataProvider.updateCurrentUser(updatedUser);

                        if (onNext == OnNext.RENT) {
                            // User agreed to ToS, rent the vehicle.
                            listener.onNextRent();
                        } else if (onNext == OnNext.RESERVE) {
                            // User agreed to ToS, reserve the vehicle.
                            listener.onNextReserve();
                        }

                        // Closing calls onDestroy, which disposes this request and clears the
                        // icon.
                        bottomSheetManager.close();
                    }, error -> {
                        // Show error to user as banner, enable button again.
                        acceptButton.setEnabled(true);
                        Activity activity = ViewKt.getActivity(acceptButton);

                        ActivityKt.showNotificationBanner(activity, (ViewGroup)this.view, activity.getString(R.string.alert_error_title), activity.getString(R.string.default_error_message), FleetBanner.BannerType.Error.INSTANCE);
                    });
        });
    }

    public void setListener(BottomSheetTermsOfService.Listener listener) {
        this.listener = listener;
    }

    /**
     * True only when the vehicle's location is known, that location requires acceptance, it has
     * terms in the device language, and the current user has not accepted them. For example,
     * device language "fr" with no French terms gives false, so the sheet is skipped.
     */
    public boolean needsToShow() {
        List<LocationDTO> locations = locationDataProvider.getLocationsList();
        LocationDTO location = locationDataProvider.getVehicleLocation(locations, vehicleBase);
        String languageCode = Locale.getDefault().getLanguage();
        UserAccount user = userDataProvider.getCurrentUser();

        return location != null &&
             location.getAcceptTermsRequired() &&
                location.getLatestTermsForLangCode(languageCode) != null &&
             !user.didAcceptTermsOfService(locationDataProvider.getVehicleLocation(locations, vehicleBase));
    }
}

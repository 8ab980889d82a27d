/*
 * Runs the card shown before a vehicle is opened: it lists the vehicle name and type, one
 * questionnaire item per question, an optional billing button, a damage report button and a swipe
 * slider that is enabled only while every answer is valid. A swipe starts a chain of steps: a
 * distance check, an incentive territory dialog, an add-on offer, a vehicle status report with
 * photos, and finally requestNext. Each step either calls the next one or stops and resets the
 * slider so the swipe can be repeated. The class registers on the event bus in its constructor and
 * unregisters in onDestroy, and a failed open-car response also resets the slider.
 */
package app.cardview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import app.ActivityAccessor;
import app.R;
import app.communication.requests.CarReservationHandlingRequest;
import app.communication.responses.CarReservationHandlingResponse;
import app.controller.vehicle.VehicleController;
import app.fragment.BasePanelFragmentDirections;
import app.fragment.VehicleStatusReportFragment;
import app.global.LocationDataProvider;
import app.handler.CameraHandler;
import app.handler.DamageReportHandler;
import app.handler.SupportPromptHandler;
import app.injection.ApplicationModule;
import app.model.Questionnaire;
import app.vehicle.VehicleBase;
import app.vehicle.dto.VehicleDTO;
import app.view.InfoPrompt;
import app.view.WidgetButton;

import com.google.android.gms.maps.model.LatLng;
import com.sysarel.businesscomponents.configuration.CustomerConfiguration;
import com.sysarel.businesscomponents.territories.component.TerritoriesValueDialog;
import com.sysarel.businesscomponents.territories.data.TriggerType;
import com.sysarel.businesscomponents.territories.dto.TerritoriesDto;
import com.sysarel.businesscomponents.vehiclestatusreport.SummaryInfo;
import com.sysarel.businesscomponents.vehiclestatusreport.SummaryItemInfo;
import com.sysarel.customcomponents.extension.ContextKt;
import com.sysarel.customcomponents.extension.ViewKt;
import com.google.gson.Gson;
import com.sysarel.fleetapi.model.FleetAddon;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.Unit;

import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class CardViewControllerCompactOpenCarCheck extends CardViewControllerBaseSequenceable implements CardWidgetQuestionnaireItem.Listener, CardWidgetSettingsButton.Listener {

    /**
     * Passed as the fallback to getStringIdentifier and compared with its result in
     * buildSummaryInfo, so any lookup that returns exactly this value counts as a missing
     * resource.
     */
    private static final String BACKEND_NO_RESOURCE_FOUND = "<empty>";

    /**
     * The injected fields are filled by the inject call in the constructor and stay null until
     * then.
     */
    @Inject
    protected VehicleController vehicleController;
    @Inject
    protected LocationDataProvider locationDataProvider;
    @Inject
    protected CustomerConfiguration remoteConfig;
    @Inject
    protected ActivityAccessor activityAccessor;

    /**
     * Created in onCreateDisplayItems and set to null in onDestroy, which is why the callbacks
     * that may arrive late check it for null first.
     */
    private CardWidgetSwipeButton continueButton;
    /**
     * Holds the vehicle fetch and the answer-change subscriptions; clearing it in onDestroy stops
     * their callbacks from touching a destroyed card.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * A BehaviorSubject replays the latest slider to each new subscriber, so an answer change that
     * happens after the slider was emitted still revalidates at once.
     */
    private BehaviorSubject<CardWidgetSwipeButton> continueButtonSubject = BehaviorSubject.create();
    /**
     * The card container; used as the parent for the position banner, the territory request and
     * the error alert.
     */
    private View view;

    private Questionnaire questionnaire;

    public CardViewControllerCompactOpenCarCheck(CardFragment fragment,
                                                 CardViewModel model,
                                                 CardFragment.NavigationStackItem sequenceHandler) {
        super(fragment, model, sequenceHandler);

        fragment.setHeaderEnabled(true);
        fragment.setFloatingButtonDisabled(CardFragment.FloatingButtonPosition.RIGHT);

        // Must run before anything reads remoteConfig, vehicleController, locationDataProvider or
        // activityAccessor.
        ApplicationModule.getComponent().inject(this);

        questionnaire = model.getBeforeOpenCarQuestions();

        // Without this registration onEventReservationHandlingResponse never fires; onDestroy
        // undoes it.
        bus.register(this);

        this.view = fragment.cardContainer;
    }


    @Override
    protected void onCreateDisplayItems(CardContentComposer composer) {
        analytics.trackScreen("Open Vehicle");
        this.applySequenceControls(composer);

        composer.addScrollView(scrollView -> {
            scrollView.addWidget(composer.createSplitView(splitView -> {
                CardWidgetTally vehicleName = CardWidgetTally.createView(context, model, CardWidgetTally.Mode.VEHICLE_NAME);
                vehicleName.setContentDescription(context.getString(R.string.vehicleOpenCardVehicleName));
                CardWidgetTally vehicleTypeName = CardWidgetTally.createView(context, model, CardWidgetTally.Mode.VEHICLE_TYPE);
                vehicleTypeName.setContentDescription(context.getString(R.string.vehicleOpenCardVehicleType));
                splitView.setItem(vehicleName, 0);
                splitView.setItem(vehicleTypeName, 1);
            }));

            // Gives the questions 1-based content descriptions: with three questions the suffixes
            // are "_1", "_2" and "_3".
            int index = 0;
            for (Questionnaire.Question question : this.questionnaire.getQuestions()) {
                CardWidgetQuestionnaireItem item = CardWidgetQuestionnaireItem.createView(context, question, this);
                item.inputAnswer.setContentDescription(context.getString(R.string.vehicleCardQuestionnaire) + "_" + String.valueOf(++index));
                scrollView.addWidget(item);
            }

            // The billing address button appears only when the remote payment profile flag is on.
            if (remoteConfig.getRemoteConfig().getCardWidgets().getPaymentProfile()) {
                CardWidgetSettingsButton billingItem = CardWidgetSettingsButton.createView(context, model, CardWidgetSettingsButton.Mode.BILLING_ADDRESS, this);
                billingItem.setEditCaption(R.string.card_widget_payment_profile_button_change);
                billingItem.setContentDescription(context.getString(R.string.vehicleCardBillingAddressChange));
                scrollView.addWidget(billingItem);
            }

            CardWidgetSettingsButton damageReportItem = CardWidgetSettingsButton.createView(context, model, CardWidgetSettingsButton.Mode.DAMAGE_REPORT, this);

            damageReportItem.editIcon.setContentDescription(context.getString(R.string.vehicleCardDamageReportIcon));
            // With an empty damage list the caption switches to reporting a damage; with one or
            // more damages the default caption stays.
            if (model.getDamageList().size() == 0) {
                damageReportItem.setEditCaption(R.string.card_widget_damages_button_report_damage);
            }

            scrollView.addWidget(damageReportItem);

        });

        continueButton = CardWidgetSwipeButton.createView(context);
        continueButton.setContentDescription(context.getString(R.string.vehicleOpenCheckCardSlideButton));
        continueButton.thumbIcon.setContentDescription(context.getString(R.string.vehicleOpenCheckCardSlideIcon));
        continueButton.setListener(this::onClickNext);
        continueButton.setThumbIcon(R.drawable.icon_vehicle_lock_primary);
        continueButton.setEnabledCaption(context.getResources().getString(R.string.card_open_vehicle_slider_open));

        // Sets the slider's initial enabled state and disabled caption from the current answers
        // before the slider is shown.
        checkQuestionnaireAnswers();

        composer.addWidget(continueButton);
        // Emitting here lets answer-change subscriptions run against this slider, including ones
        // made before it existed.
        continueButtonSubject.onNext(continueButton);

        getActivityIndicatorController().setUrlSignatureToMonitor(R.string.url_sub_car_open);
        getActivityIndicatorController().setUrlSignatureToMonitor(R.string.url_sub_car_quick_open);
    }

    private void onClickNext(CardWidgetSwipeButton slider) {
        checkVehicleOpenDistance();
    }

    /**
     * Applies only when the remote open-distance flag is on; if the user is not within the
     * configured meters of the vehicle, the chain stops with a popup and a reset slider.
     */
    private void checkVehicleOpenDistance() {
        if (remoteConfig.getRemoteConfig().getVehicle().getOpenDistanceCheck() && !locationDataProvider.isWithinReach(model.getVehicleBase(), remoteConfig.getRemoteConfig().getVehicle().getOpenDistanceCheckMeters())) {
            showNotInReachPopup();
            continueButton.reset();
            return;
        }

        checkIncentiveTerritories();
    }

    private void checkIncentiveTerritories() {
        // Without a vehicle position or a current activity there is nothing to check, so the chain
        // skips straight to the add-on step.
        if(model.getCreateReservationModel().vehicleBase == null
                || model.getCreateReservationModel().vehicleBase.getPosition() == null
                || activityAccessor.getCurrentActivity() == null) {
            checkAddOns();
            return;
        }

        analytics.trackScreen("Incentive Territory Zone");

        final TerritoriesValueDialog dialog =
                new TerritoriesValueDialog(activityAccessor.getCurrentActivity());

        final FrameLayout layout = this.activityAccessor.getCurrentActivity().findViewById(android.R.id.content);
        // The dialog is attached to the activity's content view, and each of its three callbacks
        // removes it again, so repeated swipes do not stack dialogs.
        layout.addView(dialog);

        final LatLng position = this.model.getCreateReservationModel().vehicleBase.getPosition();

        if(position == null) {
            showPositionNotAvailableBanner(activityAccessor.getCurrentActivity(), (ViewGroup) view);
            continueButton.reset();
            return;
        }

        // The first two callbacks remove the dialog and continue with checkAddOns (the first also
        // hides it); the third removes it and resets the slider, ending the chain.
        dialog.showValueDialogIfIsInArea(new TerritoriesDto(position, TriggerType.START_RENTAL, "", view), () -> {
            dialog.hideDialog();
            layout.removeView(dialog);
            checkAddOns();
            return Unit.INSTANCE;
        }, () -> {
            layout.removeView(dialog);
            checkAddOns();
            return Unit.INSTANCE;
        }, () -> {
            layout.removeView(dialog);
            continueButton.reset();
            return Unit.INSTANCE;
        });
    }

    /**
     * The simple upselling resource flag decides whether the vehicle is fetched again to look for
     * add-ons; without it the add-on step is skipped.
     */
    private void checkAddOns() {
        if (context.getResources().getBoolean(R.bool.feature_simple_upselling)) {
            // The error handler logs and then resets the slider so the swipe can be retried.
            compositeDisposable.add(vehicleController.getVehicleById(model.getVehicleBase().getVehicleId(), new VehicleController.VehicleRequestParams(true, true))
                    .subscribe((dto) -> onVehicleFetch(dto, continueButton), e -> {
                        Timber.e(e);
                        if (continueButton != null) {
                            continueButton.reset();
                        }
                    }));
        } else {
            checkVehicleStatusReport();
        }
    }

    /**
     * With no add-ons the chain moves on directly. Otherwise only the first add-on is offered, and
     * its price fills the message text.
     */
    private void onVehicleFetch(VehicleBase vehicleDTO, final CardWidgetSwipeButton slider){

        if(vehicleDTO.getFleetAddons() == null || vehicleDTO.getFleetAddons().size() == 0){
            checkVehicleStatusReport();
            return;
        }
        final AppCompatActivity currentActivity = activityAccessor.getCurrentActivity();
        // No activity means no prompt can be shown, so the chain ends here.
        if(currentActivity == null){
            return;
        }

        final List<FleetAddon> fleetAddons = vehicleDTO.getFleetAddons();
        final String message= textProvider.get(R.string.card_open_vehicle_alert_upselling_message).setPrice(fleetAddons.get(0).getPrice()).toString();

        new InfoPrompt.Builder(currentActivity, context.getResources().getString(R.string.card_open_vehicle_alert_upselling_title),message)
                .setPrimaryAction(R.string.card_open_vehicle_alert_upselling_button_yes, dialog -> {
                    // Stores a set holding only the offered first add-on in the before-open-car
                    // model; choosing no leaves the model unchanged, and both choices continue the
                    // chain.
                    model.getBeforeOpenCarModel().setFleetAddons(new HashSet<FleetAddon>() {{
                        add(fleetAddons.get(0));
                    }});

                    dialog.dismiss();
                    checkVehicleStatusReport();
                }).setSecondaryAction(R.string.card_open_vehicle_alert_upselling_button_no, dialog -> {
            dialog.dismiss();
            checkVehicleStatusReport();
        }).setPrimaryActionDisplayMode(WidgetButton.DisplayMode.EXTRA)
                .setOnDismiss(dismissDialog -> {
                    dismissDialog.dismiss();
                    slider.reset();
                }).create().show();
    }

    /**
     * clear disposes all held subscriptions but keeps the container usable for later additions.
     */
    private void disposeFetchVehicleSubscription(){
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }

    private void checkVehicleStatusReport() {
        // The report runs only when the local config enables it and the vehicle is still in the
        // reserved state; in any other case the card advances at once.
        if(localConfig.isVehicleStatusReportBeforeRentalEnabled() && model.getVehicleBase() != null && model.getVehicleBase().getReservationState() == VehicleDTO.ReservationState.RESERVATION_STATE_RESERVED){

            SummaryInfo summaryInfo = buildSummaryInfo();

            NavDirections navDirections = BasePanelFragmentDirections.Companion.actionBasePanelFragmentToFragmentVehicleStatusReport(
                    summaryInfo,
                    true,
                    localConfig.vehicleStatusReportBeforeRentalTotalPictures(),
                    -1L);

            // These callbacks are set on the fragment's companion, so they are shared and replaced
            // each time this step runs.
            VehicleStatusReportFragment.Companion.setOnSuccess(() -> {
                requestNext();
                return Unit.INSTANCE;
            });

            // Example: a canceled reservation with a live slider resets the slider; any other
            // failure, or a destroyed card, posts EventClose to close the card.
            VehicleStatusReportFragment.Companion.setOnFailure(canceledReservation -> {
                if(!canceledReservation || continueButton == null) {
                    new CardFragment.EventClose().post();
                } else {
                    continueButton.reset();
                }
                return Unit.INSTANCE;
            });

            // A null current activity shows up as a NullPointerException from the navigation or
            // camera calls, and the user then sees a generic error alert.
            try {
                NavController navController = Navigation.findNavController(activityAccessor.getCurrentActivity(), R.id.nav_host_fragment_panel);
                analytics.trackScreen("Vehicle Status Report - Camera");
                // The camera result is written into the arguments bundle that navDirections
                // carries. Navigation happens once that result arrives.
                CameraHandler.INSTANCE.openCamera(activityAccessor.getCurrentActivity(), CameraHandler.INSTANCE.getCameraMedia(summaryInfo), mediaResult -> {
                    Bundle arguments = navDirections.getArguments();
                    // The captured media goes into the navigation arguments as JSON under
                    // "cameraMediaList" before the report fragment is opened.
                    arguments.putString("cameraMediaList", new Gson().toJson(mediaResult));
                    navController.navigate(navDirections.getActionId(), arguments);
                    return Unit.INSTANCE;
                });
            }catch (NullPointerException e) {
                Timber.e("Activity seems to be null. \n" + e.getMessage());

                ViewKt.showAlert(view, context.getString(R.string.alert_error_title),
                        context.getString(R.string.default_error_message),
                        new Pair<>(context.getString(R.string.alert_error_button_dismiss), dialog -> Unit.INSTANCE));
            }

        } else {
            requestNext();
        }
    }

    private SummaryInfo buildSummaryInfo() {

        // The user position is converted to the fleet API's LatLng type, or left null when no
        // position is known.
        com.sysarel.fleetapi.repository.reservation.LatLng userPosition = locationDataProvider.getUserPosition() != null ?
                new com.sysarel.fleetapi.repository.reservation.LatLng(locationDataProvider.getUserPosition().latitude, locationDataProvider.getUserPosition().longitude) :
                null;

        List<SummaryItemInfo> summaryItemInfos = new ArrayList<>();
        String titlePrefix = context.getResources().getString(R.string.vehicle_status_report_before_rental_title_prefix);
        String subtitlePrefix = context.getResources().getString(R.string.vehicle_status_report_before_rental_subtitle_prefix);
        String hintPrefix = context.getResources().getString(R.string.vehicle_status_report_before_rental_hint_prefix);
        // Looks up a title, subtitle and hint per picture by appending i + 1 to each prefix; with
        // three pictures and a prefix P it reads P1, P2 and P3.
        for(int i = 0; (i < localConfig.vehicleStatusReportBeforeRentalTotalPictures()); i++) {
            String title  = ContextKt.getStringIdentifier(context, titlePrefix + (i + 1), BACKEND_NO_RESOURCE_FOUND);
            String subtitle  = ContextKt.getStringIdentifier(context, subtitlePrefix + (i + 1), BACKEND_NO_RESOURCE_FOUND);
            String hint  = ContextKt.getStringIdentifier(context, hintPrefix + (i + 1), BACKEND_NO_RESOURCE_FOUND);

            // An item is added only when all three strings exist, and its number stays i + 1, so a
            // missing second entry yields items numbered 1 and 3.
            if(!title.equals(BACKEND_NO_RESOURCE_FOUND) && !subtitle.equals(BACKEND_NO_RESOURCE_FOUND) && !hint.equals(BACKEND_NO_RESOURCE_FOUND))
                summaryItemInfos.add(new SummaryItemInfo(i + 1, title, subtitle, hint, null));
        }

        // Requires a current user, a current reservation and a vehicle base; a null one throws
        // here.
        return new SummaryInfo(currentUserViewModel.getCurrentUser().getUserId(), userPosition, model.getCurrentReservation().getId(), model.getVehicleBase().getVehicleId(), summaryItemInfos);
    }

    /**
     * Requires continueButton to exist; the disabled caption is replaced by the questionnaire's
     * rationale only while some answer is invalid.
     */
    private void checkQuestionnaireAnswers() {
        boolean hasValidatedAnswers = questionnaire.isAllAnsweredValid();
        continueButton.setEnabled(hasValidatedAnswers);

        if (!hasValidatedAnswers) {
            continueButton.setDisabledCaption(questionnaire.getErrorRationale());
        }
    }

    @Override
    public void onClick(CardWidgetSettingsButton widget, CardWidgetSettingsButton.Mode mode) {
        // Billing opens the billing address card. For damages, an empty list leads to the support
        // prompt when the remote damage report flag is off or to the damage report screen when it
        // is on, and a non-empty list always leads to the damage list.
        switch (mode) {
            case BILLING_ADDRESS:
                requestNavigationPush(CardViewControllerReservationBillingAddress.class);
                break;
            case DAMAGE_REPORT:
                int size = model.getDamageList().size();
                AppCompatActivity currentActivity = activityAccessor.getCurrentActivity();
                if(size == 0 && !remoteConfig.getRemoteConfig().getApp().getDamageReport()){
                    new SupportPromptHandler().show();
                }
                else if(size == 0 && remoteConfig.getRemoteConfig().getApp().getDamageReport()){
                    // Navigation happens only when an activity, a vehicle and a current user
                    // exist; otherwise the tap does nothing.
                    if(currentActivity != null && model.getVehicleBase() != null && currentUserViewModel.getCurrentUser() != null) {
                        Navigation.findNavController(currentActivity, R.id.nav_host_fragment_panel).navigate(
                                BasePanelFragmentDirections.Companion.actionBasePanelFragmentToDamageReportFragment(
                                        new DamageReportHandler(model.getVehicleBase(), currentUserViewModel.getCurrentUser()))
                        );
                    }
                } else {
                    if(currentActivity != null && model.getVehicleBase() != null && currentUserViewModel.getCurrentUser() != null) {
                        Navigation.findNavController(currentActivity, R.id.nav_host_fragment_panel).navigate(
                                BasePanelFragmentDirections.Companion.actionBasePanelFragmentToDamageListFragment(
                                        new DamageReportHandler(model.getVehicleBase(), currentUserViewModel.getCurrentUser())));
                    }
                }
                break;
        }
    }

    /**
     * RxJava
     **/

    @Override
    public void onChangedAnswer(CardWidgetQuestionnaireItem item) {
        compositeDisposable.add(continueButtonSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(continueButton -> {
                    checkQuestionnaireAnswers();
                }, Timber::e)
        );
    }

    @Override
    public void onDestroy() {
        // Setting the slider to null first makes the null checks in pending callbacks skip it.
        continueButton = null;
        disposeFetchVehicleSubscription();
        bus.unregister(this);
        super.onDestroy();
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReservationHandlingResponse(CarReservationHandlingResponse response) {
        if (response.requestType == CarReservationHandlingRequest.CarReservationHandlingType.OpenCar) {
            if (!response.didSucceed()) {
                continueButton.reset();
            }
        }
    }
}

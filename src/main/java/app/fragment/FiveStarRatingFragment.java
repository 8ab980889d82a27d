/*
 * Shows a five-star rating screen after a reservation, sends the chosen rating and then moves on
 * to the reservation conclusion screen. A star tap locks the screen, highlights stars up to the
 * tapped one and, after a one-second main-thread delay, either navigates on or first asks the user
 * to rate the app in the store. Whether that store prompt appears depends on three values in
 * SharedPreferences: a rated flag, a decline counter and the time of the last acceptance. The
 * prompt's dismissal writes those values back. The back button, skip and every prompt outcome all
 * lead to the same navigateNext() destination.
 */
package app.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.fragment.NavHostFragment;

import app.R;
import app.communication.requests.CarReservationHandlingRequest;
import app.topbar.TopBarView;
import app.tracking.TraceableScreen;
import app.view.InfoPrompt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class FiveStarRatingFragment extends BasePanelFragment {

    /**
     * Star views are found by resource name, the prefix plus 1 to 5, so the layout must define
     * exactly those ids.
     */
    private static final int RATING_STARS = 5;
    private static final int AFTER_RATING_DELAY_MS = 1000;
    private static final String RATING_STAR_PREFIX = "five_star_rating_button_rating_";
    /**
     * Persisted as true only after the user accepted the store prompt.
     */
    private static final String SHARED_PREFS_APP_RATED = "app.rating.app.rated";
    /**
     * Decline counter. It is read with a default of 1 and incremented on each decline.
     */
    private static final String SHARED_PREFS_APP_NOT_RATED_TIMES = "app.rating.app.not.rated.times";
    /**
     * Time of the last acceptance, in epoch milliseconds. A value of 0 or a missing value means
     * none is recorded.
     */
    private static final String SHARED_PREFS_APP_RATING_DATE = "app.rating.last.rating.date";
    private static final int DIALOG_DAYS_BETWEEN_RATING_DIFF = 90;
    /**
     * With the counter starting at 1, a user who never rated can see the prompt at stored values
     * 1, 2 and 3, which is three times. After the third decline the value is 4 and the prompt
     * stops.
     */
    private static final int DIALOG_MAX_SHOW_TIMES = 3;

    /**
     * Star threshold that applies only while the app has never been rated.
     */
    private static final int DIALOG_MIN_RATING = 4;

    /**
     * Set by the confirm button before dismiss, so the shared onDismiss handler can tell an
     * acceptance from a cancel.
     */
    private boolean appRated = false;
    /**
     * Once true, both star taps and skip are ignored, and leaving the screen is left to the
     * delayed callback.
     */
    private boolean reservationRated = false;
    private List<ImageView> ratingStars;
    /**
     * Posts to the main looper so afterRideRating can touch views and navigation.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FiveStarRatingFragment() {
        super(R.layout.fragment_five_star_rating);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.analytics.trackScreen("Reservation - Rating");
        this.trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.RESERVATION_RATING);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);

        TopBarView topbar = getToolbarAccessor().getTopbar(TopBarView.TopbarAccessor.Place.MAIN);
        if (topbar != null) {
            topbar.setBarStyle(TopBarView.BarStyle.SECONDARY);
            topbar.setButtonLeft(TopBarView.ButtonType.NONE);
            topbar.setButtonRight(TopBarView.ButtonType.NONE);
            topbar.setLogoEnabled(true);
        }
        // Back press navigates forward to the conclusion screen instead of popping. The callback
        // is bound to the view lifecycle owner, so it is removed along with the view.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                navigateNext();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Drops a pending afterRideRating so it cannot navigate after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void setupView(@NonNull View view) {
        final TextView skipSurveyButton = view.findViewById(R.id.five_star_rating_button_skip);
        // Ignored after a star tap, which prevents a second navigation racing the delayed one.
        skipSurveyButton.setOnClickListener(view1 -> {
            if (reservationRated)
                return;

            navigateNext();
        });

        // If an id name does not resolve, getIdentifier returns 0, findViewById returns null and
        // setOnClickListener throws. The exception is logged, and stars after the failing one are
        // left unregistered.
        try {
            ratingStars = new ArrayList<>();
            for (int i = 0; i < RATING_STARS; i++) {
                final ImageView ratingStar =
                        view.findViewById(getResources().getIdentifier(RATING_STAR_PREFIX + (i + 1), "id", "com.levy.app"));
                ratingStars.add(ratingStar);
                ratingStar.setOnClickListener(this::onRideRating);
            }
        } catch (NullPointerException e) {
            Timber.e(e);
        }
    }

    private void navigateNext() {
        NavHostFragment.findNavController(this)
                .navigate(FiveStarRatingFragmentDirections.Companion
                        .actionRatingFragmentToReservationConclusionFragment(getReservationId()));
    }

    /**
     * Bundle.getLong yields 0 when the argument is missing, and the result is boxed into a Long.
     */
    private Long getReservationId() {
        return requireArguments().getLong("reservationId");
    }

    private void onRideRating(View v) {
        if (reservationRated)
            return;
        reservationRated = true; // Store it so the user cannot rate the ride multiple times

        // Each star's tag holds its number as a string. For example, tag "3" highlights list
        // entries 0 to 2, which relies on the list being built in order from 1 to 5.
        final int rating = Integer.parseInt((String) v.getTag());
        for (int i = 0; i < rating; i++) {
            ratingStars.get(i)
                    .setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.icon_action_rating_highlighted, null));
        }
        // Send the rating to the server
        final CarReservationHandlingRequest handlingRequest = new CarReservationHandlingRequest();
        handlingRequest.rateReservation(getReservationId(), rating);


        // Wait for the server request and then redirect to the next screen
        // The fixed 1000 ms delay is not tied to the request finishing. The callback is removed
        // when the view is destroyed, so it never runs on a detached fragment.
        handler.postDelayed(() -> afterRideRating(rating), AFTER_RATING_DELAY_MS);
    }

    /**
     * Runs once per screen, because onRideRating only posts after it flips reservationRated.
     */
    private void afterRideRating(final int rating) {
        if (shouldAskForPlayStoreRating(rating)) { // Notice that this one displays an InfoPrompt which will eventually navigate to the next screen
            showPlayStoreRatingDialog();
        } else { // No more dialogs to display, navigate to the next screen
            navigateNext();
        }
    }

    private void showPlayStoreRatingDialog() {
        // Both buttons dismiss the dialog, so navigation and saving the answer happen in a single
        // place, onDismiss, whichever button was pressed.
        final InfoPrompt prompt = new InfoPrompt.Builder(requireActivity(), R.string.app_rating_alert_title, R.string.app_rating_alert_info)
                .setPrimaryAction(R.string.app_rating_alert_button_confirm, dialog -> {
                    appRated = true; // Store the chosen answer to apply consequences onDismiss
                    dialog.dismiss();
                    redirectToPlayStore();
                })
                .setSecondaryAction(R.string.app_rating_alert_button_cancel, Dialog::dismiss)
                .setOnDismiss(dialog -> {
                    dialog.dismiss();
                    navigateNext();
                    savePlayStoreRatingDialogAnswer(appRated);
                }).create();
        prompt.show();
    }

    /**
     * Tries the store app's market scheme first and falls back to the web page when no activity
     * handles it.
     */
    private void redirectToPlayStore() {
        final Uri uri = Uri.parse("market://details?id=com.levy.app");
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // NEW_TASK opens the store in its own task, separate from this app's back stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(goToMarket);
        } catch (final ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.levy.app")));
        }
    }

    /**
     * Decides from persisted state plus the given star count whether the store prompt should
     * follow this rating.
     */
    private boolean shouldAskForPlayStoreRating(final int stars) {
        final Context context = requireContext();

        final SharedPreferences sharedPrefs = context.getSharedPreferences("com.levy.app", Context.MODE_PRIVATE);

        // This is the persisted flag, not the field of the same name, which is only set when the
        // prompt is confirmed.
        final boolean appRated = sharedPrefs.getBoolean(SHARED_PREFS_APP_RATED, false);

        final boolean showBecauseOfRating = stars >= DIALOG_MIN_RATING;
        boolean showBecauseOfContext;

        // In this branch the star count is not consulted. For example, a user who accepted 100
        // days ago is asked again even after a one-star rating.
        if (appRated) {
            // App was once rated
            // 90 days since last rate --> show again
            final long lastRatingTimeStamp = sharedPrefs.getLong(SHARED_PREFS_APP_RATING_DATE, 0);

            // it was rated at some point
            if (lastRatingTimeStamp != 0) {
                final Date now = new Date();
                final long diff = now.getTime() - lastRatingTimeStamp;
                // TimeUnit.convert truncates, so 89.9 elapsed days count as 89 and do not reach
                // the 90-day threshold.
                final long days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);

                // The user did not rate the app in the last 'DIALOG_DAYS_BETWEEN_RATING_DIFF' days
                // so we should ask again
                showBecauseOfContext = days >= DIALOG_DAYS_BETWEEN_RATING_DIFF;
            } else {
                showBecauseOfContext = false;
            }
        } else {
            // App was never rated
            // never shown before or less than 3 times no --> show again, if the ride was rated high enough
            final int showTimes = sharedPrefs.getInt(SHARED_PREFS_APP_NOT_RATED_TIMES, 1);

            // Example: a stored counter of 3 and a four-star rating gives true, while a counter of
            // 3 and a three-star rating gives false.
            showBecauseOfContext = showTimes <= DIALOG_MAX_SHOW_TIMES && showBecauseOfRating;
        }

        return showBecauseOfContext;
    }

    /**
     * Acceptance records the flag and the current time and clears the counter. A decline clears
     * the time and raises the counter, so the first decline stores 2 because an absent value reads
     * as 1.
     */
    private void savePlayStoreRatingDialogAnswer(final boolean appRated) {
        final Context context = requireContext();

        final SharedPreferences sharedPrefs = context.getSharedPreferences("com.levy.app", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPrefs.edit();
        if (appRated) {
            editor.putBoolean(SHARED_PREFS_APP_RATED, true);
            editor.putLong(SHARED_PREFS_APP_RATING_DATE, new Date().getTime());
            editor.remove(SHARED_PREFS_APP_NOT_RATED_TIMES);
        } else {
            editor.putBoolean(SHARED_PREFS_APP_RATED, false).apply();
            editor.remove(SHARED_PREFS_APP_RATING_DATE);
            final int showTimes = sharedPrefs.getInt(SHARED_PREFS_APP_NOT_RATED_TIMES, 1);
            editor.putInt(SHARED_PREFS_APP_NOT_RATED_TIMES, showTimes + 1);
        }
        editor.apply();
    }
}

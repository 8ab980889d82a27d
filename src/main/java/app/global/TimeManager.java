/*
 * Computes a reservation's run time and drives a repeating tick. getReservationRunTime measures
 * from the reservation's open or start time using the device clock corrected by the user's local
 * time difference, and returns the time left when an end time exists. setTickEnabled starts or
 * stops a main-thread loop that posts OnTick on the injected EventBus every 500 ms while a
 * subscriber exists.
 */
package app.global;

import android.os.Handler;
import android.os.Looper;

import app.CarSharingApplication;
import app.injection.ApplicationModule;
import app.model.Reservation;
import app.model.UserAccount;

import java.util.Date;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class TimeManager {

    private static final long TICK_UPDATE_INTERVAL_MS = 500;

    @Inject
    protected EventBus bus;


    ///////////////
    // Events
    ///////////////

    public class OnTick {}


    ///////////////
    // Static
    ///////////////

    public static Long getReservationRunTime(Reservation reservation) {
        UserAccount currentUser = CarSharingApplication.userDataProvider().getCurrentUser();

        if (reservation == null || currentUser == null) {
            return null;
        }

        // Calculated from the original start and end time of the reservation
        Date startTime = reservation.getOriginalOpenCallSuccessfulTime();
        // The time of the successful open call takes precedence; the original start time is the
        // fallback.
        if(startTime == null) {
            startTime = reservation.getOriginalStartTime();
        }

        if(startTime == null) {
            Timber.e("No start time for reservation!");
            return null;
        }
        Date endTime = new Date();
        Long userTimeDifference = currentUser.getLocalTimeDifference();
        // Elapsed time: the current time shifted by the user's local time difference, minus the
        // start.
        long runTime = endTime.getTime() - userTimeDifference - startTime.getTime();

        Date endTimeForRunTime = reservation.getOriginalEndTime();
        if(endTimeForRunTime != null) {
            // With an end time, the result is the reservation length minus the elapsed time
            Long reservationTime = endTimeForRunTime.getTime() - startTime.getTime();
            // Example: start 10:00, end 10:30 and corrected now 10:10 give 600000 ms elapsed and
            // 1800000 ms length, so 1200000 ms remain; after the end the result turns negative.
            runTime = reservationTime - runTime;
        }

        return runTime;
    }

    ///////////////
    // Attributes
    ///////////////

    private Handler timer;


    ///////////////
    // Init
    ///////////////

    public TimeManager() {
        ApplicationModule.getComponent().inject(this);
    }


    ///////////////
    // Timer Logic
    ///////////////

    public void setTickEnabled(boolean enabled) {

        // enable timer
        if (enabled && timer == null) {
            // The field doubles as the on/off flag, so enabling again while running changes
            // nothing.
            timer = new Handler(Looper.getMainLooper());
            timer.post(new Runnable() {
                @Override
                public void run() {

                    // has active timer
                    if (timer != null) {

                        // emit event
                        if (bus.hasSubscriberForEvent(OnTick.class)) { // avoid posting event if no listener for this event is there
                            bus.post(new OnTick());
                        }

                        // repeat
                        timer.postDelayed(this, TICK_UPDATE_INTERVAL_MS);
                    }
                }
            });
        }

        // disable timer
        else if (!enabled && timer != null) {
            // Nulling the field stops the loop: the pending runnable finds it null on its next run
            // and does not reschedule.
            timer = null;
        }
    }
}

/*
 * Base lifecycle controller that mirrors activity callbacks. create stores the activity and
 * context, builds a rotation manager and a location helper once each, and starts a location
 * request whose results come back through onAddressAvailable and are merged into a persisted
 * AddressModel. start wraps the current default uncaught exception handler so crashes are logged
 * to analytics before being passed on, and stop puts the earlier handler back. destroy shuts down
 * the location helper and drops the activity reference.
 */
package com.ixrerex;

import android.app.Activity;
import android.content.Context;
import android.location.Address;

import com.ixrerex.analytics.DismissType;
import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.commons.enums.Rotation;
import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.utils.DeviceRotationManager;
import com.ixrerex.persistence.DataAccess;
import com.ixrerex.sdk.models.AddressModel;
import com.ixrerex.sdk.models.CredentialsModel;
import com.ixrerex.sdk.util.LocationUtil;

public abstract class MobileController implements LocationUtil.LocationCallback {

    public LocationUtil locationUtil = null;
    public DeviceRotationManager rotationManager;
    public Context context;
    public Activity activity;

    public void create(Activity activity, Context context, CredentialsModel credentialsModel, boolean local) {
        this.activity = activity;
        this.context = context;
        // The null checks keep repeated create calls from replacing existing managers; only
        // activity and context are refreshed each time.
        if (rotationManager == null) {
            rotationManager = new DeviceRotationManager(activity, Rotation.NATIVE);
        }

        if (locationUtil == null) {
            locationUtil = new LocationUtil(context, this);
            locationUtil.requestLocation(true,true);
        }
    }

    public void start() {
        // The current default is captured as the wrapped handler, so the earlier handler still
        // runs after analytics recording.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stop() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Unwinding happens only if the default is one of these wrappers, and delete also checks
        // it is still the installed one, so a handler set later by other code is left in place.
        if (handler instanceof ExceptionHandler) {
            ((ExceptionHandler) handler).delete();
        }
    }

    public void destroy() {
        if (locationUtil != null) {
            locationUtil.shutdown();
            locationUtil = null;
        }

        activity = null;
    }

    @Override
    public void onAddressAvailable(Address address) {
        // A null address returns early, so the stored address is not cleared.
        if(address==null) {
            return;
        }

        // Load, modify and update keeps any other stored fields of the AddressModel; a new model
        // is created when nothing is stored yet.
        AddressModel addressModel = DataAccess.load(context, AddressModel.class);
        if(addressModel==null) {
            addressModel = new AddressModel();
        }
        addressModel.setAddress(address);
        DataAccess.update(context, AddressModel.class, addressModel);
    }

    public DeviceRotationManager getRotationManager() {
        return rotationManager;
    }

    public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

        private final Thread.UncaughtExceptionHandler interceptedExceptionHandler;

        public ExceptionHandler(Thread.UncaughtExceptionHandler interceptedExceptionHandler) {
            Log.v("Analytics", "Wrapping handler :" + interceptedExceptionHandler.getClass().toString());
            this.interceptedExceptionHandler = interceptedExceptionHandler;
        }

        public void delete() {
            if (Thread.getDefaultUncaughtExceptionHandler() == this) {
                Thread.setDefaultUncaughtExceptionHandler(interceptedExceptionHandler);
            }
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // Only Exception subclasses are reported; Errors skip analytics but still reach the
            // wrapped handler below.
            if (throwable instanceof Exception) {
                Exception exception = (Exception) throwable;

                Log.d("Analytics", "uncaught exception: " + exception);
                IxrerexAnalytics.add(MobileEvents.exception(IxrerexAnalytics.getSessionId(), exception));
                IxrerexAnalytics.add(MobileEvents.sdkLifecycle(IxrerexAnalytics.getSessionId(), DismissType.ABORTED, null));
                // Events are flushed before delegating, since the wrapped handler may end the
                // process.
                IxrerexAnalytics.flush();
            }

            if (interceptedExceptionHandler != null) {
                interceptedExceptionHandler.uncaughtException(thread, throwable);
            }
        }
    }
}

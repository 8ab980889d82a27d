/*
 * Sends FleetAPI requests for territories and damage reports and turns their single results into
 * Observables. A damage report is either created and then has its images uploaded, or, when the
 * handler already carries a report id, only its images are sent. Each outcome is one Boolean
 * observed on the Android main thread. Success means the response status matches CREATED, ignoring
 * case.
 */
package app.api.fleetbird;

import android.content.Context;

import app.handler.DamageReportHandler;
import app.util.StringUtils;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.chuckerteam.chucker.api.RetentionManager;
import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.fleetapi.api.TokenRefreshAuthenticator;
import com.sysarel.fleetapi.model.DamageReport;
import com.sysarel.fleetapi.model.Territory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Request handlers for territory and damage report endpoints
 */
@Deprecated
public final class FleetbirdRequests {

    private static final String USER_AGENT_HEADER = "User-Agent";
    private static final String USER_AGENT_HEADER_VALUE_PREFIX = "WF Android | v";

    private ChuckerCollector collector;

    private enum ResponseStatus {
        CREATED("CREATED");

        private String status;

        ResponseStatus(String status) {
            this.status = status;
        }
    }

    @Inject
    FleetbirdRequests(Context context, TokenRefreshAuthenticator authenticator) {
        // The collector keeps captured data for one hour and is built from the context alone.
        collector = new ChuckerCollector(context, true, RetentionManager.Period.ONE_HOUR);
    }

    public Observable<List<Territory>> requestTerritories(FleetAPI fleetApi) {
        return fleetApi
                .territory
                .getTerritories()
                .toObservable()
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    Observable<Boolean> sendDamageReport(DamageReportHandler damageReportHandler, FleetAPI fleetAPI) {
        // Example: no image files together with a null or empty description returns false without
        // any network call; either one alone is enough to go on.
        if (damageReportHandler.getImageCacheFiles().isEmpty() && StringUtils.isNullOrEmpty(damageReportHandler.getDamageDescription())) {
            Timber.e("Can not send Damage Report, because there are no images, nor a description attached");
            return Observable.just(false);
        }
        DamageReport damageReport = new DamageReport(null, null, damageReportHandler.getDamageDescription(), null, damageReportHandler.getVehicleBase().getVehicleId(), damageReportHandler.getReservationId());
        // A nonzero id means a report already exists, for instance one created by an earlier call
        // that stored the id before its image upload. Only the images are sent then, and the
        // description is not resent.
        if (damageReportHandler.getDamageReportId() != 0) {
            return sendDamageImages(damageReportHandler, fleetAPI);
        }
        return fleetAPI.damageReport.sendDamageReports(damageReport)
                .toObservable()
                .switchMap(baseResponse -> {
                    // A missing status, any status other than CREATED, or a missing report id all
                    // fall through to false.
                    if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase(ResponseStatus.CREATED.status)) {
                        if (baseResponse.getData().getDamageReportId() != null) {
                            // A report without images succeeds here without its id being stored in
                            // the handler.
                            if(damageReportHandler.getImageCacheFiles().isEmpty()){
                                return Observable.just(true);
                            }
                            // The id is written into the handler before the upload, so a retry
                            // with the same handler skips creation; intValue narrows the Long to
                            // int.
                            damageReportHandler.setDamageReportId(baseResponse.getData().getDamageReportId().intValue());
                            return sendDamageImages(damageReportHandler, fleetAPI);
                        }
                    }
                    return Observable.just(false);
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Boolean> sendDamageImages(DamageReportHandler damageReportHandler, FleetAPI fleetAPI) {
        // Returns false for id 0, which also covers a created report whose id narrows to 0.
        if (damageReportHandler.getDamageReportId() == 0) {
            return Observable.just(false);
        }
        // Sends a new list holding the image files rather than the handler's own collection.
        return fleetAPI
                .damageReport
                .sendImages(damageReportHandler.getDamageReportId(), new ArrayList<>(damageReportHandler.getImageCacheFiles()))
                .toObservable()
                .flatMap(baseResponse -> {
                    if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase(ResponseStatus.CREATED.status)) {
                        return Observable.just(true);
                    } else {
                        return Observable.just(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}

/*
 * Implements ApiAdapter on top of an injected FleetAPI, a vehicle controller, persistence objects
 * and FleetbirdRequests, all assigned through the application component in the constructor.
 * Selecting a vehicle starts a polling chain that refetches it by id, keeps the newest copy as the
 * selection and pushes each copy to one shared PublishSubject; deselecting stops that chain.
 * Territory and damage report calls are handed to FleetbirdRequests, single fetches answer through
 * a callback, and type lookups and saves go to local persistence.
 */
package app.api.fleetbird;

import android.os.Handler;
import android.os.Looper;

import app.api.ApiAdapter;
import app.controller.vehicle.PersistenceController;
import app.controller.vehicle.VehicleController;
import app.data.models.NetworkError;
import app.handler.DamageReportHandler;
import app.calrenor.HudMessageContentInfo;
import app.calrenor.CalreNorManager;
import app.injection.ApplicationModule;
import app.vehicle.VehicleBase;
import app.vehicle.VehicleTypeBase;
import app.vehicle.dto.VehicleDTO;
import app.vehicle.dto.VehicleTypeDTO;

import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.fleetapi.model.Territory;
import com.sysarel.fleetapi.persistence.dao.VehicleDao;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class ApiAdapterFleetbird implements ApiAdapter {

    @Inject
    protected CalreNorManager calreNorManager;

    @Inject
    protected FleetAPI fleetApi;

    @Inject
    protected VehicleController vehicleController;

    @Inject
    protected PersistenceController<VehicleTypeDTO> vehicleTypePersistenceController;

    @Inject
    protected VehicleDao vehicleDao;

    @Inject
    protected FleetbirdRequests requests;

    /**
     * Shared by every caller of onSelectedVehicleUpdate and never completed here, so subscribers
     * outlive a deselection and receive the next selected vehicle's updates.
     */
    private final PublishSubject<VehicleBase> selectedVehicleUpdateSubject = PublishSubject.create();
    private VehicleDTO selectedVehicle;
    /**
     * At most one polling chain is alive, because both selecting again and deselecting dispose the
     * previous one first.
     */
    private Disposable selectedVehicleRequestSubscription;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public ApiAdapterFleetbird() {
        // Every injected field is null until this call assigns it, so it must finish before any
        // other method runs.
        ApplicationModule.getComponent().inject(this);
    }

    @Override
    public void selectVehicle(VehicleBase vehicle) {
        // Inputs that are not a VehicleDTO are ignored, leaving any earlier selection and its
        // polling untouched.
        if (!(vehicle instanceof VehicleDTO)) {
            return;
        }

        selectedVehicle = (VehicleDTO) vehicle;
        // Refresh subscription for data updates.

        if (selectedVehicleRequestSubscription != null) {
            selectedVehicleRequestSubscription.dispose();
        }

        // repeatWhen resubscribes 5000 ms after each completion, so the vehicle is refetched
        // roughly every five seconds; an error is only logged and ends the chain, and polling
        // stays stopped until the next selection.
        selectedVehicleRequestSubscription = vehicleController.getVehicleById(vehicle.getVehicleId()).repeatWhen(completed -> completed.delay(5000L, TimeUnit.MILLISECONDS)).subscribe(vehicleDTO -> {
            selectedVehicle = vehicleDTO;
            selectedVehicleUpdateSubject.onNext(vehicleDTO);
        }, Timber::e);
    }

    @Override
    public VehicleBase getSelectedVehicle() {
        return selectedVehicle;
    }

    @Override
    public void deselectAllVehicles() {
        selectedVehicle = null;

        if (selectedVehicleRequestSubscription != null) {
            selectedVehicleRequestSubscription.dispose();
            selectedVehicleRequestSubscription = null;
        }
    }

    @Override
    public PublishSubject<VehicleBase> onSelectedVehicleUpdate() {
        return selectedVehicleUpdateSubject;
    }

    @Override
    public Observable<List<Territory>> getTerritories() {
        return requests.requestTerritories(fleetApi);
    }

    @Override
    public void getVehicle(long id, OnFetchVehicle listener) {

        compositeDisposable.add(vehicleController.getVehicleById(id).subscribe(vehicleDTO -> {
            // A null result only logs, so in that case the listener is never called.
            if (vehicleDTO != null) {
                listener.onFetch(vehicleDTO);
            } else {
                Timber.e("Vehicle is null");
            }
        }, Timber::e));
    }

    @Override
    public Observable<Boolean> sendDamageReport(DamageReportHandler damageReportHandler, FleetAPI fleetAPI) {
        return requests.sendDamageReport(damageReportHandler, fleetAPI);

    }

    @Override
    public VehicleTypeBase getVehicleType(long vehicleTypeId) {
        return vehicleTypePersistenceController.getEntity(vehicleTypeId);
    }

    @Override
    public void save(VehicleBase vehicle) {
        // An argument that is not a VehicleDTO throws ClassCastException here.
        vehicleDao.saveAsync(((VehicleDTO) vehicle).getVehicle());
    }

    private void showError(NetworkError error) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> calreNorManager.post(HudMessageContentInfo.createErrorMessage(error)));
    }
}

/*
 * Dagger module binding the two vehicle persistence controllers to their PersistenceController
 * interfaces, one singleton each.
 */
package app.injection.persistence

import app.controller.vehicle.PersistenceController
import app.controller.vehicle.VehiclePersistenceController
import app.controller.vehicle.VehicleTypesPersistenceController
import app.vehicle.dto.VehicleDTO
import app.vehicle.dto.VehicleTypeDTO
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

@Deprecated(message = "Use DAO in fleet-api module instead. DAO is included in Repository.")
@Module
abstract class LocalPersistenceModule {

    /**
     * The DTO type argument alone tells these two bindings apart, so no qualifier is needed here.
     */
    @Singleton
    @Binds
    abstract fun bindVehiclePersistenceController(vehiclePersistenceController: VehiclePersistenceController): PersistenceController<VehicleDTO>

    @Singleton
    @Binds
    abstract fun bindVehicleTypesPersistenceController(vehicleTypesPersistenceController: VehicleTypesPersistenceController): PersistenceController<VehicleTypeDTO>

}

/*
 * Keeps vehicle type DTOs as one JSON list in SharedPreferences under a single key, parsed and
 * rewritten with Gson on each call. Lookups fall back to a type flagged as default.
 */
package app.controller.vehicle

import android.content.SharedPreferences
import app.vehicle.dto.VehicleTypeDTO
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

@Deprecated("Use DAO in fleet-api module instead. DAO is included in Repository.")
class VehicleTypesPersistenceController @Inject constructor(private val sharedPreferences: SharedPreferences) :
    PersistenceController<VehicleTypeDTO> {

    companion object {
        private const val DEFAULT_VEHICLE_ID = 1
        private const val VEHICLE_TYPES = "vehicleTypes"
    }

    override fun getEntity(id: Long): VehicleTypeDTO? {
        val list = Gson().fromJson<MutableList<VehicleTypeDTO>>(
            sharedPreferences.getString(VEHICLE_TYPES, ""),
            object : TypeToken<List<VehicleTypeDTO>>() {}.type
        )

        // With nothing stored, the search runs over a single default-constructed VehicleTypeDTO
        // instead.
        val types = list ?: listOf(VehicleTypeDTO())

        // Fall back to the default vehicle type when no type matches the id
        return types.find { it.vehicleType?.vehicleTypeId == id }
            ?: types.find { it.vehicleType?.isDefault == 1 }
    }

    override fun saveEntity(entity: VehicleTypeDTO) {
        val list =
            Gson().fromJson<MutableList<VehicleTypeDTO>>(sharedPreferences.getString(VEHICLE_TYPES, ""),
                object : TypeToken<MutableList<VehicleTypeDTO>>() {}.type)
        // Appends without checking for an existing id; when nothing was stored, a
        // default-constructed DTO is written ahead of the entity, giving two entries.
        val types = list ?: mutableListOf(VehicleTypeDTO())
        types.add(entity)
        sharedPreferences.edit().putString(VEHICLE_TYPES, Gson().toJson(types)).apply()
    }

    override fun saveAllEntities(entities: List<VehicleTypeDTO>) {
        // Overwrites the whole stored list with exactly the given types.
        sharedPreferences.edit().putString(VEHICLE_TYPES, Gson().toJson(entities)).apply()
    }

}

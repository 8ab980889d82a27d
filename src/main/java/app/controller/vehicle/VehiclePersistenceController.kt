/*
 * Keeps vehicle DTOs as a single JSON map in SharedPreferences, keyed by each vehicle's carId.
 * Every call re-parses or rewrites the whole map with Gson, so saveEntity is a read-modify-write
 * over that one key.
 */
package app.controller.vehicle

import android.content.SharedPreferences
import app.vehicle.dto.VehicleDTO
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

@Deprecated("Use DAO in fleet-api module instead. DAO is included in Repository.")
class VehiclePersistenceController @Inject constructor(private val sharedPreferences: SharedPreferences) : PersistenceController<VehicleDTO> {

    companion object {
        private const val VEHICLES = "vehicles"
    }

    override fun getEntity(id: Long) : VehicleDTO? {
        return Gson().fromJson<MutableMap<Long?, VehicleDTO>>(sharedPreferences.getString(VEHICLES, ""), object : TypeToken<Map<Long?, VehicleDTO?>?>() {}.type)?.get(id)
    }

    override fun saveEntity(entity: VehicleDTO) {
        val id = entity.vehicle?.carId
        // When nothing parses, an empty map is used; a vehicle without a carId is not added, yet
        // the map is still written back.
        var map = Gson().fromJson<MutableMap<Long?, VehicleDTO?>>(sharedPreferences.getString(VEHICLES, ""),
                object : TypeToken<MutableMap<Long?, VehicleDTO>>() {}.type)
        if (map == null) {
            map = mutableMapOf()
        }
        id?.let {
            map[id] = entity
        }
        sharedPreferences.edit().putString(VEHICLES, Gson().toJson(map)).apply()
    }

    override fun saveAllEntities(entities: List<VehicleDTO>) {
        // Replaces the stored map entirely; vehicles sharing a carId keep only the last one.
        sharedPreferences.edit()
                .putString(VEHICLES, Gson().toJson(entities.associateBy { it.vehicle?.carId }))
                .apply()
    }

}

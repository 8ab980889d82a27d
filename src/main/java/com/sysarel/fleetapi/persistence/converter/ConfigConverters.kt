/*
 * Room type converters that store each config section as a JSON text column and rebuild it on
 * read. The from functions serialise through the project's toJson extension. The to functions
 * parse with a fresh Gson instance, using a TypeToken to tell Gson the target class. Room picks a
 * converter by matching the parameter and return types, so each config class stored in an entity
 * needs one from function and one to function.
 */
package com.sysarel.fleetapi.persistence.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sysarel.fleetapi.extension.toJson
import com.sysarel.fleetapi.model.config.AppConfig
import com.sysarel.fleetapi.model.config.CardWidgetConfig
import com.sysarel.fleetapi.model.config.DftConfig
import com.sysarel.fleetapi.model.config.MapConfig
import com.sysarel.fleetapi.model.config.MenuConfig
import com.sysarel.fleetapi.model.config.MetadataConfig
import com.sysarel.fleetapi.model.config.QrScannerConfig
import com.sysarel.fleetapi.model.config.ReservationConfig
import com.sysarel.fleetapi.model.config.SupportConfig
import com.sysarel.fleetapi.model.config.VehicleConfig

class ConfigConverters {
    /**
     * Stored text must be something the matching to function can parse back. What a null value
     * becomes is decided by the toJson extension.
     */
    @TypeConverter
    fun fromAppConfig(value: AppConfig?) = value.toJson()
    @TypeConverter
    fun fromCardWidgetConfig(value: CardWidgetConfig?) = value.toJson()
    @TypeConverter
    fun fromMapConfig(value: MapConfig?) = value.toJson()
    @TypeConverter
    fun fromMenuConfig(value: MenuConfig?) = value.toJson()
    @TypeConverter
    fun fromMetadataConfig(value: MetadataConfig?) = value.toJson()
    @TypeConverter
    fun fromQrScannerConfig(value: QrScannerConfig?) = value.toJson()
    @TypeConverter
    fun fromReservationConfig(value: ReservationConfig?) = value.toJson()
    @TypeConverter
    fun fromSupportConfig(value: SupportConfig?) = value.toJson()
    @TypeConverter
    fun fromVehicleConfig(value: VehicleConfig?) = value.toJson()
    @TypeConverter
    fun fromDftConfig(value: DftConfig?) = value.toJson()

    /**
     * A null column returns null without calling Gson. A non-null string is parsed, and Gson
     * throws on malformed JSON, so one bad stored value makes the whole row read fail. JSON keys
     * with no matching field are ignored.
     */
    @TypeConverter
    fun toAppConfig(value: String?) = value?.let {
        // The anonymous TypeToken subclass captures the type. For a non-generic class like this,
        // that type is simply AppConfig's class.
        Gson().fromJson<AppConfig>(it, object : TypeToken<AppConfig>() {}.type)
    }
    @TypeConverter
    fun toCardWidgetConfig(value: String?) = value?.let {
        Gson().fromJson<CardWidgetConfig>(it, object : TypeToken<CardWidgetConfig>() {}.type)
    }
    @TypeConverter
    fun toMapConfig(value: String?) = value?.let {
        Gson().fromJson<MapConfig>(it, object : TypeToken<MapConfig>() {}.type)
    }
    @TypeConverter
    fun toMenuConfig(value: String?) = value?.let {
        Gson().fromJson<MenuConfig>(it, object : TypeToken<MenuConfig>() {}.type)
    }
    @TypeConverter
    fun toMetadataConfig(value: String?) = value?.let {
        Gson().fromJson<MetadataConfig>(it, object : TypeToken<MetadataConfig>() {}.type)
    }
    @TypeConverter
    fun toQrScannerConfig(value: String?) = value?.let {
        Gson().fromJson<QrScannerConfig>(it, object : TypeToken<QrScannerConfig>() {}.type)
    }
    @TypeConverter
    fun toReservationConfig(value: String?) = value?.let {
        Gson().fromJson<ReservationConfig>(it, object : TypeToken<ReservationConfig>() {}.type)
    }
    @TypeConverter
    fun toSupportConfig(value: String?) = value?.let {
        Gson().fromJson<SupportConfig>(it, object : TypeToken<SupportConfig>() {}.type)
    }
    @TypeConverter
    fun toVehicleConfig(value: String?) = value?.let {
        Gson().fromJson<VehicleConfig>(it, object : TypeToken<VehicleConfig>() {}.type)
    }
    /**
     * Follows the same pattern as the pairs above: null in gives null out, and other text is
     * parsed into a DftConfig.
     */
    @TypeConverter
    fun toDftConfig(value: String?) = value?.let {
        Gson().fromJson<DftConfig>(it, object : TypeToken<DftConfig>() {}.type)
    }
}

/*
 * Holds the remote config as a single Room row. Every section is a nested config object with its
 * own default instance, so FleetConfig() builds without any input; the sections shown here have
 * all switches off and all URLs null.
 */
package com.sysarel.fleetapi.model.config

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.sysarel.fleetapi.persistence.dao.ID

/**
 * The remote config. Its id is always 0, so a saved config replaces the one before.
 */
@Entity(tableName = FleetConfig.TABLE_NAME)
data class FleetConfig(
    @PrimaryKey @ColumnInfo(name = ID) val id: Long = 0L,
    val app: AppConfig = AppConfig(),
    val cardWidgets: CardWidgetConfig = CardWidgetConfig(),
    val dft: DftConfig = DftConfig(),
    val map: MapConfig = MapConfig(),
    val menu: MenuConfig = MenuConfig(),
    val metadata: MetadataConfig = MetadataConfig(),
    val qrScanner: QrScannerConfig = QrScannerConfig(),
    val reservation: ReservationConfig = ReservationConfig(),
    val support: SupportConfig = SupportConfig(),
    val vehicle: VehicleConfig = VehicleConfig()
) {
    companion object {
        const val TABLE_NAME = "fleet_config"
    }
}

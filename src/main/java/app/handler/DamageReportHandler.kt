/*
 * Collects a vehicle damage report for a user, holding the reservation, report id, description and
 * a deduplicated set of images kept both as paths and as File objects.
 */
package app.handler

import app.model.UserAccount
import app.vehicle.VehicleBase
import java.io.File
import java.io.Serializable

class DamageReportHandler(val vehicleBase: VehicleBase, val user: UserAccount) : Serializable {
    var reservationId: Long = 0

    var damageReportId: Long = 0
    private val imagePaths = mutableSetOf<String>()
    val imageCacheFiles = mutableSetOf<File>()
    var damageDescription: String = ""
        set(value) {
            field = value
            damageReportId = 0
        }


    /**
     * The path set guards both sets, so adding and removing keep paths and files in step.
     */
    fun addImage(path: String) {
        if (imagePaths.contains(path)) {
            return
        }
        imagePaths.add(path)
        imageCacheFiles.add(File(path))
    }

    fun removeImage(path: String) {
        if (!imagePaths.contains(path)) {
            return
        }
        imagePaths.remove(path)
        imageCacheFiles.remove(File(path))
    }

    fun clear() {
        imagePaths.clear()
        imageCacheFiles.clear()
        reservationId = 0
        damageReportId = 0
        damageDescription = ""
    }
}

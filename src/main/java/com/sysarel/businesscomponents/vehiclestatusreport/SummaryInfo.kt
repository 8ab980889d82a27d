package com.sysarel.businesscomponents.vehiclestatusreport

import android.os.Parcelable
import com.sysarel.businesscomponents.camera.CameraMedia
import com.sysarel.fleetapi.repository.reservation.LatLng
import kotlinx.parcelize.Parcelize
import java.io.File

/**
 * What a vehicle status report is about: who reports, where, for which reservation and vehicle,
 * and the pictures asked for.
 */
@Parcelize
data class SummaryInfo(
    val userId: Long,
    val userPosition: LatLng?,
    val reservationId: Long,
    val vehicleId: Long,
    val imageItemList: List<SummaryItemInfo>
) : Parcelable

/**
 * One picture slot of the report; file is null until a picture is taken.
 */
@Parcelize
data class SummaryItemInfo(
    val id: Int,
    val title: String? = null,
    val subtitle: String? = null,
    val hint: String? = null,
    var file: File? = null
) : Parcelable

/**
 * Reads file at call time. If the item's var file is reassigned later, this CameraMedia keeps the
 * old file.
 */
fun SummaryItemInfo.toCameraMedia() = CameraMedia(id, title, subtitle, hint, file)

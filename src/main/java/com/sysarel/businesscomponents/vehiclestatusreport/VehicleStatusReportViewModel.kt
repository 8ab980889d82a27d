/*
 * Drives the end-of-trip flow through the fleet API: it files a damage report, uploads photo files
 * under the returned report id and ends the reservation. It also keeps a list of summary items
 * whose files are the photos. Each request first posts a loading state that carries the last data,
 * then posts the API outcome to its own event stream. Assigning imageItemList refreshes the count
 * of items whose file exists on disk. All subscriptions go into one CompositeDisposable, which is
 * cleared with the view model.
 */
package com.sysarel.businesscomponents.vehiclestatusreport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sysarel.businesscomponents.extension.asLiveData
import com.sysarel.businesscomponents.util.SingleLiveEvent
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.handleStatus
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.DamageReport
import com.sysarel.fleetapi.model.Reservation
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.base.BaseResponse
import com.sysarel.fleetapi.repository.reservation.LatLng

import io.reactivex.disposables.CompositeDisposable

import java.io.File

import javax.inject.Inject

class VehicleStatusReportViewModel @Inject constructor(private val api: FleetAPI) : ViewModel() {

    /**
     * Holds every API subscription started here, so that onCleared can stop them all together.
     */
    private val compositeDisposable = CompositeDisposable()

    private val actualImageCountMutable = MutableLiveData<Int>()
    var actualImageCount: LiveData<Int> = actualImageCountMutable.asLiveData()

    /**
     * The setter copies into the same list instance rather than swapping it, and posts how many of
     * the new items have a file present on disk.
     */
    var imageItemList = mutableListOf<SummaryItemInfo>()
        get() = field
        set(value) {
            field.clear()
            field.addAll(value)
            getValidImageList(value).apply { actualImageCountMutable.postValue(size) }
        }

    private val reportMutableLiveData = SingleLiveEvent<Resource<BaseResponse<DamageReport>>>()
    private val reportImagesMutableLiveData = SingleLiveEvent<Resource<BaseResponse<Any?>>>()
    private val endReservationMutableLiveData = SingleLiveEvent<Resource<Reservation>>()

    val reportLiveData = reportMutableLiveData.asLiveData()
    val reportImagesLiveData = reportImagesMutableLiveData.asLiveData()
    val endReservationLiveData = endReservationMutableLiveData.asLiveData()

    /**
     * The image upload is chained to the report's success, because the images can only be sent
     * under the damageReportId the server returns.
     */
    fun sendReport(userId: Long, vehicleId: Long, reservationId: Long, report: String = "") {

        reportMutableLiveData.postValue(
                Resource.loading(reportLiveData.value?.data)
        )

        api.damageReport.sendDamageReports(
                DamageReport(
                        vehicleId = vehicleId,
                        customerId = userId,
                        reservationId = reservationId,
                        damageDescription = report
                )
        ).toResource { resource ->
            resource.handleStatus(
                    onSuccess = {
                        val images = getValidImageList(imageItemList)
                        val reportId = resource.data?.data?.damageReportId
                        if (images.isNotEmpty() && reportId != null) {
                            // Files are checked against the disk at this moment, not when they
                            // were added, so a photo deleted since then is skipped.
                            sendImages(reportId, images)
                        }
                        resource.data?.let { response ->
                            reportMutableLiveData.postValue(Resource.success(response))
                        }
                        // Without an upload the summary waits on the images result, so the report alone
                        // ends the flow.
                        if (images.isEmpty() || reportId == null) {
                            reportImagesMutableLiveData.postValue(Resource(Resource.Status.SUCCESS, null))
                        }
                    },
                    onLoading = {
                        reportMutableLiveData.postValue(Resource.loading(resource.data))
                    },
                    onError = {
                        reportMutableLiveData.postValue(Resource.error(resource.error, resource.data))
                    }
            )
        }.disposeWith(compositeDisposable)

    }

     /**
      * Posts loading with the last images data, then passes on each Resource the upload produces
      * unchanged.
      */
     fun sendImages(damageReportId: Long, images: List<File>) {

        reportImagesMutableLiveData.postValue(
                Resource.loading(reportImagesLiveData.value?.data))

        api.damageReport.sendImages(damageReportId, images).toResource {
            reportImagesMutableLiveData.postValue(it)
        }.disposeWith(compositeDisposable)

    }

    /**
     * userPosition may be null and is handed to the API as given; the result goes to
     * endReservationLiveData.
     */
    fun endReservation(userId: Long, reservationId: Long, userPosition: LatLng?) {
        endReservationMutableLiveData.postValue(
                Resource.loading(endReservationLiveData.value?.data))

        api.reservation.endReservation(userId, reservationId, userPosition).toResource {
            endReservationMutableLiveData.postValue(it)
        }.disposeWith(compositeDisposable)
    }

    fun updateImage(item: SummaryItemInfo) {

        // Counts the items of the current list that have an existing file
        var validCount = 0
        // Replaces every item whose id equals item.id with item and keeps the rest in order, e.g.
        // ids [1, 2, 3] with an item of id 2 give [1, item, 3].
        val newList = imageItemList.map { summaryItem ->
            if (summaryItem.file?.exists() == true) {
                validCount++
            }
            summaryItem.takeUnless { it.id == item.id } ?: item
        }.toMutableList()
        // This count comes from the list before the replacement; the setter on the next line posts
        // again from newList, so the later value reflects the new item's file.
        actualImageCountMutable.postValue(validCount)
        imageItemList = newList

    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * Keeps only files that are non-null and exist, e.g. three items where one has no file and one
     * points to a deleted file yield a single File.
     */
    private fun getValidImageList(imageList: List<SummaryItemInfo>) =
            imageList.mapNotNull { summaryItem ->
                summaryItem.takeIf { it.file?.exists() ?: false }?.file
            }

}

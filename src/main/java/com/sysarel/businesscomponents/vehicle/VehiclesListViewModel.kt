/*
 * Fetches nearby vehicles and the list of vehicle types from FleetAPI and publishes them merged
 * into one Resource. load stores the distance cap and starts both requests, and each request posts
 * its outcome to its own live data. vehicleLiveData zips those two sources and attaches to each
 * vehicle the type with the matching id. Every subscription goes into one CompositeDisposable,
 * which is cleared with the view model.
 */
package com.sysarel.businesscomponents.vehicle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sysarel.businesscomponents.extension.flatMap
import com.sysarel.businesscomponents.extension.map
import com.sysarel.businesscomponents.extension.toSingle
import com.sysarel.businesscomponents.extension.zip
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Coordinate
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.VehicleType
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class VehiclesListViewModel @Inject constructor(private val api: FleetAPI) : ViewModel() {

  /**
   * Null means no distance cap. It is read inside the asynchronous filter, so load sets it before
   * starting the request.
   */
  private var maxDistanceMeters: Int? = null
  private val vehicleList: MutableLiveData<Resource<List<VehicleDTO>>> = MutableLiveData()
  private val vehicleTypeList: MutableLiveData<Resource<List<VehicleType>>> = MutableLiveData()
  val vehicleLiveData: LiveData<Resource<List<VehicleDTO>>> by lazy {
    map(zip(vehicleList, vehicleTypeList)) {
      var status: Resource.Status = Resource.Status.SUCCESS
      // Any non-successful resource overrides SUCCESS. If both are non-successful, the one flatMap
      // visits last decides the status. An error is kept only from an ERROR resource.
      var error: Any? = null
      // A non-successful resource determines the combined status (and error)
      flatMap(it) { resource ->
        if (resource is Resource<*>) {
          if (resource.status != Resource.Status.SUCCESS) {
            status = resource.status
            if (status == Resource.Status.ERROR) {
              error = resource.error
            }
          }
        }
      }
      // Vehicles with no matching type get a null vehicleType, and missing vehicle data yields an
      // empty list. The DTOs are changed in place.
      val result: List<VehicleDTO> = (it.first.data ?: listOf()).map { vehicle ->
        vehicle.vehicleType = it.second.data?.find { vehicleType -> vehicleType.vehicleTypeId == vehicle.vehicle.vehicleTypeId }
        vehicle
      }
      when (status) {
        Resource.Status.SUCCESS -> Resource.success(result)
        Resource.Status.ERROR -> Resource.error(error, result)
        Resource.Status.LOADING -> Resource.loading(result)
      }
    }
  }
  private val compositeDisposable: CompositeDisposable = CompositeDisposable()

  fun load(latitude: Double, longitude: Double, maxDistanceMeters: Int?, limit: Int?) {
    this.maxDistanceMeters = maxDistanceMeters
    requestVehicleTypes()
    requestVehicles(latitude, longitude, limit)
  }

  private fun requestVehicles(lat: Double, lng: Double, limit: Int?) {
    // The loading state keeps the previous list, so the UI can still show old results while the
    // request runs.
    vehicleList.postValue(Resource.loading(vehicleList.value?.data))
    api.vehicle
        .getNearestVehicles(Coordinate(lat.toString(), lng.toString()))
        .toSingle()
        .flatMap {
          // The filter uses a strict less-than, so a vehicle exactly at the cap is dropped. The
          // results are then sorted nearest first.
          var vehicles = (it.data ?: listOf())
              .map { vehicle ->
                val vehicleDTO = VehicleDTO(vehicle)
                vehicleDTO.distanceTo(lat, lng)
                return@map vehicleDTO
              }
              .filter { vehicle -> maxDistanceMeters?.let { vehicle.distance < it } ?: true }
              .sortedBy { vehicle -> vehicle.distance }

          // For example, with limit 3 and five vehicles left, only the three nearest are kept.
          if (limit != null && vehicles.count() > limit) vehicles = vehicles.subList(0, limit)
          Single.just(vehicles)
        }
        .toResource { vehicleList.postValue(it) }
        .disposeWith(compositeDisposable)
  }

  private fun requestVehicleTypes() {
    vehicleTypeList.postValue(Resource.loading(vehicleTypeList.value?.data))
    api.vehicleType
        .getVehicleTypes()
        .toSingle()
        .toResource { vehicleTypeList.postValue(it.data) }
        .disposeWith(compositeDisposable)
  }

  override fun onCleared() {
    super.onCleared()
    // Disposes pending requests, so nothing posts to the live data after the view model is
    // cleared.
    compositeDisposable.clear()
  }
}

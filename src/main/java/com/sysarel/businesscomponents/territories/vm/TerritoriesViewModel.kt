/*
 * Loads the incentive territories together with the signed-in user, then either turns every
 * polygon into map points or finds the territory under a given point that has a requested trigger,
 * and also classifies a territory into an area type. Both public fetches share getPolygonDtoList,
 * which as a side effect refills territoryMap and currentUser, so lookups in
 * getRespectableTerritory and getLanguageForTrigger rely on a fetch having run. Results reach
 * observers as Resource values in LiveData, and every subscription is held in compositeDisposable
 * until onCleared.
 */
package com.sysarel.businesscomponents.territories.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.territories.data.TriggerType
import com.sysarel.businesscomponents.territories.data.ValueType
import com.sysarel.businesscomponents.territories.dto.PolygonDto
import com.sysarel.fleetapi.api.FleetAPI
import com.sysarel.fleetapi.extension.disposeWith
import com.sysarel.fleetapi.extension.toResource
import com.sysarel.fleetapi.model.Resource
import com.sysarel.fleetapi.model.Template
import com.sysarel.fleetapi.model.Territory
import com.sysarel.fleetapi.model.TerritoryType
import com.sysarel.fleetapi.model.Trigger
import com.sysarel.fleetapi.model.User

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.zipWith

import javax.inject.Inject

class TerritoriesViewModel @Inject constructor(
    private val fleetAPI: FleetAPI
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    private var currentUser: User? = null

    /**
     * Each pair is a territoryId with the points of one of its polygons, so a territory with three
     * polygons gives three pairs with the same id.
     */
    val polygonCoordinatesLiveData = MutableLiveData<Resource<List<Pair<Int, List<LatLng?>>>>>()

    val respectableTerritoryLiveData = MutableLiveData<Resource<State>>()

    /**
     * Keyed by territoryId and rebuilt on every fetch; with duplicate ids associateBy keeps the
     * last territory.
     */
    var territoryMap: Map<Int?, Territory>? = emptyMap()

    private fun getPolygonDtoList(): Observable<List<PolygonDto>> {
        // The territory list and the user are zipped, so nothing is emitted unless both calls
        // succeed. Territories with null or empty triggers are dropped, and each remaining
        // territory becomes one list of PolygonDto. A territory with a null id yields an empty
        // list, because mapNotNull discards its polygons.
        return fleetAPI.territory
            .getIncentiveTerritories()
            .zipWith(fleetAPI.user.me())
            .toObservable()
            .flatMapIterable { pair ->
                // Build map of territories
                territoryMap = pair.first.associateBy { it.territoryId }

                // Stored for getLanguageForTrigger.
                currentUser = pair.second
                pair.first
            }
            .filter { territory -> !territory.triggers.isNullOrEmpty() }
            .map { territory ->
                territory.polygons.mapNotNull { polygon ->
                    territory.territoryId?.let { PolygonDto(it, polygon.coordinates) }
                }
            }
    }

    fun getPolygonCoordinates() {
        val disposable = getPolygonDtoList().flatMapIterable { polygon -> polygon }
            .map { polygon ->
                val key = polygon.territoryId
                // A coordinate missing lat or lon becomes a null entry rather than being removed,
                // so the list keeps one entry per source coordinate.
                val value = polygon.coordinateList.map { coordinate ->
                    coordinate.lat?.let { lat ->
                        coordinate.lon?.let { lon -> LatLng(lat, lon) }
                    }
                }

                key to value
            }
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .toResource { result ->
                val data = result.data
                // A null payload is reported as a generic error; otherwise the whole list is
                // posted as success.
                if (data == null) {
                    polygonCoordinatesLiveData.postValue(
                        Resource.error(
                            Exception("Something went wrong"),
                            null
                        )
                    )
                } else {
                    polygonCoordinatesLiveData.postValue(
                        Resource.success(
                            data
                        )
                    )
                }

            }

        disposable.disposeWith(compositeDisposable)
    }

    // Get the respectable territory based on trigger request
    fun getRespectableTerritory(trigger: TriggerType, point: LatLng) {
        // Polygons are tested one by one against the point with geodesic set to false, so edges
        // are treated as straight lines in the projected plane, and only containing polygons reach
        // the trigger check.
        val disposable = getPolygonDtoList()
            .flatMapIterable { territory -> territory }
            .filter {
                // check if the marker is inside of any polygon
                PolyUtil.containsLocation(point, it.coordinateList.map { coordinate ->
                    coordinate.lat?.let { lat ->
                        coordinate.lon?.let { lon -> LatLng(lat, lon) }
                    }
                }, false)


            }.concatMap {
                // Check if trigger of the territory is same as trigger request
                val fetchedTrigger = territoryMap?.get(it.territoryId)?.triggers?.firstOrNull { t ->
                    t.trigger == trigger.type
                }

                // A territory with no trigger of the requested type emits nothing, so firstOrError
                // takes the first containing polygon that has one; only an empty stream gives an
                // error.
                fetchedTrigger?.let { trigger ->
                    Observable.just(State.Success(trigger, territoryMap?.get(it.territoryId)))
                } ?: Observable.empty<State.Success>()
            }
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .toResource { result ->
                val data = result.data
                // setValue is allowed here only because observeOn moved delivery to the main
                // thread.
                if (data == null) {
                    respectableTerritoryLiveData.setValue(
                        Resource.error(
                            Exception("Something went wrong"),
                            null
                        )
                    )
                } else {
                    respectableTerritoryLiveData.setValue(
                        Resource.success(
                            data
                        )
                    )
                }
            }

        disposable.disposeWith(compositeDisposable)
    }

    fun getLanguageForTrigger(templateList: List<Template>): Template {
        // Template languageId is compared as a string with the user's languageId; with no user or
        // no match the first template is returned, and an empty list throws
        // IndexOutOfBoundsException.
        return templateList.firstOrNull { it.languageId?.toString() == currentUser?.languageId }
            ?: templateList[0]
    }

    /**
     * Triggers take precedence over territory type. For example, two triggers of any value type
     * give CustomArea, one FEE trigger gives FeeArea, and no triggers with type LOWSPEED give
     * LowSpeedArea. Any other combination gives null.
     */
    fun getAreaType(territory: Territory): AreaType? {
        val triggers = territory.triggers
        return if (!triggers.isNullOrEmpty()) {
            when {
                triggers.size > 1 -> AreaType.CustomArea
                triggers[0].valueType == ValueType.FEE.type -> AreaType.FeeArea
                triggers[0].valueType == ValueType.CREDIT.type -> AreaType.CreditArea
                else -> null
            }
        } else {
            when (territory.type) {
                TerritoryType.LOWSPEED -> AreaType.LowSpeedArea
                TerritoryType.NOPARKING -> AreaType.NoParkingArea
                else -> null
            }
        }
    }

    sealed class State {
        object Error : State()
        /**
         * Carries the matched trigger and the territory it came from in territoryMap.
         */
        data class Success(val data: Trigger?, val territory: Territory?) : State()
    }

    /**
     * buttonText is a string resource id; CustomArea has none.
     */
    sealed class AreaType(val buttonText: Int?) {
        object CustomArea : AreaType(null)
        object FeeArea : AreaType(R.string.card_territory_info_button_ok)
        object CreditArea : AreaType(R.string.card_territory_info_button_ok)
        object LowSpeedArea : AreaType(R.string.card_territory_info_button_ok)
        object NoParkingArea : AreaType(R.string.card_territory_info_button_ok)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes every pending fetch so that no result is delivered after the ViewModel is gone.
        compositeDisposable.clear()
    }


}

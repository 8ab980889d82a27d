/*
 * Wraps a Territory as an IndexedModel keyed by its territoryId, or -1 when that is null.
 */
package app.model

import com.sysarel.fleetapi.model.Territory

class TerritoryViewModel(val territory: Territory) : IndexedModel {

    override fun getIndex(): Int = territory.territoryId ?: -1

    override fun copyValuesFrom(source: IndexedModel) {
        // Throws ClassCastException for any other IndexedModel type; only the polygons are copied.
        val territoryViewModel = source as TerritoryViewModel
        this.territory.polygons = territoryViewModel.territory.polygons
    }

}

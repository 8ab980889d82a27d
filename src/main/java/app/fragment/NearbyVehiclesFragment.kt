/*
 * Shows up to 20 vehicles within 2000 metres of the user and opens the card for a tapped vehicle.
 * Injection runs in init, so locationDataProvider is set before any lifecycle callback reads the
 * lazy userLocation. onCreate records the screen once, and onViewCreated sets up the top bar,
 * loads the list around userLocation and installs the click handler.
 */
package app.fragment

import android.os.Bundle
import android.view.View
import app.R
import app.cardview.CardFragment
import app.global.LocationDataProvider
import app.injection.ApplicationModule
import app.topbar.TopBarView
import app.tracking.TraceableScreen
import app.vehicle.VehicleBase
import app.vehicle.dto.VehicleDTO
import com.google.android.gms.maps.model.LatLng
import com.sysarel.businesscomponents.vehicle.VehiclesListView
import javax.inject.Inject

class NearbyVehiclesFragment : BasePanelFragment(R.layout.fragment_nearby_vehicles) {

    @Inject
    lateinit var locationDataProvider: LocationDataProvider

    // Falls back to the configured default territory location when the user position is unknown
    private val userLocation: LatLng by lazy {
        // Computed on first access and then kept, so the search centre does not move for the life
        // of this instance. If there is no position and no context, each coordinate becomes 0.0.
        LatLng(locationDataProvider.getUserPosition()?.latitude ?: context?.getString(R.string.config_map_territory_default_location_lat)?.toDouble() ?: 0.0, locationDataProvider.getUserPosition()?.longitude ?: context?.getString(R.string.config_map_territory_default_location_lon)?.toDouble() ?: 0.0)
    }

    companion object {
        /**
         * Passed to the list as maxDistanceMeters, the search radius around userLocation.
         */
        private const val MAX_DISTANCE_METERS = 2000
        /**
         * Upper bound on how many vehicles the list requests.
         */
        private const val MAX_LIMIT_LIST = 20
    }

    init {
        // This runs during construction, ahead of onCreate. Reading the lateinit field before this
        // would throw UninitializedPropertyAccessException.
        ApplicationModule.getComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Nearby Vehicle List")
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.NEARBY_LIST)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTopBar()

        view.findViewById<VehiclesListView>(R.id.vehicleList).load(
            latitude = userLocation.latitude,
            longitude = userLocation.longitude,
            maxDistanceMeters = MAX_DISTANCE_METERS,
            limit = MAX_LIMIT_LIST
        )

        // Panels are closed before the event is posted. The clicked item is wrapped in a
        // VehicleDTO for EventShowVehicle.
        view.findViewById<VehiclesListView>(R.id.vehicleList).itemClickListener = {
            closePanels()

            CardFragment.EventShowVehicle(VehicleDTO(it)).post()
        }
    }

    private fun setupTopBar() {
        (toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN))?.apply {
            setBarStyle(TopBarView.BarStyle.PRIMARY)
            setButtonLeft(TopBarView.ButtonType.BACK)
            setButtonRight(TopBarView.ButtonType.NONE)
            setLogoEnabled(true)
        }
    }
}

/*
 * Shows nearby vehicles in a swipe-to-refresh list and acts as its own lifecycle owner. Each
 * constructor inflates the layout, wraps the list in a stateful helper, and makes both refresh and
 * error retry reload with the last query. It also starts observing the activity-scoped view model.
 * load stores the query and passes it to the view model. Successful results reach setupRecycler,
 * which binds one row per VehicleDTO. Window attach and detach drive the view's lifecycle events.
 */
package com.sysarel.businesscomponents.vehicle

import android.content.Context
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleRegistry
import com.sysarel.businesscomponents.R
import com.sysarel.businesscomponents.di.vehicles.VehiclesInjector
import com.sysarel.businesscomponents.extension.handleItWhenStateSuccess
import com.sysarel.businesscomponents.extension.loadImage
import com.sysarel.businesscomponents.stateful.StatefulFactory
import com.sysarel.businesscomponents.stateful.StatefulObject
import com.sysarel.customcomponents.extension.activity
import com.sysarel.customcomponents.extension.getDrawableFromResources
import com.sysarel.customcomponents.extension.setUp
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerView
import com.sysarel.fleetapi.model.Vehicle
import kotlinx.android.synthetic.main.vehicle_list.view.*
import kotlinx.android.synthetic.main.vehicle_list_item.view.*
import kotlinx.android.synthetic.main.standard_stateful_view.view.*

class VehiclesListView : ConstraintLayout, LifecycleOwnerView {

    // Lazy, so the registry is built on first access with this view as its owner.
    override val lifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    // Scoped to the hosting activity, so list views of this class in one activity share an
    // instance. The cast fails if the view's activity is not a ComponentActivity.
    private val viewModel: VehiclesListViewModel by (activity as ComponentActivity).viewModels {
        VehiclesInjector
            .component
            .getViewModelFactory()
    }

    // Together with the next three fields, this holds the last query so refresh and retry can
    // repeat it. Before any load it is 0.0/0.0 with null bounds.
    private var latitude: Double = 0.0

    private var longitude: Double = 0.0

    private var maxDistanceMeters: Int? = null

    private var limit: Int? = null

    // Assigned in both constructors before the observer is registered, which the observer's
    // callback relies on.
    private lateinit var state: StatefulObject

    // Defaults to a no-op, so rows can be tapped before a listener is set.
    var itemClickListener: (vehicle: Vehicle) -> Unit = {}

    constructor(context: Context) : super(context) {
        inflate(context, R.layout.vehicle_list, this)

        state = StatefulFactory.getStateful(
            this,
            listVehicle,
            R.string.nearby_list_no_vehicle_info
        )

        // Hides the swipe spinner at once, then repeats the stored query.
        listVehicleSwipe.setOnRefreshListener {
            listVehicleSwipe.isRefreshing = false
            load(latitude, longitude, maxDistanceMeters, limit)
        }

        // Tapping the error layout retries with the same stored parameters.
        standardErrorLayout.setOnClickListener {
            load(latitude, longitude, maxDistanceMeters, limit)
        }

        // Skipped in the layout editor so the preview never touches the injector or view model.
        if (!isInEditMode) {
            viewModel.vehicleLiveData.observe(this) {
                it.handleItWhenStateSuccess(state, {
                    // A success without data returns early and leaves the current rows untouched.
                    setupRecycler(it.data ?: return@handleItWhenStateSuccess)
                })
            }
        }
    }

    // Used for XML inflation. Its body repeats the first constructor, so any change must be made
    // in both.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.vehicle_list, this)

        state = StatefulFactory.getStateful(
            this,
            listVehicle,
            R.string.nearby_list_no_vehicle_info
        )

        listVehicleSwipe.setOnRefreshListener {
            listVehicleSwipe.isRefreshing = false
            load(latitude, longitude, maxDistanceMeters, limit)
        }

        standardErrorLayout.setOnClickListener {
            load(latitude, longitude, maxDistanceMeters, limit)
        }

        if (!isInEditMode) {
            viewModel.vehicleLiveData.observe(this) {
                it.handleItWhenStateSuccess(state, {
                    setupRecycler(it.data ?: return@handleItWhenStateSuccess)
                })
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attach marks the lifecycle as created.
        onCreateCalled()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detach ends the lifecycle.
        onDestroyCalled()
    }

    // Binds each DTO's icon, texts and image into one inflated vehicle_list_item row.
    internal fun setupRecycler(list: List<VehicleDTO>) {
        listVehicle.setUp(list,
            { R.layout.vehicle_list_item },
            { model, _ ->
                imgIconFuel
                    .setImageDrawable(context.getDrawableFromResources(model.fuelIcon))
                txtVehicleName.text = model.vehicle.title
                txtVehicleLicense.text = model.vehicle.licencePlate
                txtFuelLevel.text = model.energyLevel
                txtAddress.text = model.address
                txtDistance.text = model.formattedDistance
                txtVehicleType.text = model.vehicleTypeTitle
                imgVehicle.loadImage(model.imageURL)
            },
            { _, _ ->
                itemClickListener.invoke(vehicle)
            })
    }

    // Generates Java overloads taking two, three or four arguments.
    @JvmOverloads
    fun load(
        latitude: Double,
        longitude: Double,
        maxDistanceMeters: Int? = null,
        limit: Int? = null
    ) {
        this.latitude = latitude
        this.longitude = longitude
        this.maxDistanceMeters = maxDistanceMeters
        this.limit = limit
        // The result arrives later through vehicleLiveData, not as a return value.
        viewModel.load(latitude, longitude, maxDistanceMeters, limit)
    }

}

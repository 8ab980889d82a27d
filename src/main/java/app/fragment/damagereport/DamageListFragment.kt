/*
 * Shows the damages recorded for a vehicle as a list and offers a button that either opens the
 * damage report form or calls the service hotline. The handler is taken from the navigation
 * arguments in onCreate. It is then used in onViewCreated to build the list and is passed on to
 * the report screen, so onCreate must run first. A remote config flag picks the button's path each
 * time the button is clicked.
 */
package app.fragment.damagereport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.features.CallFeature
import app.fragment.BasePanelFragment
import app.handler.DamageReportHandler
import app.injection.ApplicationModule
import app.topbar.TopBarView
import app.tracking.TraceableScreen
import com.sysarel.customcomponents.button.FleetButton
import javax.inject.Inject

class DamageListFragment : BasePanelFragment(R.layout.fragment_damage_list) {

  /**
   * Injection runs in the initializer, so callFeature is set before any lifecycle callback can use
   * it.
   */
  init {
    ApplicationModule.getComponent().inject(this)
  }

  @Inject lateinit var callFeature: CallFeature
  private val args: DamageListFragmentArgs by navArgs()
  private lateinit var handler: DamageReportHandler

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    analytics.trackScreen("Damage Report List")
    trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.DAMAGE_REPORT)
    // The handler is read once here; a missing or null handler makes the argument parsing throw at
    // this point.
    handler = args.handler
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.apply {
      setBarStyle(TopBarView.BarStyle.PLAIN)
      setButtonLeft(TopBarView.ButtonType.BACK)
      setButtonRight(TopBarView.ButtonType.NONE)
      setLogoEnabled(false)
    }
    // Only the descriptions are kept; an entry may be null and is shown as empty text by the
    // adapter.
    val damageList = handler.vehicleBase.getDamages().map { damage -> damage.damageDescription }
    val damageListAdapter = DamageListAdapter(damageList)
    requireView().findViewById<RecyclerView>(R.id.damageList).apply {
      setHasFixedSize(true)
      layoutManager = LinearLayoutManager(context)
      adapter = damageListAdapter
      visibility = View.VISIBLE
    }

    requireView().findViewById<FleetButton>(R.id.damageListButtonReport).setOnClickListener {
      // The flag is read at click time rather than when the view is built, so each click follows
      // the current remote value.
      if (remoteConfig.remoteConfig.app.damageReport) {
        findNavController().navigate(
            DamageListFragmentDirections.actionDamageListFragmentToDamageReportFragment(
                handler))
      } else {
        callFeature.callServiceHotline()
      }
    }
  }

  /**
   * Binds a fixed list of descriptions to rows, one row per entry, null entries included.
   */
  class DamageListAdapter(private val damageDescriptions: List<String?>) : RecyclerView.Adapter<DamageListAdapter.DamageDescriptionViewHolder>() {
    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): DamageDescriptionViewHolder {
      return DamageDescriptionViewHolder(
          LayoutInflater.from(parent.context)
              .inflate(R.layout.fragment_damage_list_item, parent, false) as FrameLayout
      )
    }

    override fun onBindViewHolder(
      holder: DamageDescriptionViewHolder,
      position: Int
    ) {
      holder.container.findViewById<TextView>(R.id.damageListItemCaption)
          .text = damageDescriptions[position] ?: ""
    }

    override fun getItemCount(): Int {
      return damageDescriptions.size
    }

    class DamageDescriptionViewHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)
  }

}

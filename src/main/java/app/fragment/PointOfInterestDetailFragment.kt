/*
 * Shows the point of interest received in the navigation arguments, with its first image, title,
 * address and a scrollable description. It also wires a back button and a map button. The map
 * button sends a geo URI built from the coordinates and the encoded address to whichever app can
 * view it. The main top bar is hidden while this screen is shown.
 */
package app.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.navigation.fragment.navArgs
import app.R
import app.topbar.TopBarView
import com.sysarel.businesscomponents.extension.loadImage

class PointOfInterestDetailFragment : BasePanelFragment(R.layout.fragment_point_of_interest_detail) {

    private val args by navArgs<PointOfInterestDetailFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics.trackScreen("Point of Interest")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val poi = args.pointOfInterest

        requireView().findViewById<ImageView>(R.id.pointOfInterestDetailImage)
            .loadImage(poi.images?.firstOrNull())

        requireView().findViewById<TextView>(R.id.pointOfInterestDetailTitle).text =
            poi.title
        requireView().findViewById<TextView>(R.id.pointOfInterestDetailAddress).text =
            poi.address

        requireView().findViewById<TextView>(R.id.pointOfInterestDetailDescription).apply {
            text = poi.description

            // Lets a long description scroll inside the TextView's own bounds.
            movementMethod = ScrollingMovementMethod()
        }

        requireView().findViewById<CardView>(R.id.pointOfInterestDetailButtonBack)
            .setOnClickListener {
                requireActivity().onBackPressed()
            }

        // The URI is built once per view and reused by every click. For example, lat 45.0, lon 7.0
        // and address "Via Roma 1" give "geo:45.0,7.0?q=Via%20Roma%201".
        val geoUri =
            "geo:${poi.lat},${poi.lon}?q=${Uri.encode(poi.address)}"

        requireView().findViewById<AppCompatImageView>(R.id.pointOfInterestDetailOpenMap)
            .setOnClickListener {
                val uri = Uri.parse(geoUri)
                showMap(uri)
            }

        // Nothing in this fragment shows the top bar again.
        toolbarAccessor.getTopbar(TopBarView.TopbarAccessor.Place.MAIN)?.hide()

    }

    /**
     * The intent is started only if the package manager resolves an activity for it, so it never
     * launches with no handler. With a null context, nothing happens.
     */
    private fun showMap(geoLocation: Uri) {
        Intent(Intent.ACTION_VIEW).apply {
            data = geoLocation
            context?.packageManager?.run {
                resolveActivity(this)?.let {
                    // Inside run, this is the PackageManager, so this@apply is needed to pass the
                    // Intent.
                    startActivity(this@apply)
                }
            }
        }
    }
}

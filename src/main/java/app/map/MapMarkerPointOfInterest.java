/*
 * Marker for a point of interest, using the pin image URL as its only graphic layer and the
 * point's coordinates as its position. Its graphic tag comes from the image file name, so points
 * with the same image share one cached graphic. A click opens the point's detail screen through
 * the navigation controller.
 */
package app.map;

import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import app.R;
import app.fragment.BasePanelFragmentDirections;

import com.google.android.gms.maps.model.LatLng;
import com.sysarel.fleetapi.model.PointOfInterest;

public class MapMarkerPointOfInterest extends MapMarker {

    private final PointOfInterest pointOfInterest;

    public MapMarkerPointOfInterest(PointOfInterest pointOfInterest){
        this.pointOfInterest = pointOfInterest;
    }

    @Override
    public String getIdentifier() { return "interest_" + pointOfInterest.getId();  }

    @Override
    public String getMarkerIconUrl() {
        return pointOfInterest.getPinNormalImageURL();
    }

    @Override
    public String getMarkerGraphicTag() {
        // Keeps the file name up to its first dot: ".../pins/museum.v2.png" gives "museum", so the
        // tag is "interest_museum".
        String[] path = getMarkerIconUrl().split("/");
        String assetName = path[path.length - 1];
        assetName = assetName.split("\\.")[0];
        return "interest_" + assetName;
    }

    @Override
    public MapMarkerGraphicProvider.MarkerGraphicBuilder getMarkerGraphicBuilder() {
        MapMarkerGraphicProvider.MarkerGraphicBuilder builder = new MapMarkerGraphicProvider.MarkerGraphicBuilder();

        builder.addLayer(getMarkerIconUrl());

        return builder;
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(pointOfInterest.getLat(),pointOfInterest.getLon());
    }

    @Override
    public boolean receiveClick() {
        NavDirections destination = BasePanelFragmentDirections.Companion
                .actionBasePanelFragmentToPointOfInterestDetailFragment(pointOfInterest);

        // Navigation happens only when an activity is current, yet the click is reported as
        // handled either way.
        if(activityAccessor.getCurrentActivity() != null){

            Navigation
                    .findNavController(activityAccessor.getCurrentActivity(), R.id.nav_host_fragment_panel)
                    .navigate(destination);
        }

        return true;
    }

    @Override
    public boolean isSimilar(MapMarker marker) {
        // Returns false for every marker.
        return false;
    }
}

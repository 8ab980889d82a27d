/*
 * Marker for a city location that shows the city name as a map annotation. When clicked, it posts
 * a navigation event on the bus so that the map centres on the location at zoom 11. A city marker
 * is never similar to any other marker.
 */
package app.map;

import app.dto.LocationDTO;
import app.injection.ApplicationModule;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MapMarkerCity extends MapMarker {

    private final LocationDTO location;
    @Inject
    protected EventBus bus;

    public MapMarkerCity(LocationDTO location) {
        ApplicationModule.getComponent().inject(this);
        this.location = location;
    }

    @Override
    public String getIdentifier() {
        // Identifier and graphic tag use different prefixes over the same location id, and the
        // location_ prefix keeps a city's identity apart from a car's car_ identifier.
        return "location_" + location.getLocationId();
    }

    @Override
    public String getMarkerGraphicTag() {
        return "city_" + location.getLocationId();
    }

    @Override
    public MapMarkerGraphicProvider.MarkerGraphicBuilder getMarkerGraphicBuilder() {
        MapMarkerGraphicProvider.MarkerGraphicBuilder builder = new MapMarkerGraphicProvider.MarkerGraphicBuilder();

        // add location name
        builder.addMapAnnotation(location.getCity());

        return builder;
    }

    @Override
    public LatLng getPosition() {
        return this.location.getPosition();
    }

    @Override
    public boolean receiveClick() {
        // center map and zoom
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(getPosition(), 11f);
        bus.post(new MapFragment.EventRequestNavigation(update));

        return true;
    }

    @Override
    public boolean isSimilar(MapMarker mapMarker) {
        return false;
    }
}

// Stand-in for the Google Maps SDK (not served here): makes camera moves (centre and zoom, or fit a rectangle).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, width, height, density) -> new CameraPosition(latLng, zoom));
    }

    /**
     * On a map with no size yet, this stub keeps the current zoom (or MAX_ZOOM for a single
     * point), whereas the Maps SDK throws IllegalStateException for this overload.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height, density) -> {
            // the largest zoom at which the rectangle fits inside the map less the padding
            double east = bounds.northeast.longitude;
            if (bounds.southwest.longitude > east) east += 360.0;
            double spanX = Projection.worldX(east, 256.0 * density) - Projection.worldX(bounds.southwest.longitude, 256.0 * density);
            double south = Projection.worldY(bounds.southwest.latitude, 256.0 * density);
            double north = Projection.worldY(bounds.northeast.latitude, 256.0 * density);
            double spanY = south - north;
            double fitX = spanX > 0 ? (width - 2.0 * padding) / spanX : Double.POSITIVE_INFINITY;
            double fitY = spanY > 0 ? (height - 2.0 * padding) / spanY : Double.POSITIVE_INFINITY;
            double scale = Math.min(fitX, fitY);
            float zoom = scale > 0 && !Double.isInfinite(scale)
                    ? (float) Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, Math.log(scale) / Math.log(2)))
                    : (spanX == 0 && spanY == 0 ? GoogleMap.MAX_ZOOM : current.zoom);
            LatLng center = new LatLng(Projection.latitude((south + north) / 2, 256.0 * density), bounds.getCenter().longitude);
            return new CameraPosition(center, zoom);
        });
    }
}

/*
 * Base type for a Google map marker whose subclasses supply identity, position and graphic data.
 * addMarker creates the map Marker from a held MarkerOptions, updateMarker refreshes the icon and
 * position of that Marker, and removeMarker takes it off the map. Fading is driven frame by frame
 * through progressAppearance and progressDisappearance. Their progress also sets the options'
 * alpha, which a later addMarker uses. sync lets a new instance take over the map Marker, the
 * options and the fade state of an older instance.
 */
package app.map;

import android.content.Context;

import app.ActivityAccessor;
import app.R;
import app.injection.ApplicationModule;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import javax.annotation.Nullable;
import javax.inject.Inject;

import timber.log.Timber;

public abstract class MapMarker {

    @Inject
    protected ActivityAccessor activityAccessor;
    @Inject
    protected Context context;
    @Inject
    protected MapMarkerGraphicProvider graphicProvider;

    private MarkerOptions options;
    private Marker marker;
    /**
     * When set, replaces getPosition() for placement in addMarker and updateMarker; null means the
     * subclass position is used.
     */
    private LatLng positionOverride;

    public MapMarker() {
        // Injection runs first so that graphicProvider and context are ready before any marker is
        // added.
        ApplicationModule.getComponent().inject(this);

        this.options = new MarkerOptions();
        this.options.draggable(false);
    }

    public enum AppearanceProgressState {
        APPEARING,
        SHOWN,
        DISAPPEARING,
        PENDING_DELETION
    }

    public void setPositionOverride(LatLng position) {
        positionOverride = position;
    }

    public void resetPositionOverride() {
        positionOverride = null;
    }

    public LatLng getPositionWithOverride() {
        return positionOverride != null ? positionOverride : getPosition();
    }

    public final Marker getMarker() {
        return this.marker;
    }

    /**
     * A missing graphic or a missing position aborts with only a debug log, and marker stays null
     * in either case.
     */
    public void addMarker(GoogleMap map, @Nullable String cameraMove) {
        BitmapDescriptor graphic = graphicProvider.getMarkerGraphic(this);
        if (graphic == null) {
            Timber.d("Aborting adding marker; unable to get marker graphic.");
            return;
        }

        LatLng position = getPositionWithOverride();
        if (position == null) {
            Timber.d("Aborting adding marker; unable to get marker position.");
            return;
        }

        options.icon(graphic);
        options.position(position);
        marker = map.addMarker(options);
        marker.setTitle(context.getResources().getString(R.string.landingPageVehicleMarker));
    }

    /**
     * Must follow a successful addMarker, since it changes the existing marker in place.
     */
    public void updateMarker() {
        BitmapDescriptor graphic = graphicProvider.getMarkerGraphic(this);
        if (graphic == null) {
            Timber.d("Aborting updating marker; unable to get marker graphic.");
            return;
        }

        marker.setIcon(graphic);
        marker.setPosition(getPositionWithOverride());
    }

    public void removeMarker() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
    }

    public AppearanceProgressState getAppearanceState() {
        // Direction picks the branch and progress picks the stage. For example, direction 1 with
        // progress 0.5 gives APPEARING, and direction -1 with progress 0 gives PENDING_DELETION. A
        // new marker starts at direction 1 and progress 0, so it reports APPEARING.
        if (appearanceDirection > 0f) {
            if (appearanceProgress >= 1f) {
                return AppearanceProgressState.SHOWN;
            }

            return AppearanceProgressState.APPEARING;
        }

        else {
            if (appearanceProgress > 0f) {
                return AppearanceProgressState.DISAPPEARING;
            }

            return AppearanceProgressState.PENDING_DELETION;
        }

    }

    private final float APPEARANCE_DURATION_SECONDS = 0.2f;
    private float appearanceProgress = 0f;
    private float appearanceDirection = 1f;

    public void progressAppearance(float deltaTimeSeconds) {
        appearanceDirection = 1f;
        // Progress moves by the frame time divided by 0.2 s and is clamped at 1. For example, a
        // 0.05 s frame from 0.5 gives 0.5 + 0.25 = 0.75, and four such frames take a marker from
        // zero to fully shown.
        appearanceProgress = Math.min(appearanceProgress + deltaTimeSeconds / APPEARANCE_DURATION_SECONDS, 1f);

        if (marker != null) {
            marker.setAlpha(appearanceProgress);
        }

        // Updating options too means a marker added later starts at the current fade level.
        options.alpha(appearanceProgress);
    }

    public void progressDisappearance(float deltaTimeSeconds){
        appearanceDirection = -1f;
        appearanceProgress = Math.max(appearanceProgress - deltaTimeSeconds / APPEARANCE_DURATION_SECONDS, 0f);

        if (marker != null){
            marker.setAlpha(appearanceProgress);
        }

        options.alpha(appearanceProgress);
    }

    /**
     * Shares the other instance's Marker and MarkerOptions rather than copying them, so afterwards
     * both instances drive the same map object.
     */
    public final void sync(MapMarker marker){
        this.appearanceProgress = marker.appearanceProgress;
        this.appearanceDirection = marker.appearanceDirection;
        this.marker = marker.marker;
        this.options = marker.options;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MapMarker mapMarker = (MapMarker) o;

        // Equality and hashing use only getIdentifier, so two instances for the same item are
        // equal even if their position or fade state differs. getIdentifier must therefore not
        // return null.
        return getIdentifier().equals(mapMarker.getIdentifier());
    }

    @Override
    public int hashCode() {
        return getIdentifier().hashCode();
    }

    public boolean receiveClick() {
        return true;
    }

    public abstract String getIdentifier();

    public abstract LatLng getPosition();

    public abstract String getMarkerGraphicTag();

    public abstract MapMarkerGraphicProvider.MarkerGraphicBuilder getMarkerGraphicBuilder();

    public String getMarkerIconUrl() {
        return null;
    }

    public String getMarkerBackgroundClusterUrl() {
        return null;
    }

    public abstract boolean isSimilar(MapMarker other);
}

/*
 * Redraws territory shapes on a GoogleMap from the territory list held by the location provider.
 * update first removes every polygon the previous call drew, then sorts each territory polygon
 * into groups. It draws one world-sized tinted overlay with the non-cutout default polygons as
 * holes, tinted cutouts, contour outlines for every default polygon, and semi-transparent
 * clickable no-parking and low-speed areas. Each drawn polygon carries its Territory as a tag,
 * which the click listener reads to show an info dialog over the current activity. mapPolygons is
 * the state shared between calls; it lets the next update erase this one's shapes.
 */
package app.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.widget.FrameLayout;

import app.ActivityAccessor;
import app.R;
import app.cardview.CardFragment;
import app.global.LocationDataProvider;
import app.calrenor.CalreNorManager;
import app.injection.ApplicationModule;
import app.model.PolygonViewModel;
import app.util.StringUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.sysarel.businesscomponents.territories.component.TerritoriesInfoDialog;
import com.sysarel.fleetapi.model.Territory;
import com.sysarel.fleetapi.model.TerritoryType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;

import timber.log.Timber;

public class MapPolygonController {

    /**
     * Pairs the oriented view model with its territory, so each drawn shape can be tagged with the
     * Territory it came from.
     */
    private static class MapPolygon {
        final PolygonViewModel polygon;
        final Territory territory;

        public MapPolygon(PolygonViewModel polygon, Territory territory) {
            this.polygon = polygon;
            this.territory = territory;
        }
    }

    // Drawing attributes of territories
    private static final float TERRITORY_STROKE_WIDTH = 6;
    private static final String DEFAULT_COLOR = "#000000";
    private static final int NO_PARKING_AREA_ALPHA = 64; // ~ 25%

    /**
     * Every polygon added by the last update; the next update removes them all before drawing
     * again.
     */
    private List<Polygon> mapPolygons = new ArrayList<>();
    private Map<Polygon, Territory> polygonTerritoryMap = new HashMap<>();
    private GoogleMap map;

    // Dependency injection from dagger 2
    @Inject
    protected Context context;
    @Inject
    protected LocationDataProvider locationProvider;
    @Inject
    protected CalreNorManager calreNorManager;
    @Inject
    protected ActivityAccessor activityAccessor;

    /**
     * Injection runs before any field is used, since update reads context, locationProvider and
     * activityAccessor.
     */
    public MapPolygonController(GoogleMap googleMap) {
        ApplicationModule.getComponent().inject(this);
        map = googleMap;
    }

    /**
     * Can be called repeatedly, for instance after the territory list changes, because it begins
     * by removing what it drew last time.
     */
    public void update() {
        // Remove previously drawn polygons
        for (Polygon mapPolygon : mapPolygons) {
            mapPolygon.remove();
        }
        mapPolygons.clear();

        List<Territory> territories = locationProvider.getTerritoryList();

        List<MapPolygon> hole = new ArrayList<>();
        List<MapPolygon> cutout = new ArrayList<>();
        List<MapPolygon> restricted = new ArrayList<>();
        List<MapPolygon> driveable = new ArrayList<>();

        for (Territory t : territories) {
            for (com.sysarel.fleetapi.model.Polygon polygon : t.getPolygons()) {
                PolygonViewModel poly = new PolygonViewModel(polygon);

                // Invert simple polygon, if it is clock-wise oriented
                if (poly.isClockwise()) {
                    poly.invert();
                }

                // Territories of any type other than DEFAULT, NOPARKING or LOWSPEED are not drawn
                // at all.
                TerritoryType type = t.getType();

                if (type == TerritoryType.DEFAULT) {
                    // Each default polygon is both outlined (driveable) and either cut out of the
                    // overlay or drawn as a cutout.
                    driveable.add(new MapPolygon(poly, t));
                    // The same view model object goes into both lists, so one inversion applies to
                    // both the outline and the hole or cutout.
                    if (polygon.isCutout()) {
                        cutout.add(new MapPolygon(poly, t));
                    } else {
                        hole.add(new MapPolygon(poly, t));
                    }
                } else if (type == TerritoryType.NOPARKING || type == TerritoryType.LOWSPEED) {
                    restricted.add(new MapPolygon(poly, t));
                }
            }
        }

        // Construct the world overlay with holes
        PolygonOptions outer = new PolygonOptions();
        Resources resources = context.getResources();
        outer.fillColor(resources.getColor(R.color.map_overlay_fill));
        // A zero stroke keeps the edge of the world overlay invisible.
        outer.strokeWidth(0);
        applyOverlayBorders(outer);

        // Add holes to the main overlay
        for (MapPolygon poly : hole) {
            // Each hole leaves that area free of the overlay tint, so the territory shows through
            // uncovered.
            outer.addHole(poly.polygon.getCoordinates());
        }

        // Add map overlay
        if (outer.getPoints().size() > 0) {
            Polygon mapPolygonOverlay = map.addPolygon(outer);
            mapPolygons.add(mapPolygonOverlay);
        }

        // Add cutouts
        for (MapPolygon area : cutout) {
            // Cutouts are drawn as separate shapes filled with the overlay colour and tagged with
            // their territory.
            PolygonOptions polygonCutout = new PolygonOptions();
            polygonCutout.fillColor(resources.getColor(R.color.map_overlay_fill));
            polygonCutout.strokeWidth(0);

            List<LatLng> locations = area.polygon.getCoordinates();
            polygonCutout.addAll(locations);

            // A polygon with no coordinates is skipped rather than added as an empty shape.
            if (polygonCutout.getPoints().size() > 0) {
                Polygon p = map.addPolygon(polygonCutout);
                p.setTag(area.territory);
                mapPolygons.add(p);
            }
        }

        // Draw in border for the polygon the vehicles can drive in.
        for (MapPolygon area : driveable) {
            // Only the stroke is set here, so the interior keeps the Maps default transparent fill
            // and only the contour shows.
            PolygonOptions border = new PolygonOptions();
            border.strokeColor(resources.getColor(R.color.map_overlay_contour));
            border.strokeWidth(TERRITORY_STROKE_WIDTH);
            List<LatLng> locations = area.polygon.getCoordinates();
            border.addAll(locations);

            if (border.getPoints().size() > 0) {
                Polygon p = map.addPolygon(border);
                p.setTag(area.territory);
                mapPolygons.add(p);
            }
        }

        polygonTerritoryMap.clear();
        for (MapPolygon area : restricted) {
            PolygonOptions polygon = new PolygonOptions();
            // Null, empty or "#" fall back to black. Any other string goes straight to parseColor,
            // which throws IllegalArgumentException if it cannot parse it.
            String colorString = area.territory.getColor();
            if (StringUtils.isNullOrEmpty(colorString) || colorString.equals("#")) {
                colorString = DEFAULT_COLOR;
            }

            int color = Color.parseColor(colorString);
            int a = NO_PARKING_AREA_ALPHA;
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            // The territory's own alpha is replaced. For example, "#FF0000" parses to 0xFFFF0000
            // and becomes 0x40FF0000, red at 64/255 opacity; the black fallback becomes
            // 0x40000000.
            color = Color.argb(a, r, g, b);

            polygon.fillColor(color);
            polygon.strokeColor(color);
            polygon.strokeWidth(TERRITORY_STROKE_WIDTH);
            List<LatLng> coordinates = area.polygon.getCoordinates();
            polygon.addAll(coordinates);
            // These restricted areas are the only shapes marked clickable, so they are the ones
            // that trigger the listener below.
            polygon.clickable(true);

            if (polygon.getPoints().size() > 0) {
                Polygon p = map.addPolygon(polygon);
                p.setTag(area.territory);
                mapPolygons.add(p);
            }
        }

        // Add and handle an event that is triggered, when the user clicks on the territory map.
        map.setOnPolygonClickListener(polygon -> {
            Territory t = (Territory) polygon.getTag();
            if (t != null) {
                // The card is minimised before the dialog opens and revealed again from the
                // dialog's close callback; the callback returns Unit.INSTANCE because it is a
                // Kotlin function.
                new CardFragment.EventMinimize().post();
                TerritoriesInfoDialog infoDialog =
                        new TerritoriesInfoDialog(activityAccessor.getCurrentActivity());
                // The dialog is added as a child view of the current activity's content
                // FrameLayout rather than shown as a separate window.
                FrameLayout decorView = activityAccessor.getCurrentActivity()
                        .findViewById(android.R.id.content);
                decorView.addView(infoDialog);
                infoDialog.showInfoDialog(t, () -> {
                    new CardFragment.EventReveal().post();
                    return Unit.INSTANCE;
                });
            } else {
                Timber.e("Unable to create parking message. Territory is null.");
            }
        });
    }

    /**
     * Traces a rectangle around the whole world, inset by Min degrees; the poles are excluded
     * because the map projection cannot show them. The intermediate points at longitude 0 keep
     * each horizontal edge under 180 degrees wide, so it is not drawn the short way across the
     * antimeridian. The last point repeats the first, 89.99 N 179.99 W, closing the ring.
     */
    private void applyOverlayBorders(PolygonOptions options) {
        // Outline just inside the bounds of the whole world
        final double Min = 0.01f;

        ArrayList<LatLng> outerBoundary = new ArrayList<>(9);

        outerBoundary.add(new LatLng(90 - Min, -180 + Min));
        outerBoundary.add(new LatLng(0, -180 + Min));
        outerBoundary.add(new LatLng(-90 + Min, -180 + Min));
        outerBoundary.add(new LatLng(-90 + Min, 0));

        outerBoundary.add(new LatLng(-90 + Min, +180 - Min));
        outerBoundary.add(new LatLng(0, +180 - Min));
        outerBoundary.add(new LatLng(90 - Min, 180 - Min));
        outerBoundary.add(new LatLng(90 - Min, 0));
        outerBoundary.add(new LatLng(90 - Min, -180 + Min));

        options.addAll(outerBoundary);
    }
}

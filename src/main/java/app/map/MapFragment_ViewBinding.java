/*
 * Binds six views found in a root view to fields on a MapFragment, and later clears them. The
 * constructor looks up each view by id, and unbind nulls the same fields so that the fragment
 * stops holding views once its layout is gone.
 */
package app.map;

import android.view.View;

import app.R;
import app.view.OffsetAnimationView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

public class MapFragment_ViewBinding implements Unbinder {
  private MapFragment target;

  public MapFragment_ViewBinding(MapFragment target, View source) {
    this.target = target;

    // The findRequired calls throw if the id is missing from source, and the AsType variants also
    // check the view's class, so a layout mismatch shows up at bind time.
    target.touchDetectionView = Utils.findRequiredView(source, R.id.touch_detection_view, "field 'touchDetectionView'");
    target.searchNavigation = Utils.findRequiredViewAsType(source, R.id.search_navigation, "field 'searchNavigation'", MapWidgetSearchNavigation.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.buttonQuickQr = Utils.findRequiredView(source, R.id.button_quick_qr, "field 'buttonQuickQr'");
    target.locationPicker = Utils.findRequiredViewAsType(source, R.id.location_picker, "field 'locationPicker'", MapWidgetLocationCarousel.class);
    target.locationPickerContainer = Utils.findRequiredViewAsType(source, R.id.location_picker_container, "field 'locationPickerContainer'", OffsetAnimationView.class);
  }

  @Override
  public void unbind() {
    MapFragment target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.touchDetectionView = null;
    target.searchNavigation = null;
    target.mapView = null;
    target.buttonQuickQr = null;
    target.locationPicker = null;
    target.locationPickerContainer = null;
  }
}

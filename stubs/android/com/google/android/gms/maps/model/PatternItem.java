// Stand-in for the Google Maps SDK (not served here): one element of a polyline's stroke pattern.
package com.google.android.gms.maps.model;

public class PatternItem {
}

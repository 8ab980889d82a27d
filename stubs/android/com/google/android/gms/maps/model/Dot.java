// Stand-in for the Google Maps SDK (not served here): a dot in a stroke pattern.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
}

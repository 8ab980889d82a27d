// Stand-in for Play services' fused location (not served here): a device at the position in system property
// "fleet.location" ("lat,lng"), none when unset; each update request delivers it once.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class FusedLocationProviderClient {
    public static final String LOCATION_PROPERTY = "fleet.location";

    private static final Set<LocationCallback> REGISTERED = new HashSet<>();

    FusedLocationProviderClient(Context context) {
    }

    static Location currentLocation() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null) return null;
        String[] parts = value.split(",");
        if (parts.length != 2) return null;
        try {
            Location location = new Location("fused");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setTime(System.currentTimeMillis());
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(currentLocation());
    }

    /**
     * The request's interval and priority are ignored here, while Play services honour them and
     * keep sending fixes until removeLocationUpdates.
     */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        REGISTERED.add(callback);
        new Handler(looper).post(() -> {
            Location location = currentLocation();
            if (REGISTERED.contains(callback) && location != null) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }
        });
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        REGISTERED.remove(callback);
        return Tasks.forResult(null);
    }
}

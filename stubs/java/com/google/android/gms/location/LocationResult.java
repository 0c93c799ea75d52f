// Stand-in for Google Play services' fused location provider (play-services-location), a service of the
// device: the fix handed to a callback.
package com.google.android.gms.location;

import android.location.Location;

public final class LocationResult {
    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}

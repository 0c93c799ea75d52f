// Stand-in for Google Play services' fused location provider (play-services-location), a service of the
// device: what receives the fixes.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}

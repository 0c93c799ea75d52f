// Stand-in for Google Play services' fused location provider (play-services-location), a service of the
// device: the answer of a settings check that passed.
package com.google.android.gms.location;

public class LocationSettingsResponse {
}

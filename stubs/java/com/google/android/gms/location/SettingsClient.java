// Stand-in for Google Play services' fused location provider (play-services-location), a service of the
// device: the location settings check succeeds when the device's location is on, and otherwise fails with
// RESOLUTION_REQUIRED, resolved as by the device's location dialog: the location settings screen, then
// RESULT_OK when location is on once the user is back, RESULT_CANCELED when it is still off.
package com.google.android.gms.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.location.LocationManagerCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context;
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        if (isLocationEnabled(context)) {
            return Tasks.forResult(new LocationSettingsResponse());
        }
        PendingIntent resolution = PendingIntent.getActivity(context, 0, new Intent(context, ResolutionActivity.class), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "Location is off", resolution)));
    }

    private static boolean isLocationEnabled(Context context) {
        return LocationManagerCompat.isLocationEnabled((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
    }

    /** The resolution: opens the device's location settings and answers whether location is on once the user is back. */
    public static class ResolutionActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            setResult(isLocationEnabled(this) ? RESULT_OK : RESULT_CANCELED);
            finish();
        }
    }
}

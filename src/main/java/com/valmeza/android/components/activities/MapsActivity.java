/*
 * Checks the device's position against a reference point and radius held in GlobalData before a
 * login or a unit switch may go on. onCreate builds the callback, the high-accuracy request and a
 * settings request from it. onResume asks for fine-location permission if it is missing, otherwise
 * it checks the device settings. Settings that are satisfied start updates. The first non-null fix
 * reaches checkGeoFence, which stops updates and measures the distance. Outside the radius, a
 * dialog ends the screen or offers a unit switch. Inside it, LocationService starts and either
 * onLocationVerified runs or a UnitAccessTask is started for unitId.
 */
package com.valmeza.android.components.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.services.LocationService;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.userhierarchy.OrgUnit;
import com.valmeza.android.storepulse.project.login.UnitAccessTask;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class MapsActivity extends LogoutActivity {

    private static final String TAG = MapsActivity.class.getSimpleName();
    // Constants
    private static final int REQUEST_CODE_PERMISSION = 34;
    /**
     * Passed to startResolutionForResult and matched in onActivityResult.
     */
    private static final int REQUEST_CHECK_SETTINGS = 1;
    // variable
    private FusedLocationProviderClient locationClient;
    private SettingsClient settingsClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    private LocationCallback locationCallback;
    /**
     * Switch mode picks UnitAccessTask over onLocationVerified after a passed check, and it
     * changes the dialog's buttons and message when the check fails.
     */
    private boolean isSwitchUnit = false;
    private String unitId;
    private boolean isLogin = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_maps);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            locationClient = LocationServices.getFusedLocationProviderClient(this);
            settingsClient = LocationServices.getSettingsClient(this);
            Bundle bundle = getIntent().getExtras();
            // Only the presence of each key counts, not its value. An extra isLogin=false still
            // sets isLogin to true, and no bundle makes both flags false.
            isLogin = bundle != null && bundle.containsKey("isLogin");
            isSwitchUnit = bundle != null && bundle.containsKey("switchUnit");
            if (isSwitchUnit) {
                // unitId is read only in switch mode and is later handed to UnitAccessTask.
                unitId = bundle.getString("unitId");
            }
            // createLocationRequest must run before buildSettingsRequest, because the builder adds
            // locationRequest. The callback only has to exist before updates are requested.
            createLocationCallback();
            createLocationRequest();
            buildSettingsRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        // Asks for a fix every 10000 ms and accepts them as often as every 5000 ms. Since the
        // first usable fix stops updates, these intervals matter only while fixes keep arriving
        // null.
        locationRequest.setInterval(10 * 1000); // 10 seconds
        locationRequest.setFastestInterval(5 * 1000); // 5 seconds
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void createLocationCallback() {
        try {
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // Each delivered fix runs the check, which removes updates. onPause also
                    // removes them.
                    checkGeoFence(locationResult.getLastLocation());
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildSettingsRequest() {
        try {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.addLocationRequest(locationRequest);
            settingsRequest = builder.build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both outcomes are only logged. The activity resumes after the resolution screen closes,
        // so onResume checks the settings again on its own.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case Activity.RESULT_OK: {
                    Log.i(TAG, "User agreed to make required location settings changes.");
                    break;
                }
                case Activity.RESULT_CANCELED: {
                    Log.i(TAG, "User chose not to make required location settings changes.");
                    break;
                }
            }
        }
    }

    private void checkLocationSettings() {
        settingsClient.checkLocationSettings(settingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        Log.i(TAG, "All location settings are satisfied.");
                        // requestLocationUpdates needs a granted location permission. If neither
                        // fine nor coarse is granted, the listener returns without starting
                        // updates.
                        if (ActivityCompat.checkSelfPermission(MapsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(MapsActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        // Looper.myLooper() delivers the callback on the thread running this
                        // success listener, which is registered with the activity and runs on the
                        // main thread.
                        locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        int statusCode = ((ApiException) e).getStatusCode();
                        // RESOLUTION_REQUIRED opens the system dialog to change the settings.
                        // SETTINGS_CHANGE_UNAVAILABLE shows a toast and closes the screen. Any
                        // other status code is left unhandled.
                        switch (statusCode) {
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                Log.i(TAG, "Location settings are not satisfied. Attempting to upgrade location settings ");
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(MapsActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                    Log.i(TAG, "PendingIntent unable to execute request.");
                                }
                                break;
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                AppUtils.showToastResource(MapsActivity.this, R.string.ENABLE_DISABLE_GPS_MSG);
                                MapsActivity.this.finish();
                                break;
                        }
                    }
                });
    }

    /**
     * Called from checkGeoFence after a fix and from onPause, so no updates keep running once the
     * check has run or the screen leaves the foreground.
     */
    private void stopLocationUpdates() {
        try {
            locationClient.removeLocationUpdates(locationCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();

            // Only fine location counts here, so a grant of coarse location alone still leads to a
            // permission request.
            if (hasLocationPermission()) {
                checkLocationSettings();
            } else if (!hasLocationPermission()) {
                requestLocationPermission();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    private boolean hasLocationPermission() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestLocationPermission() {
        // The rationale case shows a confirm dialog whose OK button makes the same fine-location
        // request as the plain branch.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.");
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(MapsActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PERMISSION);
                }
            };
            AppUtils.showConfirmDialog(this, "", getString(R.string.LOCATION_ERROR), getString(R.string.OK), "", listener, null, false);
        } else {
            Log.i(TAG, "Requesting permission");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.i(TAG, "onRequestPermissionResult");
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // An empty result array means the request was interrupted, so onResume runs the whole
            // check again. A denial closes the screen, and a grant goes straight to the settings
            // check.
            if (grantResults.length <= 0) {
                onResume();
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationSettings();
            } else {
                finish();
            }
        }
    }

    private void checkGeoFence(Location location) {
        // A null fix is ignored and updates keep running, so a later fix is waited for.
        if (location != null) {
            // Updates stop before anything else, so fixes that arrive later cannot open a second
            // dialog or start the service twice.
            stopLocationUpdates();
            float radius = GlobalData.getInstance().getFloat("61");
            float lat = GlobalData.getInstance().getFloat("59");
            float lang = GlobalData.getInstance().getFloat("60");
            // The reference point is built from the lat and lang floats, and radius is the allowed
            // distance from it.
            Location locationStore = new Location(AppUtils.getUnitKey());
            locationStore.setLongitude(lang);
            locationStore.setLatitude(lat);
            // distanceTo gives metres. Example: with a radius of 100, a distance of 150.5 fails
            // the check and shows the dialog, while a distance of 80 passes it.
            float distance = locationStore.distanceTo(location);
            AppLogger.debug(TAG, "checkGeoFence Distance : " + distance + "m");
            if (distance > radius) {
                String message = isLogin ? getString(R.string.NOT_IN_FENCE_LOGIN) : getString(R.string.NOT_IN_FENCE_SWITCH);
                ArrayList<OrgUnit> orgUnitsList = (ArrayList<OrgUnit>) GlobalData.getInstance().get("10", new TypeToken<ArrayList<OrgUnit>>() {
                }.getType());
                DialogInterface.OnClickListener negativeListener = null;
                // The second button and its listener are offered only outside switch mode and when
                // the stored org unit list is not empty. Its click opens SwitchUnitActivity and
                // then finishes.
                if (!AppUtils.isEmptyList(orgUnitsList) && !isSwitchUnit) {
                    negativeListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            if (!isSwitchUnit) {
                                Intent nextIntent = new Intent(MapsActivity.this, SwitchUnitActivity.class);
                                MapsActivity.this.startActivity(nextIntent);
                            }
                            finish();
                        }
                    };
                }

                // The SWITCH_UNIT text is passed under the same condition as negativeListener,
                // otherwise an empty string. The first button reads OK in switch mode and CANCEL
                // otherwise, and it only finishes.
                String title = (!AppUtils.isEmptyList(orgUnitsList) && !isSwitchUnit) ? getString(R.string.SWITCH_UNIT) : "";
                AppUtils.showConfirmDialog(this, getString(R.string.INVALID_LOCATION), message, getString(isSwitchUnit ? R.string.OK : R.string.CANCEL), title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        finish();
                    }
                }, negativeListener, false);
            } else {
                // LocationService starts in both modes. Then login mode calls the inherited
                // onLocationVerified, while switch mode runs UnitAccessTask for unitId on the
                // thread pool executor.
                startService(new Intent(MapsActivity.this, LocationService.class));
                if (!isSwitchUnit) {
                    onLocationVerified();
                } else {
                    new UnitAccessTask(MapsActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, unitId);
                }
            }
        }
    }
}

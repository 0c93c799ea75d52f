/*
 * Obtains one fresh device location for the caller, asking for permission and for location
 * settings on the way. locationRequestEnabled starts from the permission state, follows the
 * permission and settings results and is saved across recreation. While it is true, onResume
 * checks settings, and a passing check starts 5-second high-accuracy updates. The first non-null
 * fix is time-stamped, kept in the static lastLocation and returned under RESULT_CANCELED in the
 * "LOCATION" extra. RESULT_FIRST_USER reports a refused permission or settings change. Updates
 * stop in onPause and onDestroy.
 */
package com.valmeza.android.storemanager.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.valmeza.android.reflexisutils.logger.ValmezaLogger;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.reflexisinc.reflexissm41.R;

import java.util.Calendar;

public class RSMGeoLocationActivity extends RSMSuperActivity {
    private static final String TAG = "RSMGeoLocationActivity";

    private FusedLocationProviderClient locationClient;
    private LocationRequest locationRequest;
    private LocationSettingsRequest settingsRequest;
    private SettingsClient settingsClient;
    private LocationCallback locationCallback;
    private Boolean locationRequestEnabled = false;
    /**
     * Limits the settings dialog to one showing per activity instance; it is not saved in
     * onSaveInstanceState, so a recreated activity can show it again.
     */
    boolean locationDialogShown = false;
    /**
     * Static, so it outlives this activity; a later permission denial returns whatever fix an
     * earlier run stored here, or null.
     */
    public static Location lastLocation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The window takes 70% of width and height in landscape, and 80% of width by 60% of
            // height in portrait; e.g. a 1080x1920 portrait screen gives 864x1152.
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            locationRequestEnabled = hasLocationPermission(this);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            int currentOrientation = getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.width = (70 * width) / 100;
                params.height = (70 * height) / 100;
            } else {
                params.width = (80 * width) / 100;
                params.height = (60 * height) / 100;
            }
            this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            locationClient = LocationServices.getFusedLocationProviderClient(this);
            settingsClient = LocationServices.getSettingsClient(this);
            createLocationRequest();
            buildSettingsRequest();
            createLocationCallback();
            // Runs after the flag is set from the permission state, so a saved value overrides it
            // after recreation.
            restoreState(savedInstanceState);
            // The answer arrives in onRequestPermissionsResult, which sets the flag; onResume then
            // runs the settings check.
            if (!hasLocationPermission(this)) {
                requestLocationPermission();
            }
        } catch (Exception ex) {
            ValmezaLogger.error(TAG, ex);
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        try {
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("LOCATION_REQUEST_ENABLED")) {
                    locationRequestEnabled = savedInstanceState.getBoolean("LOCATION_REQUEST_ENABLED");
                }
            }
        } catch (Exception e) {
            ValmezaLogger.error(TAG, e);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
            outState.putBoolean("LOCATION_REQUEST_ENABLED", locationRequestEnabled);
        } catch (Exception ex) {
            ValmezaLogger.error(TAG, ex);
        }
    }

    private void createLocationRequest() {
        try {
            // Asks for a fix every 5 seconds at high accuracy. The same request feeds the settings
            // check, which can fail when device settings cannot meet that accuracy.
            locationRequest = new LocationRequest();
            locationRequest.setInterval(5000);
            locationRequest.setFastestInterval(5000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        } catch (Exception ex) {
            ValmezaLogger.error(TAG, ex);
        }
    }

    private void createLocationCallback() {
        locationCallback = new LocationCallback() {
            // The first delivered result ends the activity through finishWithLocation.
            @Override
            public void onLocationResult(LocationResult locationResult) {
                super.onLocationResult(locationResult);
                Location mLocation = locationResult.getLastLocation();
                finishWithLocation(mLocation);
            }
        };
    }

    /**
     * A null location is ignored and updates continue. Otherwise the fix's time is overwritten
     * with the current time before it is stored and returned.
     */
    private void finishWithLocation(Location mLocation) {
        try {
            if (mLocation != null) {
                Intent intent = new Intent();
                mLocation.setTime(Calendar.getInstance().getTimeInMillis());
                lastLocation = mLocation;
                intent.putExtra("LOCATION", mLocation);
                // RESULT_CANCELED carries the successful fix here, so callers have to read the
                // "LOCATION" extra rather than test for RESULT_OK.
                setResult(Activity.RESULT_CANCELED, intent);
                locationClient.removeLocationUpdates(locationCallback);
                stopLocationUpdates();
                finish();
            }
        } catch (Exception ex) {
            ValmezaLogger.error(TAG, ex);
        }
    }

    private void stopLocationUpdates() {
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    private void buildSettingsRequest() {
        try {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            settingsRequest = builder.build();
        } catch (Exception ex) {
            ValmezaLogger.error(TAG, ex);
        }
    }

    /**
     * On success, permission is checked again because requestLocationUpdates needs it. Updates
     * arrive on the calling thread's looper, which is the main looper when the call comes from
     * onResume.
     */
    private void checkLocationSettings() {
        try {
            settingsClient.checkLocationSettings(settingsRequest).addOnSuccessListener(this, new OnSuccessListener() {
                @Override
                public void onSuccess(Object object) {
                    handleSettingsResponse((LocationSettingsResponse) object);
                }

                public void handleSettingsResponse(LocationSettingsResponse locationSettingsResponse) {
                    ValmezaLogger.debug("LocationManagerResp", "LocationManagerResp : " + locationSettingsResponse);
                    if (ActivityCompat.checkSelfPermission(RSMGeoLocationActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(RSMGeoLocationActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                }
            }).addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                    // Only resolvable settings failures are handled, and only once per instance;
                    // any other failure leaves the activity open with no updates requested.
                    if (exception instanceof ResolvableApiException && !locationDialogShown) {
                        // Location settings are not satisfied, but this can be fixed
                        // by showing the user a dialog.
                        if (!isFinishing()) {
                            AlertDialog alertDialog = new AlertDialog.Builder(RSMGeoLocationActivity.this).create();
                            alertDialog.setMessage(getString(R.string.R_1000000004172));
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000527), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                                        ((ResolvableApiException) exception).startResolutionForResult(RSMGeoLocationActivity.this, 999);
                                    } catch (IntentSender.SendIntentException sendEx) {
                                        //ignore
                                    }
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        }
                        // Set even when the activity is finishing and no dialog appeared.
                        locationDialogShown = true;
                    }
                }
            });
        } catch (Exception ex) {
            ValmezaLogger.error(TAG, ex);
        }
    }

    /**
     * onActivityResult runs before onResume, so after RESULT_OK the flag is already true and
     * onResume repeats the settings check, which can now start updates. Other result codes leave
     * the flag unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999) {
            try {
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        ValmezaLogger.debug(TAG, "User agreed to make required location settings changes.");
                        locationRequestEnabled = true;
                        break;
                    case Activity.RESULT_CANCELED: {
                        locationRequestEnabled = false;
                        setResult(Activity.RESULT_FIRST_USER);
                        stopLocationUpdates();
                        finish();
                        ValmezaLogger.info(TAG, "User chose not to make required location settings changes.");
                        break;
                    }
                }
            } catch (Exception ex) {
                ValmezaLogger.error(TAG, ex);
            }
        }
    }

    /**
     * Requests only on API 23 and later and only when fine location is missing; both permissions
     * are asked for together under request code 1. Below API 23 permissions are granted at
     * install, so nothing is asked.
     */
    private void requestLocationPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }
            }
        } catch (Exception ex) {
            ValmezaLogger.error(TAG, ex);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (locationRequestEnabled && hasLocationPermission(this)) {
            checkLocationSettings();
        }
    }

    /**
     * Only the first result, for fine location, is inspected. An empty result array, as after an
     * interrupted request, throws and is only logged, leaving the flag unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationRequestEnabled = true;
            }
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                locationRequestEnabled = false;
                Intent intent1 = new Intent();
                intent1.putExtra("LOCATION", lastLocation);
                // Denial finishes with RESULT_FIRST_USER and the last stored fix, which may be
                // null.
                setResult(Activity.RESULT_FIRST_USER, intent1);
                stopLocationUpdates();
                finish();
            }
        } catch (Exception ex) {
            ValmezaLogger.error(TAG, ex);
        }
    }

    /**
     * Updates stop whenever the activity leaves the foreground; onResume restarts them through the
     * settings check.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        stopLocationUpdates();
        super.onDestroy();
    }

    /**
     * True only when both fine and coarse location permissions are granted.
     */
    public static boolean hasLocationPermission(Context context) {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

}

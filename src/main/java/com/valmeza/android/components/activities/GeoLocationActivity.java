/*
 * Checks that the device lies within a radius of the current unit's stored position before the
 * user may go on, either after login or when switching units. onCreate asks for location
 * permission if it is missing and reads the isLogin, switchUnit and unitId extras. onResume calls
 * startLocating, which starts blinking the icon and, a second later, registers for updates from
 * the best provider. Each update goes to checkGeoFence, which stops updates and compares the
 * distance with the stored radius. It then either shows an out-of-fence dialog, or starts
 * LocationService and continues through onLocationVerified or UnitAccessTask.
 */
package com.valmeza.android.components.activities;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.services.LocationService;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.userhierarchy.OrgUnit;
import com.valmeza.android.storepulse.project.login.UnitAccessTask;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class GeoLocationActivity extends LogoutActivity implements LocationListener {

    private static final String TAG = "GeoLocationActivity";
    private LocationManager locationManager;
    /**
     * Stays true until the first startLocating. The icon blinking in blinkLocationIcon runs only
     * once it is false.
     */
    private boolean initialFix = true;
    private String provider;
    private ImageView locationIcon;

    /**
     * True whenever the "switchUnit" extra key is present, whatever its value.
     */
    private boolean switchUnit = false;
    /**
     * Overwritten in onCreate by whether the "isLogin" key is present, so the initial true is
     * never used after creation.
     */
    private boolean isLogin = true;
    private String unitId;

    /**
     * Created lazily by blinkLocationIcon. setLocationIconState and onDestroy clear its pending
     * posts.
     */
    private Handler handler;
    /**
     * True while the activity is paused or the out-of-fence dialog is showing; checkGeoFence
     * ignores updates while it is set.
     */
    private boolean paused = false;
    /**
     * Counts the re-prompts after a denial; once it reaches 2, the next denial closes the task.
     */
    private int permissionRetries;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.MWAppTheme_DialogTheme);
        setContentView(R.layout.activity_geo_location);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        this.locationIcon = findViewById(R.id.imageView3);

        // check permissions
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

       // Skipped on recreation, so the permission is not asked for a second time.
       if (savedInstanceState == null && !AppUtils.hasLocationPermission(this)) {
            requestLocationPermission();
        }
        Bundle intentData = getIntent().getExtras();
        isLogin = intentData != null && intentData.containsKey("isLogin");
        switchUnit = intentData != null && intentData.containsKey("switchUnit");

        // unitId is read only in switch mode, and UnitAccessTask is its only user.
        if (switchUnit) unitId = intentData.getString("unitId");
    }

    public void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    // An interval of 0 registers for location updates; the GPS check runs in every case.
    public void requestLocation(int interval) {
        try {
            if (locationManager != null) {
                if(interval == 0){
                    Criteria criteria = new Criteria();
                    // Empty criteria with enabledOnly false means a provider can be chosen even
                    // when it is disabled.
                    provider = locationManager.getBestProvider(criteria, false);
                    // Returns without registering when neither fine nor coarse location is
                    // granted.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Asks for updates at most every 2000 ms and after at least 1 metre of
                    // movement.
                    locationManager.requestLocationUpdates(provider, 2000L, 1.0F, this);

                }

                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {  // To check GPS enable/disable
                    // The Settings button opens the system location settings; the other button
                    // logs the user out.
                    AppUtils.showConfirmDialog(this, getString(R.string.GPS_DISABLE), getString(R.string.GPS_NOT_ENABLED_ERROR), getString(R.string.SETTINGS), getString(R.string.LOGOUT), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            logoutUser(null, null);
                        }
                    }, false);
                }
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // Without permission, nothing starts here; onRequestPermissionsResult calls startLocating
        // once the user grants it.
        if (AppUtils.hasLocationPermission(this)) {
            startLocating();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Updates are removed on pause, and onResume registers them again.
        stopLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        // Stops the blink loop so that no runnable touches the views after destroy.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Alternates the icon between found and searching every 800 ms. Each run reposts itself with
     * the opposite state, so the loop continues until setLocationIconState or onDestroy clears the
     * handler.
     */
    private void blinkLocationIcon(final boolean success) {
        if (!initialFix) {
            if (success) {
                locationIcon.setImageResource(R.drawable.ic_my_location);
                locationIcon.setColorFilter(ThemeStyler.getInstance().getColor("HEADER_COLOR"), PorterDuff.Mode.SRC_IN);
            } else {
                locationIcon.setImageResource(R.drawable.ic_location_searching);
                locationIcon.setColorFilter(ThemeStyler.getInstance().getColor("POSITIVE_ACTION_COLOR"), PorterDuff.Mode.SRC_IN);
            }

            if (handler == null) {
                handler = new Handler();
            }

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    blinkLocationIcon(!success);
                }
            }, 800);
        }
    }

    /**
     * Stops the blink loop and shows a fixed state: a green found icon or a red off icon.
     */
    private void setLocationIconState(boolean success) {
        handler.removeCallbacksAndMessages(null);
        if (success) {
            locationIcon.setImageResource(R.drawable.ic_my_location);
            locationIcon.setColorFilter(Color.GREEN, PorterDuff.Mode.SRC_IN);
        } else {
            locationIcon.setImageResource(R.drawable.ic_location_off);
            locationIcon.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        }
    }

    private void checkGeoFence(Location location) {
        // Acts only when not paused and when GPS or network location is enabled.
        if (!paused && locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            setLocationIconState(location != null);
            if (location != null) {
                // The values stored under these keys serve as the fence radius in metres and the
                // unit's latitude and longitude, because distanceTo returns metres.
                float raduis = GlobalData.getInstance().getFloat("61");
                float lat = GlobalData.getInstance().getFloat("59");
                float lon = GlobalData.getInstance().getFloat("60");
                Location unitLocation = new Location(AppUtils.getUnitKey());
                unitLocation.setLongitude(lon);
                unitLocation.setLatitude(lat);
                float distance = unitLocation.distanceTo(location);
                AppLogger.debug(TAG, "checkGeoFence Distance : " + distance + "m");
                // Updates stop after the first fix with a location, so that single fix decides the
                // result.
                stopLocationUpdates();
                // Example: with a radius of 100, a distance of 150.2 shows the dialog, while a
                // distance of 80 goes on to verification.
                if (distance > raduis) {
                    String message = isLogin ? getString(R.string.NOT_IN_FENCE_LOGIN) : getString(R.string.NOT_IN_FENCE_SWITCH);
                    ArrayList<OrgUnit> switchableUnits = (ArrayList<OrgUnit>) GlobalData.getInstance().get("10", new TypeToken<ArrayList<OrgUnit>>() {
                    }.getType());
                    // The positive button reads OK in switch mode and Cancel otherwise, and both
                    // finish the screen. The Switch Unit button appears only outside switch mode
                    // and when there are switchable units.
                    AppUtils.showConfirmDialog(this, getString(R.string.INVALID_LOCATION), message,
                            getString(switchUnit ? R.string.OK : R.string.CANCEL),
                            AppUtils.isEmptyList(switchableUnits) || switchUnit ? "" : getString(R.string.SWITCH_UNIT),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    paused = false;
                                    finish();
                                }
                            },
                            AppUtils.isEmptyList(switchableUnits) || switchUnit ? null : new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    paused = false;
                                    if (!switchUnit) {
                                        Intent intent = new Intent(GeoLocationActivity.this, SwitchUnitActivity.class);
                                        startActivity(intent);
                                    }
                                    finish();
                                }
                            }, false);

                    // Blocks further fence checks until one of the dialog buttons clears the flag.
                    paused = true;
                } else {
                    startService(new Intent(GeoLocationActivity.this, LocationService.class));

                    // The login path calls onLocationVerified; switch mode runs UnitAccessTask on
                    // the thread pool with the target unitId.
                    if (!switchUnit) {
                        onLocationVerified();
                    } else {
                        new UnitAccessTask(GeoLocationActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, unitId);
                    }
                }

            } else {
                getString(R.string.ENABLE_DISABLE_GPS_MSG);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as from an interrupted request, is ignored.
        if (grantResults.length == 0) return;
        switch (grantResults[0]) {
            case PackageManager.PERMISSION_GRANTED: {
                startLocating();
                break;
            }
            default: {
                // Example: the first and second denials each show the dialog and raise the count
                // to 1 and then 2; the third calls finishAffinity.
                if (permissionRetries < 2) {
                    String message = getString(R.string.LOCATION_ERROR);
                    showPermissionDialog(message);
                    permissionRetries++;
                } else {
                    finishAffinity();
                }
            }
        }
    }

    /**
     * Only the first call starts the blink loop, because initialFix stays false afterwards.
     */
    public void startLocating() {
        if (initialFix) {
            initialFix = false;
            blinkLocationIcon(true);
        }
        // Waits 1 s before registering, which lets blinkLocationIcon start the icon first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                requestLocation(0);
            }
        }, 1000);
    }

    /**
     * Asks only on Android M and later, and only when fine location is not granted, using request
     * code 1.
     */
    private void requestLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(GeoLocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            }
            ActivityCompat.requestPermissions(GeoLocationActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    private void showPermissionDialog(String message) {
        // The OK button asks for permission again, and the dialog has no second button.
        AppUtils.showConfirmDialog(this, getString(R.string.PERM_REQD), message, getString(R.string.OK), "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                requestLocationPermission();
            }
        }, null, false);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Every update is checked against the fence.
        checkGeoFence(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }
}

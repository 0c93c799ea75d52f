/*
 * Watches the device location while started and compares each fix with a fence circle whose centre
 * and radius come from GlobalData. onCreate builds the fused-location client, callback and request
 * and loads the fence, and onStartCommand checks permission and subscribes. Each fix flows through
 * onLocationChanged, which stores it and posts a logout WaiterEvent flagged NOT_IN_FENCE after
 * repeated outside readings. The same event is posted when permission is missing or the update
 * calls throw. The instance, last fix, fence centre and counter are static, so retryLastLocation
 * acts only after onCreate has run.
 */
package com.valmeza.android.components.services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.events.WaiterEvent;
import com.valmeza.android.storepulse.fence.FenceAlarmScheduler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Service that listens for location changes in background and checks them against the fence.
 */
public class LocationService extends Service {

    /**
     * Singleton instance for this service.
     */
    private static LocationService instance;
    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;

    /**
     * Variable to track the number of times a location is out of fence. This is checked to elimitate false positive location values.
     */
    private static int outOfFenceCount;

    private static Location fenceLocation;
    /**
     * Radius in metres, compared directly with Location.distanceTo, which also returns metres.
     */
    private float fenceRadius;

    // Last received location, re-checked by retryLastLocation()
    private static Location currentLocation;

    public LocationService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.verbose(LocationService.class.getSimpleName(), "onCreate");
        instance = this;
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        createLocationCallback();
        createLocationRequest();
        buildLocationSettings();

        loadFenceLocation();
    }

    public static LocationService getInstance() {
        return instance;
    }

    /**
     * Re-reads the centre from keys "59" and "60" and the radius from "61" on every call, so
     * GlobalData changes apply to the next fix. Any exception is printed and swallowed.
     */
    private void loadFenceLocation() {
        try {
            // the fence location uses the unit key as its provider name
            fenceLocation = new Location(AppUtils.getUnitKey());
            fenceRadius = GlobalData.getInstance().getFloat("61");
            fenceLocation.setLatitude(GlobalData.getInstance().getFloat("59"));
            fenceLocation.setLongitude(GlobalData.getInstance().getFloat("60"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createLocationRequest() {
        locationRequest = LocationRequest.create();
        // Updates are asked for every 10 s, but fixes may arrive as often as every 5 s.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    private void createLocationCallback() {
        try {
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // Only the newest fix of each batch is checked against the fence.
                    onLocationChanged(locationResult.getLastLocation());
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void buildLocationSettings() {
        try {
            new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Either fine or coarse permission is enough. With neither, the out-of-fence logout event
        // is posted instead of subscribing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            postOutOfFenceEvent();
            return super.onStartCommand(intent, flags, startId);
        }
        startLocationUpdates();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.verbose("STOP_SERVICE", "DONE");
        stopLocationUpdates();
    }

    /**
     * Repeats the fence check on the stored fix. It does nothing before onCreate, and also before
     * any fix has arrived, because onLocationChanged returns early on null.
     */
    public static void retryLastLocation() {
        try {
            if (instance != null) {
                //Sending this location for fence check
                instance.onLocationChanged(currentLocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

  @SuppressWarnings("MissingPermission")
  private void startLocationUpdates() {

      try {
          if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                  ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
              return;
          }
          // Callbacks are delivered on the calling thread's looper, which is the main thread when
          // reached from onStartCommand.
          locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
      } catch (Exception ex) {
          postOutOfFenceEvent();
      }
    }

    private void stopLocationUpdates() {
        try {
            locationClient.removeLocationUpdates(locationCallback);
        } catch (Exception e) {
            postOutOfFenceEvent();
        }
    }

    public void onLocationChanged(Location location) {

        if (location == null)
            return;

        try {

            // The fix is stored before the check so retryLastLocation can repeat it even if the
            // check throws.
            currentLocation = location;
            loadFenceLocation();

            //Check if fence is breached
            float currentLocationToFenceDistance = fenceLocation.distanceTo(location);

            AppLogger.debug("Location changed with", (LocationManager.GPS_PROVIDER.equals(location.getProvider())) ? "GPS_PROVIDER " + " - " + currentLocationToFenceDistance + "m" : "NETWORK_PROVIDER " + " - " + currentLocationToFenceDistance + "m");
            // A fix counts as outside only when it is strictly farther than the radius. Example:
            // with a radius of 100 m, fixes at 150, 160 and 170 m raise the counter to 1, 2 and 3.
            // The third posts the event if "55" is false, then sets "55" and "56" so later fixes
            // do not post again.
            if (currentLocationToFenceDistance > fenceRadius) {
                ++outOfFenceCount;
                if (!GlobalData.getInstance().getBoolean("55") &&
                        outOfFenceCount > 2) {
                    AppLogger.debug(LocationService.class.getSimpleName(), "Sending out of fence event");
                    GlobalData.getInstance().setBoolean("55", true);
                    GlobalData.getInstance().setBoolean("56", true);
                    postOutOfFenceEvent();
                }
            } else if ((currentLocationToFenceDistance <= fenceRadius) && !GlobalData.getInstance().getBoolean("56")){
                outOfFenceCount = 0;
                //Back inside the fence: clear the sent flag and cancel the fence alarm
                if (GlobalData.getInstance().getBoolean("55")) {
                    GlobalData.getInstance().setBoolean("55", false);
                    // Clearing "55" lets the event fire again on a later breach, and the pending
                    // fence alarm is cancelled.
                    FenceAlarmScheduler.cancelFenceAlarm(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postOutOfFenceEvent() {
        WaiterEvent waiterEvent = new WaiterEvent();
        waiterEvent.getBundle().putBoolean("isLogout", true);
        waiterEvent.getBundle().putBoolean("NOT_IN_FENCE", true);
        EventBus.getDefault().post(waiterEvent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}

/*
 * Runs the temperature-reading screen. On creation it checks Bluetooth and coarse-location
 * permissions, requesting them on API 23 and up, then creates a DeviceScanner. With no paired
 * device it starts a scan; with one it shows a RecordTemperatureFragment right away. Every
 * fragment goes through showFragment, which sets this activity as its ThermometerListener, so
 * fragment callbacks pick the next fragment or end the activity. A Bluetooth state receiver is
 * registered only between onResume and onPause, and finishWithResult returns the reading under
 * "RESULT".
 */
package com.valmeza.android.components.activities;

import android.Manifest;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.valmeza.android.storepulse.ui.fragments.BaseTemperatureFragment;
import com.valmeza.android.storepulse.ui.fragments.DeviceScanner;
import com.valmeza.android.storepulse.ui.fragments.NoDeviceFragment;
import com.valmeza.android.storepulse.ui.fragments.RecordTemperatureFragment;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class ReadTemperatureActivity extends LogoutActivity implements BaseTemperatureFragment.ThermometerListener {

    /**
     * Turning the adapter on replaces the current fragment with a fresh RecordTemperatureFragment,
     * while turning it off takes no action here.
     */
    private final BroadcastReceiver bluetoothStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        break;
                    case BluetoothAdapter.STATE_ON:
                        showFragment(new RecordTemperatureFragment());
                        break;
                }
            }
        }
    };

    /**
     * Static so it can be called with any Context: it clears the "BlueTherm" flag in the private
     * preferences file of the same name, then stops a running service found by its class name.
     */
    public static void stopBlueThermService(Context context) {
        SharedPreferences bluePref = context.getSharedPreferences("BlueTherm", Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = bluePref.edit();
        edit.putBoolean("BlueTherm", false);
        // apply updates the in-memory preferences at once but writes to disk asynchronously.
        edit.apply();

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service the system reports, and the loop breaks
        // on the first match, so at most one stop request is sent.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("uk.co.etiltd.bluetooth.service.bluetherm".equals(service.service.getClassName())) {
                Intent stopIntent = new Intent();
                stopIntent.setClassName("uk.co.etiltd.bluetooth.service", "uk.co.etiltd.bluetooth.service.bluetherm");
                context.stopService(stopIntent);
                break;
            }
        }
    }

    /**
     * Created in connectThermometer and stays null until permissions are in place, which is why
     * onDestroy and finishWithResult check it first.
     */
    private DeviceScanner thermometer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_read_temperature, AppUtils.isTablet(this));
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Runtime permissions exist only from API 23, and older versions grant them at install, so
        // the thermometer connects straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasBluetoothPermission = checkCallingOrSelfPermission(Manifest.permission.BLUETOOTH);
            int hasLocationPermission = checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (hasBluetoothPermission == PackageManager.PERMISSION_GRANTED
                    && hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                connectThermometer();
            } else {
                List<String> permissions = new ArrayList<>();
                ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH);
                permissions.add(Manifest.permission.BLUETOOTH);
                permissions.add(Manifest.permission.BLUETOOTH_ADMIN);
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                // Request code 1212 is matched in onRequestPermissionsResult, which reads
                // grantResults by index 0 to 2, so these three must stay in this order.
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1212);
            }
        } else {
            connectThermometer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Paired with the unregister in onPause so state changes reach the receiver only while
            // the activity is in the foreground; a failure is logged instead of crashing.
            registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        } catch (Exception e) {
            AppLogger.logException("ReadTemperatureActivity", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // unregisterReceiver throws if the receiver is not registered, for example when
            // registration failed in onResume, and the catch logs it.
            unregisterReceiver(bluetoothStateReceiver);
        } catch (Exception e) {
            AppLogger.logException("ReadTemperatureActivity", e);
        }
    }

    /**
     * Builds a new DeviceScanner. With no paired device it starts scanning; otherwise it skips the
     * scan and shows the record fragment at once.
     */
    private void connectThermometer() {
        thermometer = new DeviceScanner(this);

        if (!thermometer.hasPairedDevice()) {
            thermometer.startScan();
        } else {
            showFragment(new RecordTemperatureFragment());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1212 is handled, and other request codes are ignored.
        if (requestCode == 1212) {
            // Results are empty when the request was interrupted
            if (grantResults.length >= 3
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                // With all three grants it connects after 300 ms on a Handler bound to the current
                // thread's looper. Fewer than three results, as on an interrupted request, or any
                // denial shows a toast and cancels with 0.0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connectThermometer();
                    }
                }, 300);
            } else {
                AppUtils.showToastResource(this, R.string.REQD_PERMISSIONS);
                finishWithResult(false, 0d);
            }

        }
    }

    public void showFragment(BaseTemperatureFragment fragment) {
        // The listener is set before the transaction so the fragment can report back once
        // attached; replace drops whatever fragment was in R.id.container.
        fragment.setThermometerListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when permissions were never granted, so release runs only if connectThermometer
        // created a scanner.
        if (thermometer != null)
            thermometer.release();
    }

    @Override
    public void onDeviceSelected(BluetoothDevice device) {
        showFragment(RecordTemperatureFragment.newInstance(device));
    }

    @Override
    public void onNoDeviceSelected() {
        showFragment(new NoDeviceFragment());
    }

    @Override
    public void finishWithResult(boolean success, Double result) {

        if (thermometer != null) {
            // Scanning is stopped before release so no scan is left running when the activity
            // finishes.
            thermometer.stopScan();
            thermometer.release();

        }

        Intent data = new Intent();
        data.putExtra("RESULT", result);
        // Callers read the value from extra "RESULT" as a Double; failures return RESULT_CANCELED,
        // with 0.0 on back press or denied permissions.
        setResult(success ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back always cancels through finishWithResult, so the scanner is stopped and released on
        // this path too.
        finishWithResult(false, 0d);
    }
}

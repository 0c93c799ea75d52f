package com.valmeza.android.storepulse.ui.fragments;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.valmeza.android.storepulse.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds Bluetooth temperature probes for the reading screen. The first probe a scan finds is handed
 * to the screen (when it is a ThermometerListener); a scan that ends without one tells it that no
 * probe is there. Whether a probe is paired is the "BlueTherm" flag the reading page keeps.
 */
public class DeviceScanner {
    private static final String TAG = "DeviceScanner";

    private final Activity activity;
    private final BluetoothAdapter adapter;
    private final ArrayList<BluetoothDevice> devices = new ArrayList<>();
    private boolean receiverRegistered;
    private boolean deviceHandedOver;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && !devices.contains(device)) {
                    devices.add(device);
                    if (!deviceHandedOver && activity instanceof BaseTemperatureFragment.ThermometerListener) {
                        deviceHandedOver = true;
                        stopScan();
                        ((BaseTemperatureFragment.ThermometerListener) activity).onDeviceSelected(device);
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                if (!deviceHandedOver && activity instanceof BaseTemperatureFragment.ThermometerListener) {
                    ((BaseTemperatureFragment.ThermometerListener) activity).onNoDeviceSelected();
                }
            }
        }
    };

    public DeviceScanner(Activity activity) {
        this.activity = activity;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    public boolean hasPairedDevice() {
        return activity.getSharedPreferences("BlueTherm", Context.MODE_PRIVATE).getBoolean("BlueTherm", false);
    }

    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public void enable() {
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    /**
     * Starts a discovery; without Bluetooth on the device the screen is told at once that no probe
     * is there.
     */
    public void startScan() {
        if (adapter == null) {
            if (activity instanceof BaseTemperatureFragment.ThermometerListener) {
                ((BaseTemperatureFragment.ThermometerListener) activity).onNoDeviceSelected();
            }
            return;
        }
        try {
            if (!receiverRegistered) {
                IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
                filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                activity.registerReceiver(receiver, filter);
                receiverRegistered = true;
            }
            enable();
            deviceHandedOver = false;
            adapter.startDiscovery();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    public void stopScan() {
        try {
            if (adapter != null && adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    public List<BluetoothDevice> getDevices() {
        return devices;
    }

    /**
     * Ends the scan and stops listening; call when the screen goes away.
     */
    public void release() {
        stopScan();
        if (receiverRegistered) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
            receiverRegistered = false;
        }
    }
}

package com.valmeza.android.storepulse.ui.fragments;

import android.bluetooth.BluetoothDevice;

import androidx.fragment.app.Fragment;

/**
 * A page of the temperature reading screen. The screen hosting it is its ThermometerListener,
 * given before the page is shown.
 */
public class BaseTemperatureFragment extends Fragment {

    /**
     * The screen reading a temperature: a probe was chosen, no probe is to be used, or the reading
     * is over (with its value when success is set).
     */
    public interface ThermometerListener {
        void onDeviceSelected(BluetoothDevice device);

        void onNoDeviceSelected();

        void finishWithResult(boolean success, Double result);
    }

    protected ThermometerListener activity;

    public void setThermometerListener(ThermometerListener listener) {
        this.activity = listener;
    }
}

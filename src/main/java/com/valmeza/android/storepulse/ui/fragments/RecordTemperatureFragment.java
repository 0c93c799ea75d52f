/*
 * Drives the screen that reads a temperature from a Bluetooth probe through an external service
 * and hands the value back to the host activity. onResume binds the service by explicit class
 * name, and onServiceConnected registers a reply Messenger and posts START_SCAN. ReadingHandler
 * then schedules an auto-connect, which sends MSG_CONNECT for the chosen device. Later messages
 * from the service update the display, reset it or finish the activity. A shared-preferences flag
 * records whether a probe is paired and is read and written across these steps; onPause unbinds.
 */
package com.valmeza.android.storepulse.ui.fragments;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.valmeza.android.components.activities.ReadTemperatureActivity;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.ViewUtils;
import com.reflexisinc.reflexissm41.R;
import uk.co.a.a.a.a_2;

import java.util.ArrayList;

import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;

public class RecordTemperatureFragment extends BaseTemperatureFragment {


    private static final String TAG = "RecordTemperatureFragme";
    /**
     * MSG_CONNECT and MSG_REGISTER_CLIENT are sent to the service. The other codes are matched
     * against msg.what in ReadingHandler, except START_SCAN, which this class posts to itself.
     */
    private static final int MSG_CONNECT = 1;
    private static final int MSG_REGISTER_CLIENT = 2;
    private static final int DEVICE_DISCONNECTED = 54;
    private static final int CONNECTION_ERROR = 60;
    private static final int DEFAULT = 50;
    private static final int FINISH_WITH_TEMPERATURE = 51;
    private static final int DEVICE_AVAILABLE = 53;
    private static final int START_SCAN = 100;

    private TextView temperatureText;
    private TextView probeText;
    private TextView serialText;
    private TextView unitText;
    private TextView messageText;
    private TextView buttonText;
    private Button doneButton;
    private View resetView;
    private View unitLayout;
    private View captureSection;
    private View temperatureView;
    private View connectedIcon;
    private RadioGroup unitGroup;
    private RadioButton fahrenheitRadio;
    private RadioButton celsiusRadio;
    private ProgressBar progressBar;
    private BluetoothDevice device;



    private Context context;
    private Messenger serviceMessenger;
    private boolean serviceBound = false;
    private Messenger replyMessenger;
    private ReadingHandler handler;
    private ServiceConnection serviceConnection;
    private DeviceScanner scanner;
    private ArrayList<BluetoothDevice> devices;

    private boolean hasReceivedReading;
    private int retries = 0;
    private int retryAttempt=0;
    /**
     * The device is held in a field through setDevice, and the arguments bundle is left empty.
     */
    public static RecordTemperatureFragment newInstance(BluetoothDevice device) {
        Bundle args = new Bundle();
        RecordTemperatureFragment fragment = new RecordTemperatureFragment();
        fragment.setDevice(device);
        fragment.setArguments(args);
        return fragment;
    }

    public RecordTemperatureFragment() {
        // The connection object is built once per fragment and reused for each bind and unbind.
        // Its callbacks use handler, which bindBluetoothService creates before it calls
        // bindService.
        serviceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {


                serviceMessenger = new Messenger(iBinder);
                try {
                    // The reply messenger travels as the message object
                    Message msg = Message.obtain(null, MSG_REGISTER_CLIENT, replyMessenger);
                    serviceMessenger.send(msg);
                }
                catch (RemoteException e) {
                    // In this case the service has crashed before we could even do anything with it
                    AppLogger.logException(TAG, e);
                }

                // The flag is set even if registration failed, so unbindBluetoothService will
                // still release the binding.
                serviceBound = true;
                serviceConnection = this;
                // Starts the auto-connect chain on the handler, which calls scheduleAutoConnect.
                handler.sendEmptyMessage(START_SCAN);
            }

            public void onServiceDisconnected(ComponentName componentName) {
                // This is called when the connection with the service has been
                // unexpectedly disconnected -- that is, its process crashed.
                serviceMessenger = null;
                serviceBound = false;
                // Also schedules an auto-connect; it only sends MSG_CONNECT if serviceMessenger
                // has been set again by then.
                handler.sendEmptyMessage(START_SCAN);
            }
        };
    }

    public void setDevice(BluetoothDevice device) {
        this.device = device;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later calls that need an Activity or preferences; onAttach runs before
        // onCreate, so the cast in onCreate sees a non-null value.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanner=new DeviceScanner((Activity) context);
    }

    /**
     * Posts to the UI thread so it can be called from any thread; the context must be an Activity
     * for the cast to succeed.
     */
    public static void showToast(Context context, String msg, int length) {
        final Context contexts=context;
        ((Activity) context).runOnUiThread(new Runnable() {
            public void run() {
                AppUtils.showToastMessage(contexts,msg);
            }
        });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_temp, container, false);

        temperatureText = (TextView) view.findViewById(R.id.tvTemp);
        probeText = (TextView) view.findViewById(R.id.tvProbe);
        serialText = (TextView) view.findViewById(R.id.tvSerial);
        messageText = (TextView) view.findViewById(R.id.tvMessage);
        buttonText = (TextView) view.findViewById(R.id.tvButton);
        unitText = (TextView) view.findViewById(R.id.tvUnit);
        doneButton = (Button) view.findViewById(R.id.btnDone);
        unitLayout=view.findViewById(R.id.unitLayout);
        resetView=view.findViewById(R.id.viewReset);
        fahrenheitRadio = (RadioButton) view.findViewById(R.id.radioF);
        celsiusRadio = (RadioButton) view.findViewById(R.id.radioC);
        unitGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        temperatureView=view.findViewById(R.id.temperatureView);
        captureSection=view.findViewById(R.id.sectionCapture);

        // Dims the capture area and disables Done until the first reading arrives in
        // ReadingHandler.
        captureSection.setAlpha(0.4F);
        doneButton.setEnabled(false);

        connectedIcon = view.findViewById(R.id.ivConnected);

        // A paired flag left set from earlier shows the pairing progress instead of the
        // not-connected message.
        if (isProbePaired()) {
            progressBar.setVisibility(VISIBLE);
            messageText.setText(getString(R.string.PAIRING_MSG));
        } else {
            progressBar.setVisibility(GONE);
            ViewUtils.setStringResource(messageText, R.string.NOT_CONNECTED);
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The literal comes first, so a null unit setting yields false and the screen defaults to
        // Fahrenheit.
        boolean isCelsius = "C".equalsIgnoreCase(PulseSettings.getInstance().getTempUnit());
        if (isCelsius) {
            fahrenheitRadio.setChecked(false);
            celsiusRadio.setChecked(true);
            unitText.setText("C");
        } else {
            fahrenheitRadio.setChecked(true);
            celsiusRadio.setChecked(false);
            unitText.setText("F");
        }
        if (PulseSettings.getInstance().isTempUnitControlAllowed()) {
            unitLayout.setVisibility(VISIBLE);
        }else{
            unitLayout.setVisibility(GONE);
        }

        // Only the label changes here; the displayed number switches unit on the next reading,
        // because each reading checks fahrenheitRadio when it is shown.
        unitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioF) {
                    unitText.setText("F");
                } else {
                    unitText.setText("C");
                }
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Releases the binding before finishing, so no further messages reach the handler.
                unbindBluetoothService();
                try {
                    // Parses the displayed text; the "_._" placeholder or an empty value fails to
                    // parse, and 0.00 is then returned, flagged as a failure.
                    activity.finishWithResult(true, Double.parseDouble( temperatureText.getText().toString()));
                } catch (Exception e) {
                    activity.finishWithResult(false, 0.00);
                }
            }
        });


        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation only when a probe is marked paired; otherwise it goes
                // straight to the same teardown.
                if (isProbePaired()) {
                    new AlertDialog.Builder(context)
                            .setTitle("Disconnect")
                            .setMessage("Do you want to disconnect probe?")

                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    if (activity != null) {
                                        unbindBluetoothService();
                                        // Unbinds, stops the service and tells the activity that
                                        // no device is selected, in that order.
                                        ReadTemperatureActivity.stopBlueThermService(context);
                                        activity.onNoDeviceSelected();
                                    }
                                    }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
                } else {
                    if (activity != null) {
                        unbindBluetoothService();
                        ReadTemperatureActivity.stopBlueThermService(context);
                        activity.onNoDeviceSelected();
                    }
                    }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Binding here and unbinding in onPause ties the service connection to the foreground
        // period.
        bindBluetoothService();
    }

    @Override
    public void onPause() {
        super.onPause();
        unbindBluetoothService();
    }

    public void bindBluetoothService() {
        // Guards against a second bind while a connection is active.
        if (serviceBound)
            return;

        // A new handler and reply Messenger are made on each bind, and onServiceConnected
        // registers this Messenger with the service.
        handler = new ReadingHandler();
        replyMessenger = new Messenger(handler);

        Intent service = new Intent();
        service.setClassName("uk.co.etiltd.bluetooth.service", "uk.co.etiltd.bluetooth.service.bluetherm");

        // resolveService returns null when no installed component matches the class name, and that
        // case ends the screen through showServiceNotFound.
        if (getContext().getPackageManager().resolveService(service, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            // Starting the service as well as binding it keeps it running after unbind until
            // stopBlueThermService stops it.
            getActivity().startService(service);
            try {
                getActivity().bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
                showServiceNotFound();
            }
        } else
            showServiceNotFound();
    }

    /**
     * Attempt to un-bind from the Bluetooth service
     */
    public void unbindBluetoothService() {
        if (!serviceBound)
            return;

        try {
            getActivity().unbindService(serviceConnection);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        // Cleared even when unbindService throws, so a later bind is not blocked.
        serviceBound = false;
    }

    /**
     * Shows the toast and then ends the screen with a failed result of 0.00.
     */
    private void showServiceNotFound() {
        showToast(context, getString(R.string.SERVICE_NOT_FOUND_MSG), Toast.LENGTH_LONG);
        // Don't display probe reading activity anymore
        activity.finishWithResult(false,  0.00);
    }

    public void connectDevice(BluetoothDevice device) {
        try {
            // Does nothing until onServiceConnected has set serviceMessenger.
            if (serviceMessenger != null) {
                retryAttempt = 0;
                if(!scanner.isEnabled()){
                    scanner.enable();
                }
                // Marks the probe as paired before sending, so the next scheduled auto-connect
                // skips reconnecting until a disconnect or error clears the flag.
                savePairedState(true);
                messageText.setText(getString(R.string.PAIRING_MSG));
                progressBar.setVisibility(View.VISIBLE);
                // The device travels as the message object of MSG_CONNECT.
                Message msg = Message.obtain(null, MSG_CONNECT, device);
                serviceMessenger.send(msg);
            }
        } catch (RemoteException e) {
            AppLogger.logException(TAG, e);
            showToast(context, getString(R.string.CONN_ERR), Toast.LENGTH_LONG);
        }
    }

    public void scheduleAutoConnect() {
        //Wait a little while before trying to connect
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Connects only when no probe is marked paired and a device was given through
                // newInstance or setDevice.
                if (!isProbePaired()) {
                    devices = new ArrayList<>(scanner.getDevices());

                    if (device != null) {
                        connectDevice(device);
                    }
                }
            }
        }, 250);
    }

    /**
     * Receives codes from the service through replyMessenger, plus START_SCAN from this class. The
     * outer catch logs any exception, so a bad message does not stop later ones.
     */
    class ReadingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case DEFAULT:
                        break;
                    case DEVICE_AVAILABLE:
                        try {
                            Bundle bundle = msg.getData();
                            // The class loader must be set before the Parcelable is read, or the
                            // bundle cannot create the a_2 instance.
                            bundle.setClassLoader(a_2.class.getClassLoader());
                            a_2 reading = (a_2) bundle.getParcelable(null);

                            // With Fahrenheit checked, a field value of 36.6 becomes 97.88 through
                            // toFahrenheit and roundTo; otherwise it is only rounded to two
                            // places.
                            temperatureText.setText(roundTo(fahrenheitRadio.isChecked()?toFahrenheit(reading.e):reading.e,2)+"");

                            // Done button stays disabled until the first reading is displayed
                            if (!hasReceivedReading) {
                                // This block runs once per connection, and DEVICE_DISCONNECTED
                                // clears the flag so the next connection runs it again.
                                hasReceivedReading = true;
                                doneButton.setEnabled(true);
                                progressBar.setVisibility(GONE);
                                temperatureView.setVisibility(VISIBLE);
                                captureSection.setAlpha(1);
                                ViewUtils.setStringResource(buttonText, R.string.CHNG_DEVICE);
                                probeText.setVisibility(VISIBLE);
                                serialText.setVisibility(VISIBLE);
                                try {
                                    // Serial text is rebuilt from the bytes of field m as
                                    // US-ASCII.
                                    serialText.setText(new String(reading.m.getBytes(), "US-ASCII"));
                                    if (!TextUtils.isEmpty(reading.o)) {
                                        probeText.setText(reading.o);
                                    }
                                    connectedIcon.setVisibility(VISIBLE);
                                    messageText.setText(getString(R.string.CONNECTED_TO) + probeText.getText()+" "+serialText.getText());

                                } catch (Exception e) {
                                    // If the labels cannot be filled, they are hidden, but Done
                                    // stays enabled because the reading itself was shown.
                                    probeText.setVisibility(INVISIBLE);
                                    serialText.setVisibility(INVISIBLE);
                                    connectedIcon.setVisibility(INVISIBLE);
                                }

                            }
                        } catch (Exception e) {
                            // A reading that cannot be read leaves the placeholder, which the Done
                            // button returns as a failed reading of 0.00.
                            try {
                                temperatureText.setText("_._");
                            } catch (Exception e1) {
                                AppLogger.logException(TAG, e1);
                            }
                        }
                        break;
                    case FINISH_WITH_TEMPERATURE:
                        // Same result logic as the Done button: a text that parses gives success,
                        // and anything else gives a failed 0.00.
                        unbindBluetoothService();
                        try {
                            activity.finishWithResult(true, Double.parseDouble( temperatureText.getText().toString()));
                        } catch (Exception e) {
                            activity.finishWithResult(false, 0.00);
                        }
                        break;

                    case DEVICE_DISCONNECTED:
                        // Release the connection and reset the UI for selecting another probe device
                        unbindBluetoothService();
                        // Clearing the paired flag lets the next auto-connect send MSG_CONNECT
                        // again.
                        savePairedState(false);
                        hasReceivedReading = false;
                        doneButton.setEnabled(false);

                        ViewUtils.setStringResource(messageText, R.string.CONN_ERR);
                        temperatureText.setText("_._");
                        captureSection.setAlpha(0.4F);
                        temperatureView.setVisibility(GONE);
                        ViewUtils.setStringResource(buttonText, R.string.SELECT_BLUETOOTH_DEVICE);
                        ViewUtils.setStringResource(messageText, R.string.DISCONNECT_MSG);
                        connectedIcon.setVisibility(INVISIBLE);
                        probeText.setVisibility(INVISIBLE);
                        serialText.setVisibility(INVISIBLE);
                        progressBar.setVisibility(GONE);
                        break;

                    case START_SCAN:
                        scheduleAutoConnect();
                        break;

                    case CONNECTION_ERROR:
                        unbindBluetoothService();
                        // Unlike a disconnect, this leaves hasReceivedReading and the last
                        // displayed value as they are.
                        savePairedState(false);
                        doneButton.setEnabled(false);
                        ViewUtils.setStringResource(messageText, R.string.CONN_ERR);
                        ViewUtils.setStringResource(buttonText, R.string.SELECT_BLUETOOTH_DEVICE);
                        progressBar.setVisibility(GONE);
                        break;
                }
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }
    }

    /**
     * Reads the same private preferences file and key that savePairedState writes, with false when
     * nothing has been written.
     */
    private boolean isProbePaired() {

        return context.getSharedPreferences("BlueTherm", Context.MODE_PRIVATE).getBoolean("BlueTherm", false);
    }

    /**
     * Scales, rounds and scales back: 98.456 with 2 places becomes 9845.6, rounds to 9846 and
     * returns 98.46. A negative place count throws.
     */
    public static double roundTo(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    private void savePairedState(boolean status) {
        SharedPreferences prefs = context.getSharedPreferences("BlueTherm", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("BlueTherm", status);
        // apply writes asynchronously, but later reads in this process see the new value at once.
        edit.apply();

    }

    /**
     * Multiplies by nine fifths and adds 32; for 20 the display, after roundTo, shows 68.0.
     */
    private static double toFahrenheit(double celcius) {
        return ((9.0f / 5.0f) * celcius) + 32;

    }

}

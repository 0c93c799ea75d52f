package com.valmeza.android.storepulse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;

import uk.co.a.a.a.a_2;

/**
 * Stand-in for the BlueTherm probe's service (a device, in its own app): the reading screen binds to
 * it, registers for replies and asks it to connect a probe; it answers with one reading parcel.
 */
final class BlueThermProbe extends Handler {
    private static final int MSG_CONNECT = 1;
    private static final int MSG_REGISTER_CLIENT = 2;
    private static final int DEVICE_AVAILABLE = 53;
    private static final int DEVICE_DISCONNECTED = 54;

    private static BlueThermProbe installed;
    private final double celsius;
    private Messenger client;

    private BlueThermProbe(double celsius) {
        super(Looper.getMainLooper());
        this.celsius = celsius;
    }

    /** Installs the probe's service on this device, reading the given temperature. */
    static void install(double celsius) {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName service = new ComponentName("uk.co.etiltd.bluetooth.service", "uk.co.etiltd.bluetooth.service.bluetherm");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        installed = new BlueThermProbe(celsius);
        shadowOf(app).setComponentNameAndServiceForBindService(service, new Messenger(installed).getBinder());
    }

    /** Sends a reading that carries no parcel, so the screen cannot decode it. */
    static void sendUnreadableReading() throws RemoteException {
        installed.client.send(Message.obtain(null, DEVICE_AVAILABLE));
    }

    /** Tells the screen that the probe has disconnected. */
    static void disconnect() throws RemoteException {
        installed.client.send(Message.obtain(null, DEVICE_DISCONNECTED));
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            if (msg.what == MSG_REGISTER_CLIENT) {
                client = (Messenger) msg.obj;
            } else if (msg.what == MSG_CONNECT && client != null) {
                a_2 reading = new a_2();
                reading.e = celsius;
                reading.m = "SN4711";
                reading.o = "BlueTherm One";
                Message reply = Message.obtain(null, DEVICE_AVAILABLE);
                Bundle data = new Bundle();
                data.putParcelable(null, reading);
                reply.setData(data);
                client.send(reply);
            }
        } catch (RemoteException e) {
            throw new IllegalStateException(e);
        }
    }
}

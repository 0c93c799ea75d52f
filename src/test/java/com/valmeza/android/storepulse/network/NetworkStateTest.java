package com.valmeza.android.storepulse.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.NetworkErrorActivity;
import com.valmeza.android.reflexisutils.networkmanager.RfxNetworkManager;
import com.valmeza.android.reflexisutils.networkmanager.receiver.RfxNetworkEventReceiver;
import com.valmeza.android.reflexisutils.setup.RfxNetworkConfig;
import com.valmeza.android.storemanager.mystore.SignedIn;
import com.valmeza.android.testsupport.StandIn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.server.Reply;
import standin.server.StandInServer;

/**
 * Job 130: Android broadcasts each change of the connection. The open screen's NetworkChangeReceiver (BaseActivity)
 * tells the screens; a lost connection opens the network error screen, which closes itself when it is back.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateTest {
    private Application app;
    private StandInServer server;

    @Before
    public void signedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignedIn.landing(server = StandIn.start());
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** The device's connection becomes this one (null: none) and Android broadcasts the change. */
    private void connection(NetworkInfo network) {
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NetworkInfo network(int type) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void lostConnectionShowsErrorUntilItIsBack() {
        connection(null);
        NetworkErrorActivity error = StandIn.next(NetworkErrorActivity.class);
        TextView message = (TextView) ((ViewGroup) error.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.NOT_CONNECTED), message.getText().toString());
        assertFalse(error.isFinishing());
        connection(network(ConnectivityManager.TYPE_WIFI));
        assertTrue(error.isFinishing());
    }

    /** A connection of a type the app does not use (MMS) counts as none. */
    @Test
    public void unsupportedConnectionCountsAsNone() {
        connection(network(ConnectivityManager.TYPE_MOBILE_MMS));
        StandIn.next(NetworkErrorActivity.class);
    }

    /** Utilities' receiver base reports the state of the connection to its subclass, read afresh on each change. */
    @Test
    public void utilityReceiverReportsTheState() {
        List<Boolean> states = new ArrayList<>();
        app.registerReceiver(new RfxNetworkEventReceiver() {
            @Override
            public void onConnectionStatusChanged(boolean isConnectedToInternet) {
                states.add(isConnectedToInternet);
            }
        }, new android.content.IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        connection(null);
        connection(network(ConnectivityManager.TYPE_MOBILE));
        assertEquals(List.of(false, true), states);
    }

    /** A request of the utilities' network manager (RfxNetworkManager.createService). */
    interface Probe {
        @GET("probe")
        Call<JsonObject> get();
    }

    /** A base URL the client cannot be built for (no trailing slash) fails the call, not one bound to the last URL. */
    @Test
    public void utilityServiceRefusesUnusableBaseUrl() {
        RfxNetworkConfig.getInstance().setServerBaseUrl(server.rwsUrl() + "/");
        RfxNetworkManager.createService(Probe.class);
        RfxNetworkConfig.getInstance().setServerBaseUrl(server.rwsUrl());
        assertThrows(IllegalStateException.class, () -> RfxNetworkManager.createService(Probe.class));
    }

    /** The configured cookies go with the requests even when the first call of the process had no base URL yet. */
    @Test
    public void utilityCookiesSurviveFirstCallWithoutBaseUrl() throws Exception {
        Field cookies = RfxNetworkManager.class.getDeclaredField("cookieManager");
        cookies.setAccessible(true);
        cookies.set(null, null); // a new process
        List<String> sent = new ArrayList<>();
        server.route("GET", "/rws/probe", ex -> {
            sent.add(ex.header("Cookie"));
            return Reply.json(new JsonObject());
        });
        RfxNetworkConfig.getInstance().setCookiesList(List.of("STORE=101; Path=/"));
        RfxNetworkConfig.getInstance().setServerBaseUrl("");
        try {
            RfxNetworkManager.createService(Probe.class);
        } catch (RuntimeException expected) {
            // no base URL yet: no client
        }
        RfxNetworkConfig.getInstance().setServerBaseUrl(server.rwsUrl() + "/");
        RfxNetworkManager.createService(Probe.class).get().execute();
        assertEquals(List.of("STORE=101"), sent);
    }
}

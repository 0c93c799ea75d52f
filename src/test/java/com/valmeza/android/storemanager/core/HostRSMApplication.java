package com.valmeza.android.storemanager.core;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ProviderInfo;
import android.webkit.CookieSyncManager;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.firebase.FirebaseApp;

import com.valmeza.android.testsupport.HostKeyStore;
import com.valmeza.android.testsupport.StandIn;

import java.net.URL;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The app's RSMApplication as Android hosts it, each test in a new process (StandIn.newProcess).
 * Robolectric does not create the manifest's content providers before Application.onCreate
 * (robolectric#8461), so this does what FirebaseInitProvider and ProcessLifecycleOwnerInitializer do on a device,
 * and it puts Android's "BC" provider ahead of the JVM's own, as on a device (the JVM's SunJCE refuses the
 * app's PBE salt), and it adds the device's AndroidKeyStore, which the JVM lacks (HostKeyStore). Then the
 * app's own onCreate runs, in an app installed from a file (no store as its install source).
 */
public class HostRSMApplication extends RSMApplication {

    @Override
    public void onCreate() {
        StandIn.newProcess();
        // the VM as a device names it: Retrofit then answers its callbacks on the main thread (its Android platform)
        System.setProperty("java.vm.name", "Dalvik");
        // a device lets the app use CookieSyncManager.getInstance once its WebView exists; Robolectric wants createInstance
        CookieSyncManager.createInstance(this);
        Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new HostKeyStore());
        deviceUrlConnections();
        FirebaseApp.initializeApp(this);
        ProviderInfo lifecycle = new ProviderInfo();
        lifecycle.authority = getPackageName() + ".lifecycle-process";
        new ProcessLifecycleOwnerInitializer().attachInfo(this, lifecycle);
        // installed from a file, as by adb: no initiating store
        shadowOf(getPackageManager()).setInstallSourceInfo(getPackageName(), null, null);
        super.onCreate();
    }

    /**
     * A device opens http: URLs with its own HttpURLConnection (com.android.okhttp), which sends a GET that has a
     * streaming mode set; the JVM's refuses it. Once a process (JVM), as Android sets it once.
     */
    private static void deviceUrlConnections() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> "http".equals(protocol) ? new com.android.okhttp.HttpHandler() : null);
        } catch (Error alreadySet) {
            // set by an earlier test of this JVM
        }
    }
}

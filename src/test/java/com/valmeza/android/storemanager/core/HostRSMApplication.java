package com.valmeza.android.storemanager.core;

import com.google.firebase.FirebaseApp;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * The app's RSMApplication as Android hosts it. Robolectric does not create the manifest's content providers
 * before Application.onCreate (robolectric#8461), so this does what FirebaseInitProvider does on a device,
 * and it puts Android's "BC" provider ahead of the JVM's own, as on a device (the JVM's SunJCE refuses the
 * app's PBE salt). Then the app's own onCreate runs.
 */
public class HostRSMApplication extends RSMApplication {

    @Override
    public void onCreate() {
        Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME);
        Security.insertProviderAt(new BouncyCastleProvider(), 1);
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}

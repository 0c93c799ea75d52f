package com.valmeza.android.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Broadcasts as Android delivers them: an explicit broadcast (a component named) reaches that receiver only.
 * Robolectric also hands it to every receiver whose filter matches the action, so the app's logout relay
 * (UtilsLogoutReceiver -> RSMLogoutReceiver, both filtering IS_LOGOUT) would call itself without end.
 * Named in robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class HostContextImpl extends ShadowContextImpl {

    @Implementation
    @Override
    protected void sendBroadcast(Intent intent) {
        if (!toComponent(intent)) super.sendBroadcast(intent);
    }

    @Implementation
    @Override
    protected void sendBroadcast(Intent intent, String receiverPermission) {
        if (!toComponent(intent)) super.sendBroadcast(intent, receiverPermission);
    }

    private static boolean toComponent(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) return false;
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.broadcastReceiver.getClass().getName().equals(component.getClassName())) {
                Intent copy = new Intent(intent);
                Handler main = w.scheduler != null ? w.scheduler : new Handler(Looper.getMainLooper());
                main.post(() -> w.broadcastReceiver.onReceive(w.context, copy));
                return true;
            }
        }
        return false;
    }
}

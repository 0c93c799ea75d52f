/*
 * Receives a deep link and takes an auth token either from an "authToken" intent extra or from the
 * link URI's authToken query parameter. It stores the token in TempDataStore, forwards it to the
 * splash screen and finishes.
 */
package com.valmeza.android.storemanager.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.reflexisinc.reflexissm41.R;

public class RSMDeepLinkActivity extends Activity {
    private static final String TAG = "$" + RSMDeepLinkActivity.class.getSimpleName() + "$";

    @Override
    public void onCreate(Bundle savedInstanceState){
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash);
            // FLAG_SECURE keeps this window out of screenshots and the recent-apps preview.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

            Bundle extras = getIntent().getExtras();
            String authToken = "";
            // Extras are used when they contain the key or when there is no data URI. With neither
            // extras nor a URI, the else branch dereferences null, so the exception is only logged
            // and the activity stays open.
            if (extras != null && (extras.containsKey("authToken") || getIntent().getData() == null)) {
                authToken = extras.getString("authToken");
            }else {
                Uri data = getIntent().getData();
                authToken = data.getQueryParameter("authToken");
            }
            Intent intent = new Intent(this, RSMSplashActivity.class);
            intent.putExtra("authToken", authToken);
            intent.setAction(Intent.ACTION_MAIN);
            TempDataStore.getInstance().putString("DEEP_AUTH_TOKEN", authToken);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

}

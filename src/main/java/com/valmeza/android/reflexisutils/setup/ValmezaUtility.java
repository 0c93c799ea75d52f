/*
 * Sets up library-wide state: init stores the application Context and builds a Tink AEAD primitive
 * that is kept in a public static field for encryption elsewhere. The keyset behind it lives in a
 * SharedPreferences file and is wrapped by an Android Keystore master key. init must run before
 * getAppContext or aead are used, and on first run it generates a new AES-256-GCM keyset.
 */
package com.valmeza.android.reflexisutils.setup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.crypto.tink.Aead;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.aead.AesGcmKeyManager;
import com.google.crypto.tink.aead.AeadConfig;
import com.google.crypto.tink.integration.android.AndroidKeysetManager;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class ValmezaUtility {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    private static final String TAG = "$" + ValmezaUtility.class.getSimpleName() + "$";

    private static final String TINK_KEYSET_NAME = "valmeza_utils_keyset";
    private static final String PREF_FILE_NAME = "valmeza_utils_pref";
    private static final String MASTER_KEY_URI = "android-keystore://valmeza_utils_master_key";

    public static Aead aead;

    /**
     * Only logs an error when init has not run yet and still returns null, so callers receive no
     * exception here.
     */
    public static Context getAppContext() {
        if (context == null) {
            Log.e(TAG, "Context for " + TAG + " is Null. Make sure You initialized Library Properly");
        }
        return context;
    }

    public static void init(@NonNull Context appContext) {
        // The context must be stored first, because getOrGenerateNewKeysetHandle reads it through
        // getAppContext.
        ValmezaUtility.context = appContext;
        try {
            // Registers Tink's AEAD key types, which getPrimitive(Aead.class) below relies on.
            AeadConfig.register();
            aead = getOrGenerateNewKeysetHandle().getPrimitive(Aead.class);
        } catch (GeneralSecurityException | IOException e) {
            // Turns checked crypto and storage failures into an unchecked exception, so init fails
            // fast instead of leaving aead null.
            throw new RuntimeException(e);
        }
    }

    private static KeysetHandle getOrGenerateNewKeysetHandle()
            throws IOException, GeneralSecurityException {

        // Loads the keyset named TINK_KEYSET_NAME from the PREF_FILE_NAME preferences, or creates
        // one from the AES-256-GCM template if none exists, with the keyset encrypted by the
        // Keystore master key at MASTER_KEY_URI.
        return new AndroidKeysetManager.Builder()
                .withSharedPref(getAppContext(), TINK_KEYSET_NAME,PREF_FILE_NAME)
                .withKeyTemplate(AesGcmKeyManager.aes256GcmTemplate())
                .withMasterKeyUri(MASTER_KEY_URI)
                .build()
                .getKeysetHandle();
    }

}

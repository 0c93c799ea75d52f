/*
 * Handles fingerprint login on API 23 and later in two parts. storeCredentials encrypts a value
 * with a per-user AES-GCM key in the Android Keystore. It saves the Base64 IV and ciphertext, with
 * server URL, domain key and an enabled flag, in SecuredSharedPreferences, and decrypt reverses
 * this with the same alias prefix and IV. login either runs LoginTask straight away or creates a
 * CBC key that needs user authentication. It then wraps an initialised cipher in a CryptoObject
 * and starts a scan with this object as the callback. checkAndStartFingerprint checks device
 * prerequisites before showing the fingerprint dialog.
 */
package com.valmeza.android.storepulse.util;

import android.Manifest;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.project.login.FingerprintDialog;
import com.valmeza.android.storepulse.project.login.LoginTask;
import com.reflexisinc.reflexissm41.R;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

@RequiresApi(api = 23)
public class FingerprintAuth extends FingerprintManager.AuthenticationCallback {

    private static final String TAG = "y";
    /**
     * Read once when the class loads. The same alias names the CBC key in createKey and
     * initCipher, and it is also stored as the fingerprint user id.
     */
    private static final String keyAlias = GlobalData.getInstance().getString("18");

    /**
     * Static, so the name and domain from the most recent login call are shared by every instance.
     */
    private static String userName;
    private static String userDomain;
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private Cipher cipher;
    private CancellationSignal cancellationSignal;
    private FingerprintManager.CryptoObject cryptoObject;
    private KeyguardManager keyguardManager;
    private FingerprintManager fingerprintManager;
    private Activity activity;
    private byte[] iv;
    private byte[] encryptedData;
    private LoginTask loginTask;

    /**
     * Only looks up the keyguard and fingerprint services; no key or cipher exists until login or
     * storeCredentials runs.
     */
    public FingerprintAuth(Activity activity) {
        this.activity = activity;
        keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        fingerprintManager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /**
     * A new CancellationSignal is kept for each attempt. Without USE_FINGERPRINT permission the
     * scan is not started and nothing is reported.
     */
    private void authenticate(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject) {
        cancellationSignal = new CancellationSignal();

        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Results of the scan arrive through the callback methods below.
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        // Errors and help hints from the scan are shown as toasts with the system text appended.
        AppUtils.showToastMessage(activity, "Authentication error\n" + errString);
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        AppUtils.showToastMessage(activity, "Authentication help\n" + helpString);
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
    }

    @Override
    public void onAuthenticationFailed() {
        AppUtils.showToastMessage(activity, "Authentication failed. Please try again later.");
    }

    /*
     * Encrypts the value with a newly generated key and stores it in the fingerprint preferences
     */
    public void storeCredentials(String userId, String value) {
        try {
            KeyGenerator keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            // The key alias is "Rflx" plus the user id, the same prefix decrypt adds, so the id
            // passed here must match the alias passed there. GCM with no padding matches the
            // "AES/GCM/NoPadding" cipher below.
            keyGenerator.init(new KeyGenParameterSpec.Builder(("Rflx" + userId),
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .build());

            // A fresh key is generated on every call, and the IV and ciphertext saved below belong
            // to this key.
            SecretKey key = keyGenerator.generateKey();

            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            // The Keystore cipher picks its own IV for encryption. It is saved because decrypt
            // needs the same bytes.
            iv = cipher.getIV();
            encryptedData = cipher.doFinal(value.getBytes("UTF-8"));

            // Store encrypted data to check fingerprint login
            SharedPreferences sp = SecuredSharedPreferences.getPrefs(activity,
                    activity.getString(R.string.mwconfig_fpPreferences));

            SharedPreferences.Editor editor = sp.edit();
            String iv_ret = Base64.encodeToString(iv, Base64.DEFAULT);
            String value_ret = Base64.encodeToString(encryptedData, Base64.DEFAULT);

            // Stores keyAlias, not the userId argument, under the user id preference.
            editor.putString(activity.getString(R.string.mwconfig_fp_user_id), keyAlias);
            editor.putString(activity.getString(R.string.mwconfig_fp_server_url),
                    AppUtils.getServerUrl(activity));
            editor.putString(activity.getString(R.string.mwconfig_fp_domain_key),
                    AppUtils.getDomainKey(activity));
            editor.putString(activity.getString(R.string.mwconfig_iv), iv_ret);
            editor.putString(activity.getString(R.string.mwconfig_encryption), value_ret);
            editor.putBoolean(activity.getString(R.string.mwconfig_fp_enabled), true);
            // apply writes in the background. Any exception above is caught and logged under TAG,
            // so the method returns normally either way.
            editor.apply();
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Method to decrypt data
     *
     * @param alias - for decryption
     * @param iv    - Initialization vector
     * @param input - data
     * @return decrypted string
     * @throws KeyStoreException
     * @throws UnrecoverableEntryException
     * @throws NoSuchAlgorithmException
     * @throws NoSuchPaddingException
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws IOException
     * @throws CertificateException
     */
    public String decrypt(String alias, byte[] iv, byte[] input)
            throws KeyStoreException,
            UnrecoverableEntryException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException, IOException, CertificateException {
        // Loads the Android Keystore and fetches the "Rflx"-prefixed key. iv and input are raw
        // bytes, so values saved by storeCredentials must be Base64-decoded first.
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        KeyStore.SecretKeyEntry secret = (KeyStore.SecretKeyEntry) keyStore.getEntry(
                ("Rflx" + alias), null);
        SecretKey secretKey = secret.getSecretKey();

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

        // 128 bits is the GCM tag length. A wrong IV or key, or altered ciphertext, makes doFinal
        // throw instead of returning text.
        final GCMParameterSpec spec = new GCMParameterSpec(128, iv);
        cipher.init(Cipher.DECRYPT_MODE, secretKey, spec);

        byte[] decrypted = cipher.doFinal(input);

        return new String(decrypted, "UTF-8");
    }

    /**
     * Check for fingerprint sensor available or not
     * Display Dialog to get fingerprint input
     */
    public void checkAndStartFingerprint() {
        // Checks run in order and stop at the first failure with a toast: sensor present, secure
        // lock screen, permission granted, at least one enrolled fingerprint. Only when all pass
        // is the non-cancelable dialog shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!fingerprintManager.isHardwareDetected()) {
                AppUtils.showToastResource(activity, R.string.FINGERPRINT_NOT_SUPPORTED);
            } else if (!keyguardManager.isKeyguardSecure()) {
                AppUtils.showToastResource(activity, R.string.LOCKSCREEN_NOT_ENABLED);
            } else if (ActivityCompat.checkSelfPermission(activity,
                    Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                AppUtils.showToastResource(activity, R.string.FINGERPRINT_PERMISSION_NOT_ENABLED);
            } else if (!fingerprintManager.hasEnrolledFingerprints()) {
                AppUtils.showToastResource(activity, R.string.FINGERPRINT_REGISTER_ONE);
            } else {
                FingerprintDialog fragment = new FingerprintDialog();
                fragment.show(activity.getFragmentManager(), "FingerPrintFragment");
                fragment.setCancelable(false);
            }
        }
    }

    /*
     * Generate fingerprint key
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void createKey() {
        // initCipher relies on the keyStore field set here, so this must run first.
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    "AndroidKeyStore");
        } catch (NoSuchAlgorithmException |
                NoSuchProviderException e) {
            throw new RuntimeException("Failed to get KeyGenerator instance", e);
        }

        try {
            keyStore.load(null);

            // setUserAuthenticationRequired means the key can be used only after the user
            // authenticates, which is why its cipher is handed to the fingerprint scan.
            keyGenerator.init(new
                    KeyGenParameterSpec.Builder(keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());

            keyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            throw new RuntimeException(exc);
        }
    }

    /**
     * Init cipher and returns key permanently invalidated or not
     *
     * @return true if init successful, false if key permanently invalidated
     */
    private boolean initCipher() {
        // Builds an AES/CBC/PKCS7 cipher that matches the key from createKey, then initialises it
        // for encryption with the key under keyAlias.
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }

        try {
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(
                    keyAlias, null);

            cipher.init(Cipher.ENCRYPT_MODE, key);

            return true;
        } catch (KeyPermanentlyInvalidatedException e) {
            return false;
        } catch (KeyStoreException | CertificateException |
                UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    /**
     * Runs the login task directly, or creates the key and starts fingerprint authentication
     *
     * @param loginOnly - true/false
     * @param name      - username
     * @param domain    - domain name
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void login(Boolean loginOnly, String name, String domain) {
        // Stored before either branch, so LoginTask gets the same name and domain that the
        // fingerprint path keeps.
        userName = name;
        userDomain = domain;
        if (loginOnly) {
            loginTask = new LoginTask(activity);
            // The task runs on the shared thread pool with name and domain as its two arguments.
            loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, userName, userDomain);
        } else {
            createKey();

            // Key creation, cipher setup and authenticate must run in this order, because the
            // CryptoObject wraps the cipher initialised with the new key.
            if (initCipher()) {
                cryptoObject = new FingerprintManager.CryptoObject(cipher);

                authenticate(fingerprintManager, cryptoObject);
            }
        }
    }
}

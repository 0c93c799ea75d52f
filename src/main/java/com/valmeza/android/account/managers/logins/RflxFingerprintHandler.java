/*
 * Sets up fingerprint login backed by an AES key in the Android keystore and keeps the related
 * login data in secured shared preferences. fPrintAuthentication checks the device, then either
 * generates a new key and prepares an encrypting cipher (first enrolment) or rebuilds a decrypting
 * cipher from the stored IV, and hands it to a dialog fragment as a CryptoObject. With a cipher
 * from such a CryptoObject, encryptForIvAndEtext encrypts a value, stores the IV, ciphertext and
 * account details, and records the enrolled fingerprints through checkFingerPrintInfo.
 * checkFingerPrintInfo later tells whether the enrolled set has changed, and removeFingerPrintData
 * clears every key written here so the next attempt starts over with a new key. Every preference
 * key goes through StringHex.toHex on a string resource, so readers and writers must use the same
 * resource ids.
 */
package com.valmeza.android.account.managers.logins;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.account.AccountResources.StringResources;
import com.valmeza.android.account.managers.derivative.LibLogger;
import com.valmeza.android.account.managers.urls.UrlUtils;
import com.valmeza.android.account.managers.urls.Urls;
import com.valmeza.android.account.managers.utils.SecuredSharedPreferences;
import com.valmeza.android.account.managers.utils.StringHex;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Registered as its own authentication callback in startAuth; the error, help and failure
 * callbacks only show toasts on the activity.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class RflxFingerprintHandler extends FingerprintManager.AuthenticationCallback {
    private static final String TAG = RflxFingerprintHandler.class.getSimpleName();
    /**
     * Created fresh on each startAuth call and passed to authenticate so that scan can be
     * cancelled.
     */
    private CancellationSignal cancellationSignal;
    private Activity activity;
    private Context context;
    /**
     * Last dialog shown by fPrintAuthentication; it receives the cipher as a CryptoObject after
     * being shown.
     */
    FingerprintAuthenticationDialogFragment fragment;
    /**
     * Set when getCipher loads the Android keystore.
     */
    private KeyStore keyStore;
    private KeyGenerator keyGenerator;
    private static final String DIALOG_FRAGMENT_TAG = "FingerPrintFragment";
    /**
     * This field and the next hold the raw IV and ciphertext from the last encryptForIvAndEtext
     * call; the preferences keep their Base64 forms.
     */
    private byte[] iv;
    private byte[] encryption;
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintManager fingerprintManager;
    private KeyguardManager keyguardManager;

    /**
     * Leaves activity null; encryptForIvAndEtext falls back to this context, while startAuth, the
     * toasts and fPrintAuthentication's permission check and dialog read activity.
     */
    public RflxFingerprintHandler(Context context) {
        this.context = context;
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // fingerprintManager stays null when the service is missing; fPrintAuthentication and
        // isFingerPrintModuleAvailable test for null before using it.
        if (context.getSystemService(Context.FINGERPRINT_SERVICE) != null) {
            fingerprintManager = (FingerprintManager)
                    context.getSystemService(Context.FINGERPRINT_SERVICE);
        }
    }

    public RflxFingerprintHandler(Activity activity) {
        this.activity = activity;
        keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        if (activity.getSystemService(Context.FINGERPRINT_SERVICE) != null) {
            fingerprintManager = (FingerprintManager)
                    activity.getSystemService(Context.FINGERPRINT_SERVICE);
        }
    }

    /**
     * The signal is created before the permission check, so a denied permission leaves a fresh
     * signal but starts no scan; flags 0 and a null handler are passed to authenticate.
     */
    private void startAuth(FingerprintManager manager,
                           FingerprintManager.CryptoObject cryptoObject) {

        cancellationSignal = new CancellationSignal();
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) !=
                PackageManager.PERMISSION_GRANTED) {
            return;
        }
        manager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }


    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {

        Toast.makeText(activity,
                "Authentication error\n" + errString,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

        Toast.makeText(activity,
                "Authentication help\n" + helpString,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationFailed() {
        Toast.makeText(activity,
                "Authentication failed. Please try again later.",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAuthenticationSucceeded(
            FingerprintManager.AuthenticationResult result) {
    }

    /**
     * The iv argument is the plaintext here: its UTF-8 bytes go through doFinal, while the IV that
     * gets stored comes from the cipher itself.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void encryptForIvAndEtext(String iv, String email, FingerprintManager.CryptoObject cryptoObject) {

        try {
            Context mActivity;
            if (activity != null) {
                mActivity = activity;
            } else {
                mActivity = context;
            }
            SharedPreferences pref = SecuredSharedPreferences.
                    Companion.getPrefs(mActivity, StringHex.toHex(mActivity.getString(StringResources.mwconfig_fpPreferences)));
            // Returns without touching anything once the enabled flag is set, so an existing
            // enrolment is not overwritten; removeFingerPrintData must run first to enrol again.
            if (pref.getBoolean(StringHex.toHex(mActivity.getString(StringResources.mwconfig_fp_enabled)), false)) return;
            Cipher cipher = cryptoObject.getCipher();
            // The key requires randomized encryption, so the keystore chose this IV when the
            // cipher entered encrypt mode; it must be saved because getCipher needs it to decrypt.
            this.iv = cipher.getIV();
            this.encryption = cipher.doFinal(iv.getBytes("UTF-8"));
            SharedPreferences.Editor editor = pref.edit();
            // Base64 DEFAULT output can contain line breaks; getCipher decodes with the same flag,
            // so both sides must keep matching flags.
            String iv_String = Base64.encodeToString(this.iv, Base64.DEFAULT);
            String encryption_String = Base64.encodeToString(this.encryption, Base64.DEFAULT);
            editor.putString(StringHex.toHex(mActivity.getString(StringResources.mwconfig_fp_user_id)), email);
            editor.putString(StringHex.toHex(mActivity.getString(StringResources.mwconfig_fp_server_url)), new UrlUtils(mActivity).getUrl(Urls.KERNEL));
            editor.putString(StringHex.toHex(mActivity.getString(StringResources.mwconfig_fp_domain_key)), new UrlUtils(mActivity).getDomainKey());
            editor.putString(StringHex.toHex(mActivity.getString(StringResources.mwconfig_iv)), iv_String);
            editor.putString(StringHex.toHex(mActivity.getString(StringResources.mwconfig_encryption)), encryption_String);
            // The enabled flag goes into the same commit as the IV and ciphertext, so the decrypt
            // branch in fPrintAuthentication is chosen only when the IV it reads was written too.
            editor.putBoolean(StringHex.toHex(mActivity.getString(StringResources.mwconfig_fp_enabled)), true);
            editor.commit();
            // Runs after the commit so the current fingerprint ids become the baseline when none
            // were saved yet; its result is not used here.
            checkFingerPrintInfo(mActivity);
        } catch (Exception e) {
            LibLogger.INSTANCE.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Rebuilds a decrypting cipher for the key under alias using the IV saved by
     * encryptForIvAndEtext. It declares its exceptions instead of catching them, so
     * fPrintAuthentication's handlers see KeyPermanentlyInvalidatedException from init. A null
     * cipher gets a new AES/CBC/PKCS7Padding instance; a passed one is initialised in place and
     * returned.
     */
    public Cipher getCipher(Cipher cipher, String alias, Context context) throws UnrecoverableEntryException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, InvalidKeyException, IOException, CertificateException, KeyStoreException {
        if (cipher == null) cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        SharedPreferences pref = SecuredSharedPreferences.
                Companion.getPrefs(context, StringHex.toHex(context.getString(StringResources.mwconfig_fpPreferences)));
        String iv = pref.getString(StringHex.toHex(context.getString(StringResources.mwconfig_iv)), null);
        byte[] Iv = Base64.decode(iv, Base64.DEFAULT);
        keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        // Looked up without a password; the cast and the next line assume alias names a secret key
        // created by fPrintAuthentication.
        KeyStore.SecretKeyEntry key = (KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null);
        SecretKey secretKey = key.getSecretKey();
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(Iv));
        return cipher;
    }

    /**
     * Does nothing below API 23; the checks run in order and the first one that fails shows its
     * toast and returns.
     */
    public void fPrintAuthentication(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With no fingerprint service both this check and the enrolment check are skipped,
            // since each tests fingerprintManager for null first.
            if (fingerprintManager != null && !fingerprintManager.isHardwareDetected()) {
                Toast.makeText(activity, StringResources.FINGERPRINT_NOT_SUPPORTED,
                        Toast.LENGTH_LONG).show();
                return;
            }
            // Keystore keys that need user authentication can only be created with a secure lock
            // screen, so this is checked before any key generation.
            if (!keyguardManager.isKeyguardSecure()) {
                Toast.makeText(activity, StringResources.LOCKSCREEN_NOT_ENABLED,
                        Toast.LENGTH_LONG).show();
                return;
            }
            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, StringResources.FINGERPRINT_PERMISSION_NOT_ENABLED,
                        Toast.LENGTH_LONG).show();
                return;
            }
            if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints()) {
                Toast.makeText(activity, StringResources.FINGERPRINT_REGISTER_ONE,
                        Toast.LENGTH_LONG).show();
                // This happens when no fingerprints are registered.
                return;
            }
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
                SharedPreferences pref = SecuredSharedPreferences.
                        Companion.getPrefs(context, StringHex.toHex(context.getString(StringResources.mwconfig_fpPreferences)));
                // Not yet enabled: a new key is generated under the fixed alias and the cipher is
                // put in encrypt mode; otherwise the stored IV is used to set it up for
                // decryption.
                if (!pref.getBoolean(StringHex.toHex(context.getString(StringResources.mwconfig_fp_enabled)), false)) {
                    KeyGenerator keyGenerator = KeyGenerator.
                            getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                    KeyGenParameterSpec keySpecs;
                    // From API 24 the key also requires user authentication and is invalidated
                    // when a new fingerprint is enrolled; on API 23 neither is set, so that key
                    // needs no scan and survives enrolment changes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        keySpecs = new KeyGenParameterSpec.Builder(
                                "Rflx_Secret",
                                KeyProperties.PURPOSE_ENCRYPT |
                                        KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                .setInvalidatedByBiometricEnrollment(true)
                                .setUserAuthenticationRequired(true)
                                .setRandomizedEncryptionRequired(true)
                                .build();
                    } else {
                        keySpecs = new KeyGenParameterSpec.Builder(
                                "Rflx_Secret",
                                KeyProperties.PURPOSE_ENCRYPT |
                                        KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                                .setRandomizedEncryptionRequired(true)
                                .build();
                    }
                    keyGenerator.init(keySpecs);
                    SecretKey secretKey = keyGenerator.generateKey();
                    // No IV is passed because randomized encryption is required; the keystore
                    // generates one, which encryptForIvAndEtext reads later.
                    cipher.init(Cipher.ENCRYPT_MODE, secretKey);
                } else {
                    // getCipher initialises this same cipher instance, so its return value need
                    // not be kept.
                    getCipher(cipher, "Rflx_Secret", context);
                }
                fragment = new FingerprintAuthenticationDialogFragment();
                // The activity must implement BioMetricCallBack; otherwise the cast throws and the
                // catch-all below clears the stored data.
                fragment.setCallbackListner((FingerprintAuthenticationDialogFragment.BioMetricCallBack) activity);
                fragment.show(activity.getFragmentManager(), DIALOG_FRAGMENT_TAG);
                fragment.setCancelable(false);
                // The CryptoObject is set after show and wraps the cipher in whichever mode the
                // branch above chose.
                fragment.setCryptoObject(new FingerprintManager.CryptoObject(cipher));

            } catch (KeyPermanentlyInvalidatedException e) {
                removeFingerPrintData(context);
                Toast.makeText(activity,
                        "Fingerprints have changed. Please enable fingerprint login again.",
                        Toast.LENGTH_LONG).show();
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (CertificateException e) {
                e.printStackTrace();
            } catch (UnrecoverableEntryException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            } catch (Exception e) {
                removeFingerPrintData(context);
            }
        }
    }

    /**
     * Reports false when no fingerprint service was found.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    boolean isFingerPrintModuleAvailable() {
        if (fingerprintManager != null) return fingerprintManager.isHardwareDetected();
        else return false;
    }

    /**
     * Compares the currently enrolled fingerprint ids (read through hidden framework methods)
     * with the stored ones; if they cannot be read, falls back to comparing the enrolled count.
     */
    @SuppressLint({"DiscouragedPrivateApi", "PrivateApi"})
    @RequiresApi(api = Build.VERSION_CODES.M)
    public boolean checkFingerPrintInfo(Context mContext) {
        ArrayList<String> storedfpList2 = null, currentfpList2 = new ArrayList<>();
        SharedPreferences pref = SecuredSharedPreferences.
                Companion.getPrefs(mContext, StringHex.toHex(mContext.getString(StringResources.mwconfig_fpPreferences)));
        int enrolled_count = 0, previous_enrolled_count = 0;
        try {
            // previous_enrolled_count is read before any reflection so the catch block can still
            // compare counts.
            String storedfpList = pref.getString(StringHex.toHex(mContext.getString(StringResources.mwconfig_fp_List)), "");
            previous_enrolled_count = pref.getInt(StringHex.toHex(mContext.getString(StringResources.mwconfig_fp_List_Size)), 0);
            if (storedfpList != null && !storedfpList.isEmpty()) {
                storedfpList2 = new Gson().fromJson(storedfpList, new TypeToken<ArrayList<String>>() {}.getType());
            }
            FingerprintManager fingerprintManager = (FingerprintManager) mContext.getSystemService(Context.FINGERPRINT_SERVICE);
            Method myListRef = FingerprintManager.class.getDeclaredMethod("getEnrolledFingerprints");
            Object resultList = myListRef.invoke(fingerprintManager);
            // The count is taken before the Fingerprint class is looked up, so the count fallback
            // still works if only getFingerId cannot be reached.
            if (resultList != null) enrolled_count = ((List) resultList).size();
            else enrolled_count = 0;
            if (resultList != null) {
                Method ref = Class
                        .forName("android.hardware.fingerprint.Fingerprint")
                        .getDeclaredMethod("getFingerId");
                for (int i = 0; i < ((List) resultList).size(); i++) {
                    Object fingerprint = ((List) resultList).get(i);
                    if (fingerprint != null) currentfpList2.add(ref.invoke(fingerprint).toString());
                }
            }
            // Order does not matter: with stored ids [1, 2], current [2, 1] gives sizes 2 and 2
            // with full containment, so true; current [1, 2, 3] gives sizes 2 and 3, so false.
            if (!CollectionUtils.isEmpty(storedfpList2)) {
                return storedfpList2.size() == currentfpList2.size() && storedfpList2.containsAll(currentfpList2);
            } else if (!currentfpList2.isEmpty()) {
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(StringHex.toHex(mContext.getString(StringResources.mwconfig_fp_List)), currentfpList2.toString());
                editor.commit();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (enrolled_count > 0) {
                if (previous_enrolled_count > 0) {
                    return enrolled_count == previous_enrolled_count;
                } else {
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt(StringHex.toHex(mContext.getString(StringResources.mwconfig_fp_List_Size)), enrolled_count);
                    editor.commit();
                }
            }
        }
        return true;
    }

    /**
     * Removes all eight keys this class writes, including both change-detection baselines, so the
     * next fPrintAuthentication takes the key-generation branch and checkFingerPrintInfo stores a
     * new baseline.
     */
    public void removeFingerPrintData(Context mContext) {
        SharedPreferences pref = SecuredSharedPreferences.
                Companion.getPrefs(mContext, StringHex.toHex(mContext.getString(StringResources.mwconfig_fpPreferences)));
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(StringHex.toHex(mContext.getString(StringResources.mwconfig_fp_user_id)));
        editor.remove(StringHex.toHex(mContext.getString(StringResources.mwconfig_fp_server_url)));
        editor.remove(StringHex.toHex(mContext.getString(StringResources.mwconfig_fp_domain_key)));
        editor.remove(StringHex.toHex(mContext.getString(StringResources.mwconfig_iv)));
        editor.remove(StringHex.toHex(mContext.getString(StringResources.mwconfig_encryption)));
        editor.remove(StringHex.toHex(mContext.getString(StringResources.mwconfig_fp_enabled)));
        editor.remove(StringHex.toHex(mContext.getString(StringResources.mwconfig_fp_List)));
        editor.remove(StringHex.toHex(mContext.getString(StringResources.mwconfig_fp_List_Size)));
        // commit writes synchronously, so a fPrintAuthentication call right after this already
        // sees the enabled flag gone.
        editor.commit();
    }
}

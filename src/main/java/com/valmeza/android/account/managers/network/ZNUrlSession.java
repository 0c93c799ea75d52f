package com.valmeza.android.account.managers.network;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.valmeza.android.account.managers.derivative.LibLogger;
import com.valmeza.android.account.managers.models.usersession.RFLXSession;
import com.valmeza.android.account.managers.utils.RManager;

import java.security.MessageDigest;
import java.util.List;

import okhttp3.CertificatePinner;

/**
 * Static entry points that forward to the RFLXSession singleton. They add the signature check and
 * log exceptions they swallow.
 */
public class ZNUrlSession {

    /** Base64 SHA hash of the expected application signing certificate */
    private static final String SIGNATURE = "MVkKHZnR2TXalc/BxrSZ06i7DEk=";

    /** Values returned on validating the application's signature */
    private static final int VALID = 0;
    private static final int INVALID = 1;

    /**
     * This method stores the provided hostname and SHA hash together
     *
     * @param hostname
     * This name of the host
     * @param hash
     * This SHA hash of the standard port (443) SSL certificate for this host
     */
    static public void addPublicKeyHashes(Context context, String hostname, String hash) {
        RFLXSession.getInstance().addPublicKeyHashes(context, hostname, hash);
    }

    /**
     * This method clears the stored certificate hashes
     *
     * @param context
     * the context
     */
    static public void clearPublicKeyHashes(Context context) {
        RFLXSession.getInstance().clearPublicKeyHashes(context);
    }

    /**
     * This method retrieves the certificate list
     *
     * @return list of Certificates
     */
    public static List<Certificate> getCertificateList(Context context) {
        return RFLXSession.getInstance().getCertificateList(context);
    }

    /**
     * This method returns the CertificatePinner object built with the stored hashes.
     *
     * @return CertificatePinner object built with the stored hashes
     */
    static public CertificatePinner getCertificatePinnner(Context context) {
        CertificatePinner.Builder builder = new CertificatePinner.Builder();

        // The result is built only from stored pairs. With nothing stored the method returns null,
        // so callers must handle that.
        List<Certificate> listOfCertificates = getCertificateList(context);
        if (!listOfCertificates.isEmpty()) {
            for (Certificate certificate : listOfCertificates) {
                // Pairs missing a host name or a hash are skipped. If every pair is skipped, a
                // result with no entries is still built and returned.
                if (!TextUtils.isEmpty(certificate.getHash()) && !TextUtils.isEmpty(certificate.getHostName())) {
                    builder.add(certificate.getHostName(), certificate.getHash());
                }
            }

            return builder.build();
        }

        return null;
    }

    /**
     * This method verifies if device is rooted or not
     *
     * @param context
     * a context on which the method can be called
     * @return true on device is rooted and false otherwise
     */
    static public boolean isDeviceRooted(Context context) {

        // A new RManager is created on every call; nothing is cached between checks.
        RManager rManager = new RManager(context);

        return rManager.isRooted();
    }

    /**
     * Verification of application signature
     */
    static public int checkAppSignature(Context context) {

        // Any failure, from the package lookup to creating the digest, ends in INVALID.
        try {

			PackageInfo packageInfo =
					context.getPackageManager()
							.getPackageInfo(
									context.getPackageName(),
									PackageManager.GET_SIGNATURES);

			// The app counts as matching if any one of its signing certificates matches.
			for (Signature signature : packageInfo.signatures) {

                byte[] signatureBytes = signature.toByteArray();

                // "SHA" selects SHA-1. A fresh digest for each signature keeps earlier
                // certificates out of the hash.
                MessageDigest md = MessageDigest.getInstance("SHA");

				md.update(signature.toByteArray());

                final String currentSignature = Base64.encodeToString(md.digest(), Base64.NO_WRAP);

                //compare signatures
				if (ZNUrlSession.SIGNATURE.equals(currentSignature)) {
                    return VALID;
                }
            }
        } catch (Exception e) {
            LibLogger.INSTANCE.e(ZNUrlSession.class.getSimpleName(), e.getMessage());
        }

        return INVALID;
    }

    /**
     * Clear app data
     *
     * @param context                the context
     * @param wipeCurrentUserData    option to remove user data. Value "true" will remove
     *                               user data.
     * @param wipePersistentUserData option to remove user data. Value "true" will remove
     *                               user data saved persistently.
     */
    static public void wipeAppData(Context context, boolean wipeCurrentUserData, boolean wipePersistentUserData) {
        RFLXSession.getInstance().clearAllData(context, wipeCurrentUserData, wipePersistentUserData);
    }

    /**
     * Clear all WebKit cookies
     */
    static public void clearAllWebKitCookies() {
        RFLXSession.getInstance().clearAllWebKitCookies();
    }

    /**
     * Clear session only WebKit cookies
     */
    static public void clearSessionOnlyWebKitCookies() {
        RFLXSession.getInstance().clearSessionOnlyWebKitCookies();
    }

    /**
     * Sets user agent
     *
     * @param context           the context
     * @param userAgentAddition user aget string
     */
    static public void setUserAgentString(Context context, String userAgentAddition) {
        // Errors are only logged, so the caller is not told that the user agent was left
        // unchanged.
        try {
            RFLXSession.getInstance().setUserAgentString(context, userAgentAddition);
        } catch (Exception e) {
            LibLogger.INSTANCE.e(ZNUrlSession.class.getSimpleName(), e.getMessage());
        }
    }

    /**
     * Obtains the complete user agent string
     *
     * @param context the context
     */
    static public String getUserAgentString(Context context) {
        return RFLXSession.getInstance().getUserAgentString(context);
    }

    /**
     * Clears shared prefernce data.
     *
     * @param context the context
     * @return true if cleared
     */
    static public boolean clearPersistentPreferences(Context context) {
        // Returns true only when clearing threw nothing.
        try {
            RFLXSession.getInstance().clearPersistentPreferences(context);

            return true;
        } catch (Exception e) {
            LibLogger.INSTANCE.e(ZNUrlSession.class.getSimpleName(), e.getMessage());
        }

        return false;
    }
}

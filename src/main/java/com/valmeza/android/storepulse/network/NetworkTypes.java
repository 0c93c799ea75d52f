package com.valmeza.android.storepulse.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Static helpers that map the active connection to a supported type, a display name and an
 * availability flag.
 */
public class NetworkTypes {
    /**
     * Returns the active network type, or {@link Integer#MIN_VALUE} if there is none.
     * <br/>
     * <br/>
     * {@link ConnectivityManager} defines:
     * <ul>
     * <li>{@link android.net.ConnectivityManager#TYPE_BLUETOOTH}</li>
     * <li>{@link android.net.ConnectivityManager#TYPE_DUMMY}</li>
     * <li>{@link android.net.ConnectivityManager#TYPE_ETHERNET}</li>
     * <li>{@link android.net.ConnectivityManager#TYPE_MOBILE}</li>
     * <li>{@link android.net.ConnectivityManager#TYPE_MOBILE_DUN}</li>
     * <li>{@link android.net.ConnectivityManager#TYPE_MOBILE_HIPRI}</li>
     * <li>{@link android.net.ConnectivityManager#TYPE_MOBILE_MMS}</li>
     * <li>{@link android.net.ConnectivityManager#TYPE_MOBILE_SUPL}</li>
     * <li>{@link android.net.ConnectivityManager#TYPE_VPN}</li>
     * <li>{@link android.net.ConnectivityManager#TYPE_WIFI}</li>
     * <li>{@link android.net.ConnectivityManager#TYPE_WIMAX}</li>
     * </ul>
     */
    private static int getActiveNetworkType(Context context) {
        // Integer.MIN_VALUE is returned when there is no connectivity service or no active
        // network, and callers treat it as no network.
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.getType();
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Returns {@link Integer#MIN_VALUE} if the active Network Type is not handled in the app.
     * <br/>
     *
     * @see #getActiveNetworkType(Context)
     */
    private static int getSupportedNetworkType(Context context) {
        int activeNetworkType = getActiveNetworkType(context);
        // Only these types count as connected. TYPE_MOBILE_MMS, TYPE_MOBILE_SUPL,
        // TYPE_MOBILE_HIPRI, TYPE_DUMMY and any other type map to Integer.MIN_VALUE, so
        // isNetworkAvailable reports false for them.
        switch (activeNetworkType) {
            case ConnectivityManager.TYPE_BLUETOOTH:
            case ConnectivityManager.TYPE_ETHERNET:
            case ConnectivityManager.TYPE_MOBILE:
            case ConnectivityManager.TYPE_MOBILE_DUN:
            case ConnectivityManager.TYPE_VPN:
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_WIMAX:
                return activeNetworkType;
            default:
                return Integer.MIN_VALUE;
        }
    }

    /**
     * Returns the name of the active network type.
     *
     * @param context {@link Context}.
     * @return the name of the active network type, or "UNKNOWN" if it is not handled in the app.
     */
    public static String getNetworkTypeName(Context context) {
        // The cases match the supported list, so both an unsupported type and no network produce
        // "UNKNOWN".
        switch (getActiveNetworkType(context)) {
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_WIMAX:
                return "WIMAX";
            case ConnectivityManager.TYPE_MOBILE_DUN:
                return "MOBILE DUN";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            case ConnectivityManager.TYPE_BLUETOOTH:
                return "BLUETOOTH";
            case ConnectivityManager.TYPE_VPN:
                return "VPN";
            default:
                return "UNKNOWN";
        }
    }

    /**
     * Checks if there is any connectivity.
     *
     * @param context {@link Context}.
     * @return True if there is any connectivity, false otherwise.
     */
    static boolean isNetworkAvailable(Context context) {
        // Integer.MIN_VALUE stands for both no network and an unsupported type.
        return getSupportedNetworkType(context) != Integer.MIN_VALUE;
    }
}

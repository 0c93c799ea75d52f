/*
 * Reads and writes the app's server URLs, domain and related flags in default SharedPreferences,
 * falling back to string resources when a key is missing. Getters adjust trailing slashes so
 * callers can append paths, while setters store values exactly as given. Several setters also save
 * the value through AppUtils or record it as a Crashlytics custom key. The deprecated helpers test
 * maps, collections, lists and strings for null, empty or blank.
 */
package com.valmeza.android.storemanager.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class UrlSettings {

    /**
     * Appends a missing slash, then removes a trailing backslash; e.g. "h" becomes "h/", "h/"
     * stays as is, and "h\" becomes "h\/", which no longer ends with a backslash.
     */
    public static String getServerUrl(Context context) {
        String serverUrl = PreferenceManager.getDefaultSharedPreferences(context).getString("RSM_SERVER_URL", context.getString(R.string.rws_url));
        if(!serverUrl.endsWith("/"))
            serverUrl += "/";
        if(serverUrl.endsWith("\\"))
            serverUrl = serverUrl.substring(0, serverUrl.length()-1);
        return serverUrl;
    }

    /**
     * A Retrofit base URL must end with "/", which getServerUrl guarantees.
     */
    public static String getBaseUrl(Context context) {
        return getServerUrl(context);
    }

    /**
     * A blank URL, the literal "null" included, gets no slash, so an unset value stays empty
     * instead of becoming "/".
     */
    public static String getMyWorkUrl(Context context) {
        AppUtils.getServerUrl(context);
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString("MYWORK_URL", context.getString(R.string.mywork_url));
        if(!isBlankString(url) && !url.endsWith("/"))
            url += "/";
        if(url.endsWith("\\"))
            url = url.substring(0, url.length()-1);
        return url;
    }

    /**
     * Falls back to the settings_domain resource when no DOMAIN has been saved.
     */
    public static String getDomain(Context context) {
        AppUtils.getDomainKey(context);
        return PreferenceManager.getDefaultSharedPreferences(context).getString("DOMAIN", context.getString(R.string.settings_domain));
    }

    /**
     * Stored as given; getServerUrl normalizes on read. apply writes to disk asynchronously, but
     * later reads in this process see the new value at once.
     */
    public static void setServerUrl(Context context, String serverUrl) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("RSM_SERVER_URL", serverUrl);
        editor.apply();
    }

    public static void setMyWorkUrl(Context context, String url) {
        // Saved through AppUtils first, then under MYWORK_URL.
        AppUtils.saveServerUrl(context,url);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("MYWORK_URL", url);
        editor.apply();
    }

    public static void setDomain(Context context, String name) {
        AppUtils.saveDomainKey(context,name);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("DOMAIN", name);
        editor.apply();
        // Tags crash reports with the domain under the domain custom key.
        FirebaseCrashlytics.getInstance().setCustomKey("domain",name);
    }

    @Deprecated
    public static boolean isEmptyMap(final Map<?,?> requests) {
        return  (requests == null || requests.isEmpty());
    }

    @Deprecated
    public static <E> boolean isEmptyCollection(final Collection<E> requests) {
        return  (requests == null || requests.isEmpty());
    }

    @Deprecated
    public static boolean isBlankString(final String string) {
        // Whitespace-only strings and the literal text "null" count as blank; e.g. "  " and "null"
        // both return true.
        return (string == null || string.trim().length() == 0 || "null".equals(string));
    }

    @Deprecated
    public static boolean isEmptyList(final List<?> nonComplianceList) {
        return (nonComplianceList == null || nonComplianceList.isEmpty());
    }

    @Deprecated
    public static boolean isMapEmpty(final Map<?,?> map) {
        return  (map == null || map.isEmpty());
    }

    /**
     * Only appends a missing slash; unlike getServerUrl there is no backslash check.
     */
    public static String getKernelUrl(Context context) {
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString("RSM_KERNEL_URL", context.getString(R.string.default_url));
        return url.endsWith("/") ? url:url+ "/";
    }

    public static void setKernelUrl(Context context, String url) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("RSM_KERNEL_URL", url);
        editor.apply();
        // Also records the URL as the serverURL Crashlytics custom key.
        FirebaseCrashlytics.getInstance().setCustomKey("serverURL",url);
    }

    public static void setRtaUrl(Context context, String url) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("RSM_RTA_URL", url);
        editor.apply();
    }
    public static void setEssUrl(Context context, String url) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("RSM_ESS_URL", url);
        editor.apply();
    }

    public static void setRtmUrl(Context context, String url) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("RSM_RTM_URL", url);
        editor.apply();
    }

    public static void setKpiUrl(Context context, String url) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("RSM_KPI_URL", url);
        editor.apply();
    }

    /**
     * The login form's view on the server, views/authenticate/M/NAME.view: the domain's own view.
     */
    public static String getLoginViewName(Context context) {
        return getDomain(context);
    }

    public static boolean isSettingsSavedAgain(Context context) {
        // Defaults to true when the flag was never written, so a fresh install reads as saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("AreSettingsSavedAgain", true);
    }
    public static void setSettingsSavedAgain(Context context, boolean isSaved) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("AreSettingsSavedAgain", isSaved);
        editor.apply();
    }

}

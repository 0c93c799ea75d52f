/*
 * A single instance for the whole process that stores values in two secured preference files. The
 * session file holds the auth token, expiry and cookie map; the persistent file holds certificate
 * pins, the user agent and the language code. Key names are hex-encoded with StringHex before use.
 * createPreferences has to run before these values are stored. Until then the token, expiry,
 * cookie-map and language methods return "" or do nothing, while the certificate, user-agent and
 * clear methods use persistentPreference directly. The class also applies a locale to app
 * resources, clears WebView cookies, and through clearAllData resets URLs, tokens, app
 * preferences, the OS account and fingerprint data.
 */
package com.valmeza.android.account.managers.models.usersession;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.account.R;
import com.valmeza.android.account.managers.derivative.LibLogger;
import com.valmeza.android.account.managers.logins.RflxFingerprintHandler;
import com.valmeza.android.account.managers.network.Certificate;
import com.valmeza.android.account.managers.network.cookies.RSPCookieStore;
import com.valmeza.android.account.managers.urls.UrlUtils;
import com.valmeza.android.account.managers.utils.SecuredSharedPreferences;
import com.valmeza.android.account.managers.utils.StringHex;
import com.valmeza.android.account.managers.validators.AccountValidator;
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager;
import com.valmeza.android.account.managers.validators.JWTTokenValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.Cookie;

public class RFLXSession {

    private final String TAG = RFLXSession.class.getSimpleName();

    /**
     * Created eagerly; the preference files are attached later by createPreferences.
     */
    private static final RFLXSession ourInstance = new RFLXSession();

    @Nullable
    private SecuredSharedPreferences sessionPreferences;

    @Nullable
    private SecuredSharedPreferences persistentPreference;


    public static RFLXSession getInstance() {
        return ourInstance;
    }

    /**
     * Splits on "_". "en_US" gives Locale("en","US"); "fr" gives Locale("fr","fr"), reusing the
     * language as the country; a three-part code also uses the language as the country.
     */
    public static Locale getLocale(String strLocale) {
        String[] locale = strLocale.split("_");
        return new Locale(locale[0], locale.length == 2 ? locale[1] : locale[0]);
    }


    /**
     * Writes through the singleton, which is this same object. Each setter does nothing until
     * createPreferences has run.
     */
    public void setRFLXSession(String kernelToken, String expireOn, String localeCode) {
        LibLogger.INSTANCE.d(TAG, "setRFLXSession with kernelResponse");
        RFLXSession.getInstance().setAuthToken(kernelToken);
        RFLXSession.getInstance().setExpiresOn(expireOn);
        RFLXSession.getInstance().setLangCode(localeCode);
    }


    /**
     * Opens each file only once, so repeated calls are harmless. The file names are the hex form
     * of two string resources.
     */
    public void createPreferences(Context context) {
        if (sessionPreferences == null) {
            sessionPreferences = SecuredSharedPreferences.Companion.getPrefs(context, StringHex.toHex(context.getString(R.string.account_mwconfig_user_session)));
        }
        if (persistentPreference == null) {
            persistentPreference = SecuredSharedPreferences.Companion.getPrefs(context, StringHex.toHex(context.getString(R.string.account_certificatePreferences)));
        }
    }

    /**
     * Changes the process default locale, updates the given context's resources and stores the
     * code, but only when the parsed locale appears in Locale.getAvailableLocales(). An
     * unavailable locale leaves everything as it was, and a malformed code's exception is caught
     * and printed.
     */
    public void setLocale(Context context, String localeCode) {
        try {
            Locale locale = parseLocale(localeCode);
            if (isValid(locale)) {
                Locale.setDefault(locale);

                Resources res = context.getResources();

                Configuration config = new Configuration();

                config.locale = locale;

                res.updateConfiguration(config, res.getDisplayMetrics());

                setLangCode(localeCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * "en" gives Locale("en"), "en_US" gives ("en","US") and "ja_JP_JP" gives three parts; four or
     * more parts throw. split drops trailing empty parts, so "en_" counts as one part.
     */
    private Locale parseLocale(String localeCode) {
        String[] languageCodeValues = localeCode.split("_");
        switch (languageCodeValues.length) {
            case 1:
                return new Locale(languageCodeValues[0]);
            case 2:
                return new Locale(languageCodeValues[0], languageCodeValues[1]);
            case 3:
                return new Locale(languageCodeValues[0], languageCodeValues[1], languageCodeValues[2]);
            default:
                throw new IllegalArgumentException("Invalid locale: " + localeCode);
        }
    }

    private boolean isValid(Locale locale) {
        try {
            // Requires an exact match, so a language whose country is not available fails even
            // when the language alone is available.
            return java.util.Arrays.asList(Locale.getAvailableLocales()).contains(locale);
        } catch (Exception e) {
            return false;
        }
    }


    public String getAuthToken() {
        if (sessionPreferences != null) {
            // Gives "" before createPreferences has run or when no token is stored.
            return sessionPreferences.getString(StringHex.toHex("rflxauthToken"), "");
        }
        return "";
    }

    public void setAuthToken(String authToken) {
        if (sessionPreferences != null) {
            // commit() writes synchronously, so a read straight after sees the new token.
            sessionPreferences.edit().putString(StringHex.toHex("rflxauthToken"), authToken).commit();
        }
    }

    public String getExpiresOn() {
        if (sessionPreferences != null) {
            return sessionPreferences.getString(StringHex.toHex("expiresOn"), "");
        }
        return "";
    }


    public void setExpiresOn(String expiresOn) {
        if (sessionPreferences != null) {
            sessionPreferences.edit().putString(StringHex.toHex("expiresOn"), expiresOn).commit();
        }
    }

    public void addPublicKeyHashes(Context context, String domainUrl, String publicKeySha256) {
        try {
            // Empty domain or hash does nothing. Otherwise the pair is appended to the stored JSON
            // list unless the list already contains an equal Certificate. Any exception, including
            // one from an unopened persistent file, is caught and printed.
            if (TextUtils.isEmpty(domainUrl) || TextUtils.isEmpty(publicKeySha256))
                return;
            List<Certificate> certificateList = new ArrayList<>(0);
            String certListStr = persistentPreference.getString(StringHex.toHex("CERT_LIST"), "");
            if (!TextUtils.isEmpty(certListStr)) {
                certificateList = new Gson().fromJson(certListStr, new TypeToken<ArrayList<Certificate>>() {
                }.getType());
            }
            Certificate tempCertificate = new Certificate(domainUrl, publicKeySha256);
            // Stored text "null" parses to a null list; then nothing is added and nothing is
            // saved.
            if (certificateList != null && !certificateList.contains(tempCertificate)) {
                certificateList.add(tempCertificate);
            }
            SharedPreferences.Editor editor = persistentPreference.edit();
            if (!CollectionUtils.isEmpty(certificateList)) {
                String updatedCertListStr = new Gson().toJson(certificateList);
                editor.putString(StringHex.toHex("CERT_LIST"), updatedCertListStr).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void clearPublicKeyHashes(Context context) {
        // Stores "" rather than removing the key; getCertificateList and addPublicKeyHashes treat
        // "" as an empty list.
        persistentPreference.edit().putString(StringHex.toHex("CERT_LIST"), "").commit();
    }

    public void setUserAgentString(Context context, String userAgent) {
        // An empty or null user agent is ignored and the previous value stays.
        if (!TextUtils.isEmpty(userAgent))
            persistentPreference.edit().putString(StringHex.toHex("addUserAgentString"), userAgent).commit();
    }

    public void clearPersistentPreferences(Context context) {
        // Wipes the whole persistent file: certificates, user agent and language code.
        persistentPreference.edit().clear().commit();
    }

    public String getUserAgentString(Context context) {
        return persistentPreference.getString(StringHex.toHex("addUserAgentString"), "");
    }

    /*
     * Certificate utility method
     * */
    public List<Certificate> getCertificateList(Context context) {
        // Gives an empty list when nothing is stored. Malformed JSON throws from Gson, since
        // nothing here catches it.
        List<Certificate> certificateList = new ArrayList<>(0);
        String certificateListStr = persistentPreference.getString(StringHex.toHex("CERT_LIST"), "");
        if (!TextUtils.isEmpty(certificateListStr)) {
            certificateList = new Gson().fromJson(certificateListStr, new TypeToken<ArrayList<Certificate>>() {
            }.getType());
        }
        return certificateList;
    }

    public void setCertificateList(Context context, List<Certificate> certificateList) {
        SharedPreferences.Editor editor = persistentPreference.edit();
        // An empty or null list writes nothing, so earlier certificates stay; clearPublicKeyHashes
        // empties them.
        if (!CollectionUtils.isEmpty(certificateList)) {
            String certListStr = new Gson().toJson(certificateList);
            editor.putString(StringHex.toHex("CERT_LIST"), certListStr).commit();
        }
    }

    public String getLangCode() {
        if (persistentPreference != null) {
            String holder = persistentPreference.getString(StringHex.toHex("rflxlangCode"), "");
            // A stored code that does not parse to an available locale is reset to "" and "" is
            // returned. A code with four or more parts makes parseLocale throw out of this method.
            if (!TextUtils.isEmpty(holder) && isValid(parseLocale(holder))) {
                return holder;
            } else {
                setLangCode("");
            }
        }
        return "";
    }

    public void setLangCode(String langCode) {
        if (persistentPreference != null) {
            persistentPreference.edit().putString(StringHex.toHex("rflxlangCode"), langCode).commit();
        }
    }

    public Map<String, String> getCookieMap() {
        // Parses the Map.toString text stored by setCookieMap. "{a=1, b=2}" loses its braces,
        // splits on ", " into "a=1" and "b=2", and gives a→1 and b→2. Text of two characters or
        // fewer, such as "{}", gives an empty map. The format needs keys and values that contain
        // no ", " or "=".
        Map<String, String> map = new HashMap<>(0);

        if (sessionPreferences != null) {

            String cookies = sessionPreferences.getString(StringHex.toHex("cookieMap"), "");
            if (!TextUtils.isEmpty(cookies) && cookies.length() > 2) {
                String[] cookiesArray = cookies.substring(1, cookies.length() - 1).split(", ");
                for (int i = 0; i < cookiesArray.length; i++) {
                    // The -1 limit keeps a trailing empty value, so "a=" gives ["a",""] and maps a
                    // to "".
                    String[] temp = cookiesArray[i].split("=", -1);
                    map.put(temp[0], temp[1]);
                }
            }
        }
        return map;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public List<Cookie> getCookieList(Context context) {
        // Reads from the OkHttp cookie store, not from the preference files; requireNonNull throws
        // if the store gives null.
        return Objects.requireNonNull(RSPCookieStore.Companion.getInstance(context).getCookieStore()).getCookies();
    }

    public void setCookieMap(Map<String, String> map) {
        if (sessionPreferences != null) {
            // Stores the map's toString text, the format getCookieMap parses back.
            sessionPreferences.edit().putString(StringHex.toHex("cookieMap"), map.toString()).commit();
        }
    }

    public void clearAllWebKitCookies() {
        // Removes persistent and session WebView cookies. On Lollipop and later the removal is
        // asynchronous with an empty callback, so it may not have finished when this method
        // returns.
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
        } else {
            cookieManager.removeAllCookie();
        }
        LibLogger.INSTANCE.d(TAG, "mobileLogoutUriLogic : clearAllWebKitCookies");
    }

    public void clearSessionOnlyWebKitCookies() {
        // Removes only session cookies, those without an expiry; persistent cookies remain.
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {

                }
            });
        } else {
            cookieManager.removeSessionCookie();
        }
        LibLogger.INSTANCE.d(TAG, "mobileLogoutUriLogic : clearSessionOnlyWebKitCookies");
    }

    public void clearAllData(Context context, boolean removeLoginCredential, boolean removeAccountFromOSAccountManager) {

        //region Clear app runtime
        new UrlUtils(context).clearAll(removeLoginCredential);
        new UrlUtils(context).clearNonKernelUrls();
        if (new JWTTokenValidator(context).isAccountTypeExist()) {
            String accountName = AppLevelPreferencesManager.Companion.getInstance().getString("P100017");
            if (!TextUtils.isEmpty(accountName))
                new JWTTokenValidator(context).invalidateAuthToken(accountName);
        }
        AppLevelPreferencesManager.Companion.getInstance().clearData();
        new AccountValidator(context).invalidateAccount(removeAccountFromOSAccountManager);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            new RflxFingerprintHandler(context).removeFingerPrintData(context);
        }
        //endregion
        AppLevelPreferencesManager.Companion.getInstance().setValue("P10010", false);
    }
}

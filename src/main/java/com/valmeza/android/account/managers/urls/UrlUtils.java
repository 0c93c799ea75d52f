/*
 * Keeps an account's configuration in one preferences file opened through
 * SecuredSharedPreferences: base URLs per product key, domain key and domain lists, registration
 * code, languages, proxy and custom-tab login settings, and per-product app ids, store links and
 * schemes. Most entries are keyed by the decimal string of an int key; other entries use a fixed
 * prefix plus the key. URL reads go through a static cache shared by every instance, which is
 * filled from preferences on first use with the trailing slash stripped, while setUrl writes to
 * the cache and to preferences together. setFromQrCode applies a scanned registration result in
 * one pass, and the clear methods empty the cache before removing stored entries.
 */
package com.valmeza.android.account.managers.urls;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.StringRes;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.account.R;
import com.valmeza.android.account.managers.accountlaunchers.RflxLaunchers;
import com.valmeza.android.account.managers.derivative.LibLogger;
import com.valmeza.android.account.managers.qrcodeproject.models.LangCodeModel;
import com.valmeza.android.account.managers.qrcodeproject.models.QRResultModel;
import com.valmeza.android.account.managers.utils.SecuredSharedPreferences;
import com.valmeza.android.account.managers.validators.AccountValidator;
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager;

import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * Class responsible for constructing API Urls.
 */
public final class UrlUtils {

    /**
     * Preference key for the string written by setAllowedDomains and removed by resetDomain; it
     * shares the key space with the bare decimal keys that setUrl and getUrl use.
     */
    public static final String ALLOWED_DOMAIN_LIST = "83";

    private Context context;

    /**
     * Static, so one map serves every UrlUtils in the process; an empty value counts as a miss,
     * and resetUrl alone leaves a cached value in place until clearCache runs.
     */
    private static SparseArray<String> urlCache = new SparseArray<>();

    public UrlUtils(Context applicationContext) {
        this.context = applicationContext;
    }

    /**
     * Passes false so an unset key stays empty instead of becoming "/"; the lookup also primes the
     * cache.
     */
    public boolean isUrlExist(int key) {
        return !TextUtils.isEmpty(getUrl(key, false));
    }

    /**
     * Because an empty result is never treated as cached, a key with no stored URL rereads
     * preferences on every call.
     */
    public String getUrl(final int key, boolean withTrailingSlash) {
        String urlWithoutEndingSlash = urlCache.get(key, "");

        if (TextUtils.isEmpty(urlWithoutEndingSlash)) {
            urlWithoutEndingSlash = loadUrl(key);
            urlCache.put(key, urlWithoutEndingSlash);
        }

        String url = withTrailingSlash ? !urlWithoutEndingSlash.endsWith("/") ? urlWithoutEndingSlash + "/" : urlWithoutEndingSlash :
                !urlWithoutEndingSlash.endsWith("/") ? urlWithoutEndingSlash : urlWithoutEndingSlash.substring(0, urlWithoutEndingSlash.lastIndexOf("/"));

        return url;
    }

    /**
     * Trailing-slash form, suitable for appending relative paths.
     */
    public String getUrl(final int key) {
        return getUrl(key, true);
    }

    public boolean setFromQrCode(QRResultModel qrResultModel) {
        // Only a result whose status is "OK" (any case) changes state; anything else returns false
        // and writes nothing.
        if (qrResultModel != null && "OK".equalsIgnoreCase(qrResultModel.getStatus())) {
            // The token is cleared first so that a result without a device token does not leave
            // the previous one in place.
            new AccountValidator(context).updateDeviceToken("");

            if (!TextUtils.isEmpty(qrResultModel.getDeviceToken())) {
                new AccountValidator(context).updateDeviceToken(qrResultModel.getDeviceToken());
            }

            // Goes through setUrl, so the cached kernel URL is replaced at once.
            setUrl(Urls.KERNEL, qrResultModel.getKernelWebUrl());
            setDomainKey(qrResultModel.getDomainId());

            // A non-empty multi-domain map from the account settings wins over the QR lists, and
            // both stored lists then hold its keys joined by commas.
            if (new AccountValidator(context).getAccountSettingData() != null && new AccountValidator(context).getAccountSettingData().getMultipleDomainMap() != null && new AccountValidator(context).getAccountSettingData().getMultipleDomainMap().size() > 0) {
                setDomainKeyListFromDAS(getCommaSeperatedDomainsFromDomainMap());
                setDomainKeyList(getCommaSeperatedDomainsFromDomainMap());
            } else if (!TextUtils.isEmpty(qrResultModel.getDomains())) {
                // The list from DAS keeps the QR domains exactly, while the plain list gets the
                // domain id put in front when absent: id "7" with "3,5" gives "7,3,5", and with
                // "3,7" it stays "3,7".
                setDomainKeyListFromDAS(qrResultModel.getDomains());

                StringBuilder builder = new StringBuilder();
                // Membership is tested against the individual comma-separated ids.
                if (!Arrays.asList(qrResultModel.getDomains().split(",")).contains(qrResultModel.getDomainId())) {
                    builder.append(qrResultModel.getDomainId()).append(",").append(qrResultModel.getDomains());
                } else {
                    builder.append(qrResultModel.getDomains());
                }
                setDomainKeyList(builder.toString());
            } else {
                // With no list at all, the single domain id becomes the list and the DAS list is
                // emptied.
                setDomainKeyList(qrResultModel.getDomainId());
                setDomainKeyListFromDAS("");
            }
            // Clearing the selection makes getSelectedLangCodeModel fall back to the list's
            // default entry.
            new UrlUtils(context).setSelectedLanguage("");

            return true;
        }
        return false;
    }

    public String getAccountKey() {
        String url = getUrl(Urls.KERNEL, false);

        if (!TextUtils.isEmpty(url)) {
            try {
                String domain = new URI(url).getHost();
                return String.format("%s.%s", domain, getDomainKey());
            } catch (Exception e) {
                LibLogger.INSTANCE.e("", e.getMessage());
                return "";
            }
        } else {
            return "";
        }
    }

    public void clearAll() {
        clearAll(false);
    }

    /**
     * clearNonKernelUrls runs first, so the shared cache is empty before the kernel and domain
     * entries go; each resetUrl also drops that key's AppId_ entry. Entries under the Scheme_,
     * AppUrl_ and AppScheme_ prefixes, the allowed domain list and the email log, scan code and
     * biometric flags are not removed here.
     */
    public void clearAll(boolean removeAccount) {
        clearNonKernelUrls();
        resetUrl(Urls.KERNEL);
        resetUrl(Urls.DOMAIN_KEY);
        resetUrl(Urls.DOMAIN_LIST);
        resetUrl(Urls.DOMAIN_LIST_FROM_DAS);
        resetUrl(Urls.REGISTRATION_KEY);
        resetUrl(Urls.DAS_KEY);
        resetUrl(Urls.LANGUAGE_LIST);
        resetUrl(Urls.SELECTED_LANGUAGE);
        resetUrl(Urls.PROXY_URL);
        resetUrl(Urls.PROXY_PORT);
        resetUrl(Urls.ENABLE_PROXY);
        resetUrl(Urls.CHROME_TAB_LOGIN_ENABLED);
        resetUrl(Urls.CHROME_TAB_AUTHTOKEN);
        resetUrl(Urls.SHOW_CLEAR_DATA);
        if (removeAccount) {
            // Only with removeAccount are app-level preferences and the stored account settings
            // dropped as well.
            AppLevelPreferencesManager.Companion.getInstance().clearAll();
            new AccountValidator(context).updateAccountSettingData(null);
        }
    }

    public void clearNonKernelUrls() {
        // Empties the whole cache, kernel included; kernel and domain entries stay in preferences
        // and reload on the next getUrl.
        clearCache();
        resetUrl(Urls.MY_WORK);
        resetUrl(Urls.QCHECK);
        resetUrl(Urls.VM);
        resetUrl(Urls.Q_CHAT);
        resetUrl(Urls.Q_NOTE);
        resetUrl(Urls.DOCS);
        resetUrl(Urls.RTM);
        resetUrl(Urls.MGR);
        resetUrl(Urls.KUDOS);
        resetUrl(Urls.CLOCK);
        resetUrl(Urls.ESS);
        resetUrl(Urls.MWSWA);
        resetUrl(Urls.MGR);
        resetUrl(Urls.ESS_EXIST);
        resetUrl(Urls.MGR_EXIST);

        resetUrl(Urls.PINBOARD);
        resetUrl(Urls.QAUDIT);
        resetUrl(Urls.QFORMS);
    }

    private void clearCache() {
        urlCache.clear();
    }

    public String getUrl(final int key, @StringRes int postfix) {
        return String.format(Locale.getDefault(), "%s%s", getUrl(key), context.getString(postfix));
    }

    public void setUrl(final int key, final String protocol, final String host, final String port, final String path) {
        try {
            setUrl(key, new URL(protocol.replaceAll("://",""), host, getSafePort(port), path).toString());
        } catch (Exception e) {
            LibLogger.INSTANCE.e("UU", e.getMessage());
        }
    }

    public void setUrl(final int key, final String url, final String path) {
        try {
            final URL orgUrl = new URL(url);
            final URL newUrl = new URL(orgUrl.getProtocol(), orgUrl.getHost(), orgUrl.getPort(), path);
            setUrl(key, newUrl.toString());
        } catch (Exception e) {
            LibLogger.INSTANCE.e("UU", e.getMessage());
        }
    }

    public void resetDomain() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(ALLOWED_DOMAIN_LIST);
        editor.commit();
    }

    public String getDomain(final String protocol, final String host, final String port, final String path) {
        try {
            // Same construction as the five-argument setUrl, but the result is returned instead of
            // stored, with "" on failure.
            return new URL(protocol.replaceAll("://","") , host, getSafePort(port), path).toString();
        } catch (Exception e) {
            LibLogger.INSTANCE.e("UU", e.getMessage());
            return "";
        }
    }

    public void setAllowedDomains(String domains) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(ALLOWED_DOMAIN_LIST, domains);
        editor.commit();
    }

    public boolean isEquals(String url, int key) {
        return getUrl(key).equals(url);
    }

    public boolean isDomainEquals(String domainKey) {
        return getDomainKey().equals(domainKey);
    }

    public String getPlayStoreAppId(int key) {
        // Empty when never set or after resetUrl for the same key.
        return getPrefs().getString(String.format("%s%s", "AppId_", String.valueOf(key)), "");

    }

    public void updatePlayStoreAppId(int key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        final String prefKey = String.format("%s%s", "AppId_", String.valueOf(key));
        // An empty or null value removes the entry rather than storing "", so the getter falls
        // back to its default; the AppUrl_ and AppScheme_ setters below follow the same rule.
        if (!TextUtils.isEmpty(value)) {
            editor.putString(prefKey, value);
        } else {
            editor.remove(prefKey);
        }
        editor.commit();
    }

    public String getMobileAppPlayStoreUrl(int key) {
        return getPrefs().getString(String.format("%s%s", "AppUrl_", String.valueOf(key)), "");
    }

    public void setMobileAppPlayStoreUrl(int key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        final String prefKey = String.format("%s%s", "AppUrl_", String.valueOf(key));
        if (!TextUtils.isEmpty(value)) {
            editor.putString(prefKey, value);
        } else {
            editor.remove(prefKey);
        }
        editor.commit();
    }

    public String getMobileAppUrlScheme(int key) {
        return getPrefs().getString(String.format("%s%s", "AppScheme_", String.valueOf(key)), "");
    }

    public void setMobileAppUrlScheme(int key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        final String prefKey = String.format("%s%s", "AppScheme_", String.valueOf(key));
        if (!TextUtils.isEmpty(value)) {
            editor.putString(prefKey, value);
        } else {
            editor.remove(prefKey);
        }
        editor.commit();
    }

    public void resetUrl(final int key) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(String.valueOf(key));
        editor.commit();
        // Also drops the matching AppId_ entry; the cached URL is not touched.
        updatePlayStoreAppId(key, "");
    }

    public void setUrl(final int key, final String url) {
        // The value is cached as given, even with a trailing slash, while a later load from
        // preferences strips it.
        urlCache.put(key, url);
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(String.valueOf(key), url);
        editor.commit();
    }

    /**
     * Takes a scheme name, not a full URL: the common network and file schemes listed give false
     * and any other gives true, e.g. "HTTPS" gives false and "myapp" gives true.
     */
    public boolean isAppUrl(String url) {
        switch (url.toLowerCase()) {
            case "content":
            case "ftp":
            case "ip":
            case "snmp":
            case "dns":
            case "data":
            case "file":
            case "sip":
            case "ssl":
            case "http":
            case "https":
            case "telnet":
            case "ssh":
                return false;
            default:
                return true;
        }
    }

    private String loadUrl(final int key) {
        final String url = getPrefs().getString(String.valueOf(key), "");
        // Strips at most one trailing slash, so "h//" loads as "h/".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private SharedPreferences getPrefs() {
        // The file name comes from a string resource, and the preferences are fetched again on
        // every call.
        return SecuredSharedPreferences.Companion.getPrefs(context, context.getString(R.string.account_configPreferences));
    }

    private int getSafePort(final String port) {
        try {
            // Null, empty or non-numeric input yields -1, the default-port marker for
            // java.net.URL.
            return Integer.parseInt(port);
        } catch (Exception e) {
            return -1;
        }
    }

    public void setDomainKey(String domainKey) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(String.valueOf(Urls.DOMAIN_KEY), domainKey);
        editor.commit();
    }

    public void setDomainKeyList(final String domainKeyList) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(String.valueOf(Urls.DOMAIN_LIST), domainKeyList);
        editor.commit();
    }

    public String getDomainKey() {
        return TextUtils.isEmpty("") ? loadDomainKey() : "";
    }

    public String getDomainKeyList() {
        return TextUtils.isEmpty("") ? loadDomainKeyList() : "";
    }

    private String loadDomainKeyList() {
        return getPrefs().getString(String.valueOf(Urls.DOMAIN_LIST), "");
    }

    private String loadDomainKey() {
        return getPrefs().getString(String.valueOf(Urls.DOMAIN_KEY), "");
    }

    public boolean isDomainExist() {
        return !TextUtils.isEmpty(getDomainKey());
    }

    public void setDomainKeyListFromDAS(final String domainKeyListFromDAS) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(String.valueOf(Urls.DOMAIN_LIST_FROM_DAS), domainKeyListFromDAS);
        editor.commit();
    }

    public String getDomainKeyListFromDAS() {
        return getPrefs().getString(String.valueOf(Urls.DOMAIN_LIST_FROM_DAS), "");
    }

    /**
     * Needs only an app version and a scheme id from RflxLaunchers, with no stored URL, unlike
     * isProductExist.
     */
    public boolean isProductSchemeExist(int productKey) {
        final RflxLaunchers launchers = new RflxLaunchers(context);
        return !TextUtils.isEmpty(launchers.getAppVersion(productKey, "")) &&
                !TextUtils.isEmpty(launchers.getAppSchemeId(productKey, ""));
    }

    public boolean isProductExist(int productKey) {
        final RflxLaunchers launchers = new RflxLaunchers(context);
        boolean isExist = isUrlExist(productKey) &&
                !TextUtils.isEmpty(launchers.getAppVersion(productKey, "")) &&
                !TextUtils.isEmpty(launchers.getAppSchemeId(productKey, ""));

        // These two product keys must also have a stored marker with the exact matching string,
        // read by isRWSExist or isESSExist.
        if (productKey == 2048) {
            isExist = isExist && isRWSExist();
        } else if (productKey == 1792) {
            isExist = isExist && isESSExist();
        }

        return isExist;
    }

    public boolean isRWSExist() {
        // Case-sensitive exact match; an absent entry yields false.
        return "MGR".equals(getPrefs().getString(String.valueOf(96468992), ""));
    }

    public boolean isESSExist() {
        return "ESS".equals(getPrefs().getString(String.valueOf(201326592), ""));
    }

    public boolean isEnvironmentExist(int productKey) {
        // Requires both the product's URL and a non-empty domain key.
        return isUrlExist(productKey) && isDomainExist();
    }

    public boolean isMyworkEnvironmentExist(boolean isMLEAvailable) {
        // Always false when isMLEAvailable is true, whatever is stored.
        return !isMLEAvailable && isUrlExist(Urls.MY_WORK) && isDomainExist();
    }

    public void setRegistrationCode(final String regCode) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(String.valueOf(Urls.REGISTRATION_KEY), regCode);
        editor.commit();
    }

    public String getRegistrationCode() {
        return getPrefs().getString(String.valueOf(Urls.REGISTRATION_KEY), "");
    }

    public void setLanguageList(final String languageList) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(String.valueOf(Urls.LANGUAGE_LIST), languageList);
        editor.commit();
    }

    public String getLanguageList() {
        return getPrefs().getString(String.valueOf(Urls.LANGUAGE_LIST), "");
    }

    public void setShowEmailLog(final Boolean isEnabled) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(String.valueOf(Urls.SHOW_EMAIL_LOG), isEnabled);
        editor.commit();
    }

    public Boolean isShowEmailLog() {
        // Defaults to true when never set, as clear data does, while the scan code and biometric
        // flags default to false.
        return getPrefs().getBoolean(String.valueOf(Urls.SHOW_EMAIL_LOG), true);
    }

    public void setShowScanCode(final Boolean isEnabled) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(String.valueOf(Urls.SHOW_SCAN_CODE), isEnabled);
        editor.commit();
    }

    public void setShowClearData(final Boolean isEnabled) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(String.valueOf(Urls.SHOW_CLEAR_DATA), isEnabled);
        editor.commit();
    }

    public void setShowBioMetricLogin(final Boolean isEnabled) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(String.valueOf(Urls.SHOW_BIO_METRIC_LOGIN), isEnabled);
        editor.commit();
    }

    public void setEmailLogAddress(final String logAddress) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(String.valueOf(Urls.EMAIL_ADDRESS), logAddress);
        editor.commit();
    }

    public Boolean isShowBioMetricLogin() {
        return getPrefs().getBoolean(String.valueOf(Urls.SHOW_BIO_METRIC_LOGIN), false);
    }

    public Boolean isShowScanCode() {
        return getPrefs().getBoolean(String.valueOf(Urls.SHOW_SCAN_CODE), false);
    }

    public Boolean isShowClearData() {
        return getPrefs().getBoolean(String.valueOf(Urls.SHOW_CLEAR_DATA), true);
    }

    public String getEmailLogAddress() {
        return getPrefs().getString(String.valueOf(Urls.EMAIL_ADDRESS), "");
    }

    /**
     * The stored string is read back by getSelectedLangCodeModel as one LangCodeModel in JSON; an
     * empty string means no explicit choice.
     */
    public void setSelectedLanguage(final String languageList) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(String.valueOf(Urls.SELECTED_LANGUAGE), languageList);
        editor.commit();
    }

    /**
     * An explicit selection wins; otherwise the first list entry whose default flag is "Y" is
     * returned. A missing or malformed list or selection ends in a swallowed exception and null,
     * as does a list with no default entry.
     */
    public LangCodeModel getSelectedLangCodeModel() {
        try {
            String selectedLanguage = getPrefs().getString(String.valueOf(Urls.SELECTED_LANGUAGE), "");
            if (!TextUtils.isEmpty(selectedLanguage)) {
                return new Gson().fromJson(selectedLanguage,
                        new TypeToken<LangCodeModel>() {
                        }.getType());
            }
            ArrayList<LangCodeModel> languagelist = new Gson().fromJson(getLanguageList(), new TypeToken<ArrayList<LangCodeModel>>() {
            }.getType());

            for (LangCodeModel langCodeModel : languagelist)
                if ("Y".equals(langCodeModel.getDefault())) {
                    return langCodeModel;
                }
        } catch (Exception ignored) {
        }
        return null;
    }

    public void setProxyEnabled(final Boolean isEnabled) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(String.valueOf(Urls.ENABLE_PROXY), isEnabled);
        editor.commit();
    }

    public Boolean getProxyEnabled() {
        return getPrefs().getBoolean(String.valueOf(Urls.ENABLE_PROXY), false);
    }

    public void setProxyUrl(final String proxyUrl) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(String.valueOf(Urls.PROXY_URL), proxyUrl);
        editor.commit();
    }

    public String getProxyUrl() {
        return getPrefs().getString(String.valueOf(Urls.PROXY_URL), "");
    }

    public void setProxyPort(final String proxyPort) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // The port is stored as text and is not checked here.
        editor.putString(String.valueOf(Urls.PROXY_PORT), proxyPort);
        editor.commit();
    }

    public String getProxyPort() {
        return getPrefs().getString(String.valueOf(Urls.PROXY_PORT), "");
    }

    public void setChromeTabEnabled(final Boolean isEnabled) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(String.valueOf(Urls.CHROME_TAB_LOGIN_ENABLED), isEnabled);
        editor.commit();
    }

    public Boolean getChromeTabEnabled() {
        return getPrefs().getBoolean(String.valueOf(Urls.CHROME_TAB_LOGIN_ENABLED), false);
    }

    public void setChromeTabAuthToken(final String authToken) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(String.valueOf(Urls.CHROME_TAB_AUTHTOKEN), authToken);
        editor.commit();
    }

    public String getChromeTabAuthToken() {
        return getPrefs().getString(String.valueOf(Urls.CHROME_TAB_AUTHTOKEN), "");
    }

    public String getAuthTokenForChromeTabLoginEnabled(Intent data) {
        String uniqueKeyFromChromeTabEnabledMBApp = "";
        try {
            // Extras take precedence: when the intent has any, the "authToken" extra is returned
            // even if absent, otherwise the query parameter of the intent's data URI is used. An
            // exception, such as missing data, leaves "".
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                uniqueKeyFromChromeTabEnabledMBApp = bundle.getString("authToken");
            } else {
                uniqueKeyFromChromeTabEnabledMBApp = data.getData().getQueryParameter("authToken");
            }
        } catch (Exception e) {
        }
        return uniqueKeyFromChromeTabEnabledMBApp;
    }

    public void setScheme(final String schemaName, int productId) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Kept under "Scheme_<id>", apart from the bare id entry that setUrl and getUrl use.
        editor.putString(String.format("%s%s", "Scheme_", String.valueOf(productId)), schemaName);
        editor.commit();
    }

    /**
     * Empty when setScheme was never called for the product.
     */
    public String getScheme(int productId) {
        return getPrefs().getString(String.format("%s%s", "Scheme_", String.valueOf(productId)), "");
    }


    /**
     * Looks the domain id up in the account settings' multi-domain map; "" when settings, map or
     * key are absent, or on any exception.
     */
    public String getRegistrationCodeFromDomainMap(final String domainId) {
        try {
            if (new AccountValidator(context).getAccountSettingData() != null) {
                HashMap<String, String> multipleDomainMap = new AccountValidator(context).getAccountSettingData().getMultipleDomainMap();

                if (multipleDomainMap != null && multipleDomainMap.size() > 0)
                    if (multipleDomainMap.containsKey(domainId))
                        return multipleDomainMap.get(domainId);
            }
        } catch (Exception ignored) {
        }

        return "";
    }

    /**
     * Joins the map's keys with commas and drops the final comma, so keys 3 and 7 give "3,7" or
     * "7,3" in HashMap iteration order; an empty map yields "".
     */
    private String getCommaSeperatedDomainsFromDomainMap() {
        String commaSeperatedDomains = "";
        // Called only from setFromQrCode after it has checked that the settings and the map are
        // present and non-empty.
        HashMap<String, String> multipleDomainMap = new AccountValidator(context).getAccountSettingData().getMultipleDomainMap();

        if (multipleDomainMap != null && multipleDomainMap.size() > 0) {
            for (HashMap.Entry<String, String> domain : multipleDomainMap.entrySet()) {
                commaSeperatedDomains += domain.getKey();
                commaSeperatedDomains += ",";
            }

            commaSeperatedDomains = commaSeperatedDomains.substring(0, commaSeperatedDomains.length() - 1);
        }

        return commaSeperatedDomains;
    }

    /**
     * Tabs and newlines are removed, then the first three characters pick the endpoint, so
     * "044123" selects the 044 case. Empty or null input, an unmatched prefix and input shorter
     * than three characters (the substring exception is caught) all return the same endpoint as
     * the 001 case.
     */
    public String getDasUrlFromCountryRegistration(String countryCode) {
            try {
                if (!TextUtils.isEmpty(countryCode)) {
                    countryCode = countryCode.replaceAll("\\n", "");
                    countryCode = countryCode.replaceAll("\\t", "");
                    countryCode = countryCode.replaceAll("\n", "");
                    countryCode = countryCode.replaceAll("\t", "");
                    switch (countryCode.substring(0, 3)) {
                        // REG US(001)
                        case "001":
                            return "https://activation.us-region.example/das";
                        // REG UK(044)
                        case "044":
                            return "https://activation.uk-region.example/das";
                        // REG DE(049)
                        case "049":
                            return "https://activation.de-region.example/das";
                        // REG QA(999)
                        case "999":
                            return "https://qa.activation.example/das";
                        default:
                            return "https://activation.us-region.example/das";
                    }
                } else {
                    return "https://activation.us-region.example/das";
                }
            } catch (Exception ex) {
                return "https://activation.us-region.example/das"; // REG US as default
            }
    }
}

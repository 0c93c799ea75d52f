/*
 * Keeps network settings for RfxNetworkManager in an RfxDataManager store owned by a lazily
 * created singleton: cookies, request headers, session ids, auth token, server base URL and call
 * timeout. Plain values go through setString and setInt, while the cookie list and header map go
 * through typed put and get calls that carry their full generic type. Storing a new base URL also
 * clears RfxNetworkManager's service cache.
 */
package com.valmeza.android.reflexisutils.setup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.datamanager.RfxDataManager;
import com.valmeza.android.reflexisutils.networkmanager.RfxNetworkManager;

import java.util.List;
import java.util.Map;

public class RfxNetworkConfig extends RfxDataManager {

    private static final String TAG = "$" + RfxNetworkConfig.class.getSimpleName() + "$";

    /**
     * The field is null when this initializer runs, so getInstance builds the instance and assigns
     * it before this line stores the same object again.
     */
    private static RfxNetworkConfig instance = getInstance();

    private static final String COOKIES_LIST = "COOKIES_LIST";
    private static final String SERVER_BASE_URL = "SERVER_BASE_URL";
    private static final String JSESSIONID = "JSESSIONID";
    private static final String KERNEL_JSESSIONID = "KERNEL_JSESSIONID";
    private static final String AUTH_TOKEN = "AUTH_TOKEN";
    private static final String CALL_TIMEOUT_IN_SECONDS = "CALL_TIMEOUT_IN_SECONDS";
    private static final String REQUEST_HEADER_MAP = "REQUEST_HEADER_MAP";

    private RfxNetworkConfig(@NonNull String widgetName) {
        super(widgetName);
    }

    public static RfxNetworkConfig getInstance() {
        if (instance == null) {
            instance = new RfxNetworkConfig("NETWORK_CONFIG_DATA");
        }
        return instance;
    }

    public void setCookiesList(List<String> value) {
        // The anonymous TypeToken subclass keeps the full generic type List<String> at runtime,
        // which List.class alone cannot carry, and put uses that Type for the stored value.
        put(new TypeToken<List<String>>() {
        }.getType(), COOKIES_LIST, value);
    }

    @Nullable
    public List<String> getCookiesList() {
        // The same List<String> Type must be passed as in setCookiesList so the stored value is
        // read back as a list of strings; the result is marked nullable.
        return get(new TypeToken<List<String>>() {
        }.getType(), COOKIES_LIST);
    }

    public void setRequestHeaderMap(@NonNull Map<String, String> requestHeaderMap) {
        // Uses a Map<String, String> TypeToken, which getRequestHeaderMap must match when reading
        // the value back.
        put(new TypeToken<Map<String, String>>() {
        }.getType(), REQUEST_HEADER_MAP, requestHeaderMap);
    }

    @Nullable
    public Map<String, String> getRequestHeaderMap() {
        return get(new TypeToken<Map<String, String>>() {
        }.getType(), REQUEST_HEADER_MAP);
    }

    public void setJSessionId(@NonNull String jsessionId) {
        setString(JSESSIONID, jsessionId);
    }

    @Nullable
    public String getKernelJSessionId() {
        return getString(KERNEL_JSESSIONID);
    }

    public void setKernelJSessionId(@NonNull String jsessionId) {
        setString(KERNEL_JSESSIONID, jsessionId);
    }

    @Nullable
    public String getJSessionId() {
        return getString(JSESSIONID);
    }

    public void setAuthToken(@NonNull String authToken) {
        setString(AUTH_TOKEN, authToken);
    }

    @Nullable
    public String getAuthToken() {
        return getString(AUTH_TOKEN);
    }

    public void setServerBaseUrl(@NonNull String serverUrl) {
        setString(SERVER_BASE_URL, serverUrl);
        // Clears the service cache right after the new URL is written, so every change of base URL
        // also discards what that cache held.
        RfxNetworkManager.clearServiceCache();
    }

    @Nullable
    public String getServerBaseUrl() {
        return getString(SERVER_BASE_URL);
    }

    public void setCallTimeOutInSeconds(int timeOutInSeconds) {
        setInt(CALL_TIMEOUT_IN_SECONDS, timeOutInSeconds);
    }

    public int getCallTimeOutInSeconds() {
        // Falls back to 10 seconds when no timeout has been stored.
        return getInt(CALL_TIMEOUT_IN_SECONDS, 10);
    }
}

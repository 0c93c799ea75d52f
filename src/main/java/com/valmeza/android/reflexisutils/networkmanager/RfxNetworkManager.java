package com.valmeza.android.reflexisutils.networkmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valmeza.android.reflexisutils.logger.ValmezaLogger;
import com.valmeza.android.reflexisutils.setup.ValmezaUtility;
import com.valmeza.android.reflexisutils.setup.RfxLoggerConfig;
import com.valmeza.android.reflexisutils.setup.RfxNetworkConfig;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.reflexisutils.utils.string.RfxStringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Cache;
import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public class RfxNetworkManager {

    private static final String TAG = "$" + RfxNetworkManager.class.getSimpleName() + "$";

    private static final RfxNetworkConfig networkConfig = RfxNetworkConfig.getInstance();
    /**
     * Overwritten by every request passing through the header interceptor, from any client built
     * here, so it holds only the most recent request's value.
     */
    private static HttpUrl url;
    private static String serverBaseUrl;
    /**
     * The base URL and timeout are read from RfxNetworkConfig once and then cached. Call
     * clearServiceCache() so that later config changes are picked up.
     */
    private static Integer callTimeoutInSeconds;

    /**
     * @return will return time out for retrofit in seconds which is given from RfxNetworkConfig
     */
    @NonNull
    private static Integer getCallTimeoutInSeconds() {
        if (callTimeoutInSeconds == null) {
            callTimeoutInSeconds = networkConfig.getCallTimeOutInSeconds();
        }
        return callTimeoutInSeconds;
    }

    /**
     * Method will return server based url which is given in RfxNetworkConfig
     *
     * @return server base URL
     */
    @Nullable
    private static String getServerBaseUrl() {
        if (serverBaseUrl == null) {
            serverBaseUrl = networkConfig.getServerBaseUrl();
        }
        return serverBaseUrl;
    }

    /**
     * This method will reset the cached base url and timeout
     */
    public static void clearServiceCache() {
        callTimeoutInSeconds = null;
        serverBaseUrl = null;
    }

    /**
     * Shared by every createService call and replaced on each successful build. If building fails,
     * the call throws instead of falling back to it.
     */
    private static Retrofit retrofit = null;

    /**
     * Method will create default directory to cache response.
     *
     * @param context application context
     * @return path of directory in which we want to cache response
     */
    @Nullable
    private static File createDefaultCacheDir(@NonNull Context context) {
        File cache = context.getApplicationContext().getExternalCacheDir();
        if (cache == null)
            cache = context.getApplicationContext().getCacheDir();
        return cache;
    }

    /**
     * This method will create service without passing base URL and timeout which will make call of same method with required params.
     *
     * @param service Service for which we are going to create call
     * @param <S>     return value we are going to get
     * @return return value we are going to get
     */
    public static <S> S createService(@NonNull Class<S> service) {
        // An empty base URL is only logged, not rejected, and the call still proceeds to the
        // three-argument overload.
        if (RfxStringUtils.isNullOrEmpty(getServerBaseUrl())) {
            ValmezaLogger.error(TAG, new IllegalArgumentException("Base Url should not be empty"));
            return createService(service, getServerBaseUrl(), getCallTimeoutInSeconds());
        }
        return createService(service, getServerBaseUrl(), getCallTimeoutInSeconds());
    }

    /**
     * This method will create service with required timeout and without base URL which will make call for same method with required params.
     *
     * @param service          Service for which we are going to create call
     * @param timeoutInSeconds Timeout for the call
     * @param <S>              return value we are going to get
     * @return return value we are going to get
     */
    public static <S> S createService(@NonNull Class<S> service, int timeoutInSeconds) {
        if (RfxStringUtils.isNullOrEmpty(getServerBaseUrl())) {
            ValmezaLogger.error(TAG, new IllegalArgumentException("Base Url should not be empty"));
            return createService(service, getServerBaseUrl(), timeoutInSeconds);
        }
        return createService(service, getServerBaseUrl(), timeoutInSeconds);
    }

    /**
     * This method will create service without timeout and with required base URL which will make call for same method with required params.
     *
     * @param service Service for which we are going to create call
     * @param baseUrl Base URL for the call
     * @param <S>     return value we are going to get
     * @return return value we are going to get
     */
    public static <S> S createService(@NonNull Class<S> service, @NonNull String baseUrl) {
        return createService(service, baseUrl, getCallTimeoutInSeconds());
    }

    /**
     * This method will create service with timeout and base URL which will make call for same method with required params.
     *
     * @param service          Service for which we are going to create call
     * @param baseUrl          Base URL for the call
     * @param timeoutInSeconds Timeout for the call
     * @param <S>              return value we are going to get
     * @return return value we are going to get
     */
    public static <S> S createService(@NonNull Class<S> service, @NonNull String baseUrl, int timeoutInSeconds) {

        // Any exception in here, or an empty base URL, is logged and thrown to the caller.
        try {

            // create OkHttp client with the configured timeouts
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                    .readTimeout(timeoutInSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutInSeconds, TimeUnit.SECONDS)
                    .connectTimeout(timeoutInSeconds, TimeUnit.SECONDS);

            okhttp3.logging.HttpLoggingInterceptor.Logger logger = new okhttp3.logging.HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    ValmezaLogger.info(TAG, message);
                }
            };

            okhttp3.logging.HttpLoggingInterceptor interceptor = new okhttp3.logging.HttpLoggingInterceptor(logger);

            //taking value from config class to enable logging
            RfxLoggerConfig rfxLoggerConfig = RfxLoggerConfig.getInstance();
            // The order matters: NONE is the default, BASIC applies when call logging is on, and
            // BODY overrides BASIC when response logging is also on.
            interceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.NONE);

            // provide log level custom basis
            if (rfxLoggerConfig.isServerCallLogging()) {
                interceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BASIC);
            }

            if (rfxLoggerConfig.isServerResponseLogging()) {
                interceptor.setLevel(okhttp3.logging.HttpLoggingInterceptor.Level.BODY);
            }

            // add the logging interceptor to the client
            httpClient.addInterceptor(interceptor);

            // Trying to create cache directory and set to client
            Context context = ValmezaUtility.getAppContext();
            PreferenceManager.getDefaultSharedPreferences(context);
            File cache = createDefaultCacheDir(context);
            CookieManager manager = cookieManager;
            // Cookies and the response cache are attached only when some cache directory exists.
            // Otherwise the client is built without both.
            if (cache != null) {
                Cache cacheObject = new Cache(cache, 10 * 1024 * 1024); //10 MB
                // Cookies are seeded once per process, against the base URL of the first call that
                // builds a client. Later calls with other base URLs reuse this manager and its
                // cookies. The new manager is kept only once the client is built, so a call that
                // fails (such as one with an empty or malformed base URL) leaves it to the next.
                if (manager == null) {
                    manager = new CookieManager();
                    List<String> cookieList = networkConfig.getCookiesList();
                    if (!RfxCollectionUtils.isEmpty(cookieList) && !RfxStringUtils.isNullOrEmpty(baseUrl)) {
                        URI uri = new URI(baseUrl);
                        // Each entry gets the base URL host as its Domain attribute, and only the
                        // first cookie parsed from each entry is stored. A malformed entry throws
                        // IllegalArgumentException, which aborts this build.
                        for (String cookieString : cookieList) {
                            // scope each configured cookie to the base URL host
                            manager.getCookieStore().add(uri, HttpCookie.parse(cookieString + ";" + "Domain=" + uri.getHost()).get(0));
                        }
                    }
                }
                manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

                httpClient.cookieJar(new JavaNetCookieJar(manager));
                httpClient.cache(cacheObject);
            } else {
                ValmezaLogger.error(RfxNetworkManager.TAG, new FileNotFoundException("Not able to create cache directory"));
            }

            // Add configured request headers and log the response time
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    url = request.url().newBuilder().build();// store for later
                    Request.Builder requestBuilder = request.newBuilder().url(url);

                    // Headers are read from the config on every request, so changes apply without
                    // rebuilding the client.
                    Map<String, String> requestHeaderMap = networkConfig.getRequestHeaderMap();
                    if (!RfxCollectionUtils.isEmpty(requestHeaderMap)) {
                        for (Map.Entry<String, String> entry : requestHeaderMap.entrySet()) {
                            requestBuilder.addHeader(entry.getKey(), entry.getValue());
                        }
                    } else {
                        // Replacing a missing map with an empty one lets the header log below
                        // print "{}" instead of dereferencing null.
                        requestHeaderMap = new HashMap<>();
                    }

                    if (rfxLoggerConfig.isRequestHeaderLogging()) {
                        ValmezaLogger.info("Global REQUEST_HEADER_MAP", requestHeaderMap.toString());
                    }

                    if (rfxLoggerConfig.isJsessionIdLogging()) {
                        ValmezaLogger.info("Global Variable JSESSIONID", networkConfig.getJSessionId());
                    }

                    if (rfxLoggerConfig.isAuthTockenLogging()) {
                        ValmezaLogger.info("Global Variable AUTH_TOKEN", networkConfig.getAuthToken());
                    }

                    Request newRequest = requestBuilder.build();
                    // The measured time covers only the downstream call, made after the headers
                    // were added.
                    long startTime = System.currentTimeMillis();
                    Response response = chain.proceed(newRequest);
                    long finishTime = System.currentTimeMillis();
                    ValmezaLogger.info("Response Time", getResponseTimeFromMillis(finishTime - startTime));

                    return response;
                }
            });

            // Lenient parsing accepts malformed JSON, and serializeNulls writes null fields
            // explicitly. getGSONParser() returns a Gson without either setting.
            Gson gson = new GsonBuilder().setLenient().serializeNulls().create();
            if (RfxStringUtils.isNullOrEmpty(baseUrl)) {
                throw new IllegalStateException("Base URL is not configured.");
            } else {
                retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(httpClient.build())
                        .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson)).build();
                cookieManager = manager;
            }
        } catch (Exception e) {
            ValmezaLogger.error(TAG, e);
            throw new IllegalStateException(e);
        }
        return retrofit.create(service);
    }

    public static Gson getGSONParser() {
        final GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
        return builder.create();
    }

    /**
     * The credentials string is computed once at construction and added to every request under
     * "Authorization".
     */
    private static class BasicAuthInterceptor implements Interceptor {
        private String credentials;

        BasicAuthInterceptor(String user, String password) {
            this.credentials = Credentials.basic(user, password);
        }

        @Override
        public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
            Request request = chain.request();

            Request newRequest = request.newBuilder().addHeader("Authorization", credentials).build();

            return chain.proceed(newRequest);
        }
    }

    /**
     * A sentinel that differs from every ConnectivityManager TYPE_ constant, including TYPE_NONE
     * (-1).
     */
    private static final int TYPE_NOT_CONNECTED = Integer.MIN_VALUE;

    private static int getConnectivityStatus(Context context) {
        android.net.ConnectivityManager connManager =
                (android.net.ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.getType();
            }
        }

        return TYPE_NOT_CONNECTED;
    }

    /**
     * Despite its name, this returns a type code. Only the listed network types count as
     * connected; any other active type, such as TYPE_MOBILE_MMS, maps to TYPE_NOT_CONNECTED.
     */
    private static int getConnectivityStatusString(@NonNull Context context) {
        int conn = getConnectivityStatus(context);
        int status = TYPE_NOT_CONNECTED;
        if (conn == android.net.ConnectivityManager.TYPE_WIFI
                || conn == ConnectivityManager.TYPE_MOBILE
                || conn == ConnectivityManager.TYPE_ETHERNET
                || conn == ConnectivityManager.TYPE_VPN
                || conn == ConnectivityManager.TYPE_MOBILE_DUN
                || conn == ConnectivityManager.TYPE_WIMAX
                || conn == ConnectivityManager.TYPE_BLUETOOTH) {
            status = conn;
        }
        return status;
    }

    /**
     * @param context context used to reach the connectivity service
     * @return true if the active network is of a supported type
     */
    public static boolean isConnectedToNetwork(@NonNull Context context) {
        return getConnectivityStatusString(context) != TYPE_NOT_CONNECTED;
    }

    /**
     * @return true if the active network is of a supported type
     */
    public static boolean isConnectedToNetwork() {
        return getConnectivityStatusString(ValmezaUtility.getAppContext()) != TYPE_NOT_CONNECTED;
    }

    private static CookieManager cookieManager = null;

    /**
     * Truncates to whole seconds. For example, 125999 ms gives "2 Minutes 5 Seconds", and anything
     * under 1000 ms gives "0 Minutes 0 Seconds".
     */
    private static String getResponseTimeFromMillis(long millis) {
        long responseMilis = millis;
        responseMilis = responseMilis / 1000;
        return (responseMilis / 60) + " Minutes " + (responseMilis % 60) + " Seconds";
    }
}

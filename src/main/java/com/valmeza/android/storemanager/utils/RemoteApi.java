/*
 * Builds Retrofit services over one OkHttp client setup and turns their HTTP results into dialogs
 * or error events. createService assembles the client from shared static state: a disk cache
 * reused while the cache directory is unchanged, and a CookieManager seeded once from the stored
 * cookie list, then kept until a session-expired dialog's OK resets it. Every request passes an
 * interceptor that records its URL in lastUrl and adds referer, session and token headers read
 * from TempDataStore at send time. handleResponse and handleStatusCode return false for 200 or 201
 * and true otherwise, after showing a dialog or posting a MessageEvent; session-expiry codes lead
 * to showSessionExpiredDialog, whose OK clears stored data and starts the logout activity.
 */
package com.valmeza.android.storemanager.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.account.managers.network.cookies.RSPCookieStore;
import com.valmeza.android.account.managers.recivers.activities.LogoutReceiverActivity;
import com.valmeza.android.account.managers.urls.UrlUtils;
import com.valmeza.android.account.managers.urls.Urls;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.reflexisinc.reflexissm41.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Credentials;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

/**
 * Static-only; every field below is shared by all callers in the process.
 */
public class RemoteApi {
    /**
     * Replaced on every successful createService call. A failed build throws instead of falling
     * back to it.
     */
    private static Retrofit retrofit = null;
    /**
     * Set by the header interceptor before each request goes out and read back in its
     * after-response timing log line.
     */
    private static HttpUrl lastUrl;
    /**
     * Kept across calls so clients built for the same cache directory share one Cache object;
     * replaced when getCacheDir2 returns a different directory.
     */
    private static Cache cache;
    /**
     * Created once and kept by the first successful createService call, then reused by every later
     * one. showSessionExpiredDialog sets it back to null, so the next client builds a new manager
     * seeded from COOKIE_STORE.
     */
    public static CookieManager cookieManager = null;
    private static final String logTag = "$" + RemoteApi.class.getSimpleName() + "$";

    /**
     * The private constructor keeps this holder of static members from being instantiated.
     */
    private RemoteApi() {

    }
    /**
     * Prefers the app's external cache directory and falls back to internal cache storage when
     * getExternalCacheDir returns null, as it does when external storage is unavailable.
     */
    private static File getCacheDir2(Context context) {
        File cacheDir = context.getApplicationContext().getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getApplicationContext().getCacheDir();
        }
        return cacheDir;
    }

    /**
     * Returns false only for 200 or 201; every other code, and any exception while handling one,
     * returns true. 401, 498 and 499 open the session-expired dialog; 404 and any 5xx show the
     * dialog whose OK logs out. For the rest, a 422 has its error body parsed as ApiResponse and
     * its message posted as an event, and other codes post a generic message. A true first
     * showTitle flag posts nothing for these codes; with no flag given, the result matches a false
     * flag. E.g. 503: String.valueOf gives "503", which starts with "5".
     */
    public static boolean handleResponse(Context context, retrofit2.Response response, boolean... showTitle) {
        try {
            if (response.code() == 401 || response.code() == 499 || response.code() == 498) {
                showSessionExpiredDialog(context);
            } else if (String.valueOf(response.code()).startsWith("5") || response.code() ==  404) {
                RemoteApi.showDialog(context, context.getString(R.string.R_1000000000114), context.getString(R.string.R_1000000000606), true);

            } else if(response.code() == 200 || response.code() == 201) {
                return false;
            } else {
                if (showTitle.length > 0) {
                    if (response.code() == 422 && !showTitle[0]){
                        if (response != null) {
                            // errorBody().string() reads the body once; malformed JSON throws, and
                            // an empty body makes fromJson return null so getMessage throws, both
                            // ending in the catch below with true returned.
                            ApiResponse apiResponse = new GsonBuilder().create().fromJson(response.errorBody().string(), ApiResponse.class);
                            postErrorEvent(apiResponse.getMessage());
                        } else {
                            postErrorEvent(context.getString(R.string.R_1000000000148));
                        }
                    }
                    else  if (showTitle[0]){

                    }else{
                        postErrorEvent(context.getString(R.string.R_1000000000148));
                    }
                } else {
                    if (response.code() == 422) {
                        if (response != null) {
                            ApiResponse apiResponse = new GsonBuilder().create().fromJson(response.errorBody().string(), ApiResponse.class);
                            postErrorEvent(apiResponse.getMessage());
                        } else {
                            postErrorEvent(context.getString(R.string.R_1000000000148));
                        }
                    } else {
                        postErrorEvent(context.getString(R.string.R_1000000000148));
                    }
                }
            }
        } catch (Exception e) {

            // Parse and dialog errors are logged instead of passed up, so the caller still
            // receives true.
            AppLogger.error(logTag, e);
        }
        return true;
    }

    /**
     * Like handleResponse, but the code is passed separately and results go to dialogs instead of
     * events. Only 401 opens the session-expired dialog here. A 422 shows the parsed ApiResponse
     * message, or a fixed text when response is null, in a dialog whose OK logs out; other codes
     * pass the error body through extractMessage and show the result in a dialog that only
     * dismisses. Returns false only for 200 or 201.
     */
    public static boolean handleStatusCode(Context context, int statusCode, retrofit2.Response response) {
        try {
            String message = "";
            if (statusCode == 401) {
                showSessionExpiredDialog(context);
            } else if (String.valueOf(statusCode).startsWith("5") || statusCode ==  404) {
                // logout is false, so OK only dismisses on tablets and phones alike.
                RemoteApi.showDialog(context, context.getString(R.string.R_1000000000114), context.getString(R.string.R_1000000000606), false);

            } else if(statusCode == 200 || statusCode == 201) {
                return false;
            } else {
                if (statusCode == 422) {
                    if (response != null) {
                        ApiResponse apiResponse = new GsonBuilder().create().fromJson(response.errorBody().string(), ApiResponse.class);
                        showDialog(context, context.getString(R.string.R_1000000000114), apiResponse.getMessage(), true);
                    } else {
                        showDialog(context, context.getString(R.string.R_1000000000114), context.getString(R.string.R_1000000000593), true);
                    }
                } else {
                    // Here response must be non-null; a null one throws into the catch and no
                    // dialog is shown.
                    message = RemoteApi.extractMessage(context, response.errorBody().string());
                    showDialog(context, context.getString(R.string.R_1000000000114), message, false);
                }
            }
        } catch (Exception e) {

            AppLogger.error(logTag, e);
        }
        return true;
    }

    /**
     * The tablet dialog runs the logout steps only when logout is true. The AlertDialogHelper path
     * also runs them on OK only when logout is true.
     */
    public static void showDialog(final Context context, String title, String message, final boolean logout) {
        // The isTab boolean resource resolves per device configuration and selects between a plain
        // AlertDialog and AlertDialogHelper; both run the same logout steps.
        if(context.getResources().getBoolean(R.bool.isTab))
        {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.R_1000000000527), (DialogInterface.OnClickListener) (di, i) -> {
                // Clears TempDataStore and filter prefs, reinitializes the job manager, removes
                // web cookies for the MY_WORK URL when isProductExist(512) holds, then starts
                // LogoutReceiverActivity.
                if (logout) {
                    TempDataStore.getInstance().clear();
                    ((RSMApplication) context.getApplicationContext()).initJobManager();
                    CommonUtils.clearFilterPrefs(context);
                    if (new UrlUtils(context).isProductExist(512)) {

                        try {
                            // A URISyntaxException from a malformed MY_WORK URL only skips the
                            // cookie removal; the logout still goes ahead.
                            RSPCookieStore.Companion.getInstance(context).removeWebKitDomainCookies(new URI(new UrlUtils(context).getUrl(Urls.MY_WORK,false)));
                        } catch (URISyntaxException e) {
                            AppLogger.warn(logTag, "" + e);
                        }

                    }
                    // NEW_TASK lets the activity start from a non-activity context, and CLEAR_TOP
                    // closes activities above an existing LogoutReceiverActivity in its task.
                    Intent loginIntent = new Intent(context, LogoutReceiverActivity.class);
                    loginIntent.setAction("IS_LOGOUT");
                    loginIntent.putExtra("AUTO_LOGOUT", DateFormats.defaultEnabled);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(loginIntent);
                }
                // Runs after the logout steps, so on tablets OK dismisses whether or not they ran.
                di.dismiss();
            });
            dialog.show();

        }
        else
        {
            AlertDialogHelper alertDialogHelper = new AlertDialogHelper(context);
            alertDialogHelper.setTitle(title);
            alertDialogHelper.setMessage(message);
            alertDialogHelper.setButton(AlertDialog.BUTTON_POSITIVE,context.getResources().getString(R.string.R_1000000000527), which -> {
                // The helper's buttons do not dismiss it themselves.
                if (!logout) {
                    alertDialogHelper.dismiss();
                    return;
                }
                TempDataStore.getInstance().clear();
                ((RSMApplication) context.getApplicationContext()).initJobManager();

                CommonUtils.clearFilterPrefs(context);
                // Same cookie removal as the tablet path, guarded by the same product check.
                if (new UrlUtils(context).isProductExist(512)) {

                    try {
                        RSPCookieStore.Companion.getInstance(context).removeWebKitDomainCookies(new URI(new UrlUtils(context).getUrl(Urls.MY_WORK,false)));
                    } catch (URISyntaxException e) {
                        AppLogger.warn(logTag, "" + e);
                    }

                }
                Intent loginIntent = new Intent(context, LogoutReceiverActivity.class);
                loginIntent.setAction("IS_LOGOUT");
                loginIntent.putExtra("AUTO_LOGOUT", DateFormats.defaultEnabled);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loginIntent);
            });
        }

    }

    /**
     * Posts on the default EventBus so any registered subscriber can show the message; both
     * boolean arguments are false.
     */
    private static void postErrorEvent(String message) {
        EventBus.getDefault().post(new MessageEvent(false, message,false));
    }

    /**
     * Parses the raw body as ApiResponse and picks the return value from its status code and
     * message. Status "1" returns the message; "-1" posts the message as an error event and
     * returns an empty string when the message is not blank; any other status with a message also
     * returns an empty string. When StringUtils.isNullOrBlank holds for the message, the generic
     * resource string is returned instead. E.g. status "-1" with message "x" posts "x" and returns
     * "".
     */
    public static String extractMessage(Context context, String response) {
        String message = "";
        ApiResponse apiResponse = new GsonBuilder().create().fromJson(response, ApiResponse.class);
        if ("1".equals(apiResponse.getStatusCode())) {
            message = apiResponse.getMessage();
        } else if ("-1".equals(apiResponse.getStatusCode())) {
            postErrorEvent(apiResponse.getMessage());
        }
        return StringUtils.isNullOrBlank(apiResponse.getMessage()) ? context.getString(R.string.R_1000000000148) : message;
    }

    /**
     * IDENTITY keeps JSON keys equal to Java field names; this instance is separate from the
     * lenient, null-serializing one createService hands to Retrofit.
     */
    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
        return builder.create();
    }

    /**
     * Builds a new OkHttp client and Retrofit instance on each call and returns a proxy for clazz
     * from it. Application interceptors run in the order added: HTTP logging, LoggingInterceptor,
     * the header interceptor, then basic auth when enabled, so the loggers see each request before
     * headers are added. Any failure is logged and rethrown as IllegalStateException, leaving
     * retrofit and cookieManager unchanged.
     */
    @SuppressWarnings("unchecked")
    public static <S> S createService(Class<S> clazz, final String baseUrl, final Context context) {
        try {
            // Ten-minute read and connect timeouts let slow server calls finish instead of failing
            // at OkHttp's ten-second default.
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder().readTimeout(10, TimeUnit.MINUTES).
                    connectTimeout(10, TimeUnit.MINUTES);

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            LoggingInterceptor logging = new LoggingInterceptor();
            // The logging level is fixed when the client is built, so a later change to the
            // HAS_STORAGE_PERMISSION flag only affects clients built afterwards.
            if(TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION"))
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            else
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            okHttpClient.addInterceptor(loggingInterceptor);
            okHttpClient.addInterceptor(logging);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MiB disk cache limit; it only takes effect
            // when a new Cache is created.
            int DISK_CACHE_SIZE = 10 * 1024 * 1024;
            // One cache per directory, shared by every client: two caches writing in one directory break each other's entries.
            if (cache == null || !cache.directory().equals(getCacheDir2(context))) {
                cache = new Cache(getCacheDir2(context), DISK_CACHE_SIZE);
            }

            // Stored cookies are seeded only when no manager exists yet. Each one gets the base
            // URL's host as Domain, so "a=b" with host H becomes "a=b;Domain=H". Only the first
            // cookie parsed from each string is kept. The new manager is kept only once the client
            // is built, so a failed build seeds it again next time.
            CookieManager manager = cookieManager;
            if (manager == null) {
                manager = new CookieManager();
                Type type = new TypeToken<List<String>>() {}.getType();
                List<String> cookies = TempDataStore.getInstance().getObject(type, "COOKIE_STORE");
                if (null != cookies && !cookies.isEmpty()) {
                    URI baseUri = new URI(baseUrl);
                    for (String cookieString : cookies) {
                        HttpCookie httpCookie = HttpCookie.parse(cookieString + ";Domain=" + baseUri.getHost()).get(0);
                        manager.getCookieStore().add(baseUri, httpCookie);
                    }
                }
            }
            // Set on every call, a reused manager included, so cookies from any host the client
            // reaches are stored.
            manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            okHttpClient.cookieJar(new JavaNetCookieJar(manager));

            okHttpClient.cache(cache)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            // newBuilder().build() yields an equal URL; it is stored for the
                            // timing log and used unchanged as the request URL.
                            lastUrl = request.url().newBuilder().build();
                            Request.Builder requestBuilder = request.newBuilder().url(lastUrl);
                            requestBuilder.addHeader("Referer", baseUrl);
                            requestBuilder.addHeader("User-Agent", "Mobile");
                            // Header values are read from TempDataStore per request, so a session
                            // or token stored after the client was built still goes out.
                            requestBuilder.addHeader("Set-Cookie", TempDataStore.getInstance().getString("JSESSIONID"));
                            requestBuilder.addHeader("X-valmeza-csrf-token-X", TempDataStore.getInstance().getString("AUTH_TOKEN"));
                            requestBuilder.addHeader("authToken", TempDataStore.getInstance().getString("AUTH_TOKEN"));

                            Request finalRequest = requestBuilder.build();
                            Date beforeDate = new Date();
                            // The before and after timestamps each check HAS_STORAGE_PERMISSION
                            // separately, at send time and at response time.
                            if(TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION")) {
                                AppLogger.info("Response Time", "Before Request Time " + CommonUtils.formatTimestamp(beforeDate));
                            }
                            Response response = chain.proceed(finalRequest);
                            if(TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION")) {
                                AppLogger.info("Response Time", "After Response Time " + CommonUtils.formatTimestamp(new Date()) + " " + String.valueOf(lastUrl));
                            }

                            return response;
                        }
                    });

            //for http authentication only
            if (prefs.contains("serverAuthenticationRequired") && prefs.getBoolean("serverAuthenticationRequired", false)) {
                // An absent name or password becomes an empty string before Credentials.basic
                // encodes them.
                String username = prefs.contains("corpUserName") ? prefs.getString("corpUserName", "") : "";
                String password = prefs.contains("corpPassword") ? prefs.getString("corpPassword", "") : "";
                okHttpClient.addInterceptor(new AuthInterceptor(username, password)).build();
            }

            // Lenient parsing accepts JSON the strict reader rejects, and serializeNulls writes
            // null fields into request bodies.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .serializeNulls()
                    .create();


            // Scalars is registered first, so String and primitive bodies are converted as plain
            // text; other types fall through to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient.build())
                    .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create(gson))
                    .build();
            cookieManager = manager;
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            throw new IllegalStateException(e);
        }

        // Reached only after retrofit was replaced above, so the service is bound to this call's
        // base URL and client.
        return retrofit.create(clazz);
    }

    /**
     * Uses a plain AlertDialog on every device type and always runs the logout steps on OK; errors
     * while building or showing it are logged and swallowed.
     */
    private static void showSessionExpiredDialog(final Context context) {
        try {
            AlertDialog dialog = new AlertDialog.Builder(context).create();
            dialog.setTitle(context.getString(R.string.R_1000000000537));
            dialog.setMessage(context.getString(R.string.R_1000000000538));
            dialog.setIcon(null);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.R_1000000000527), (DialogInterface.OnClickListener) (di, i) -> {
                cookieManager = null;
                TempDataStore.getInstance().clear();
                ((RSMApplication) context.getApplicationContext()).initJobManager();
                CommonUtils.clearFilterPrefs(context);
                if (new UrlUtils(context).isProductExist(512)) {

                    try {
                        RSPCookieStore.Companion.getInstance(context).removeWebKitDomainCookies(new URI(new UrlUtils(context).getUrl(Urls.MY_WORK,false)));
                    } catch (URISyntaxException e) {
                        AppLogger.warn(logTag, "" + e);
                    }

                }
                Intent loginIntent = new Intent(context, LogoutReceiverActivity.class);
                loginIntent.setAction("IS_LOGOUT");
                loginIntent.putExtra("AUTO_LOGOUT", DateFormats.defaultEnabled);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(loginIntent);
                di.dismiss();
            });
            dialog.show();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Adds a Basic Authorization header to each request passing through it; the header value is
     * computed once, when the client is built.
     */
    private static class AuthInterceptor implements Interceptor {
        private String authorization;

        AuthInterceptor(String username, String password) {
            authorization = Credentials.basic(username, password);
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // addHeader appends rather than replaces, so an Authorization header already on the
            // request is kept alongside this one.
            Request.Builder b = request.newBuilder().addHeader("Authorization", authorization);
            request = b.build();
            return chain.proceed(request);
        }
    }
    /**
     * Joins url and imageUrl by plain concatenation, so one of them must supply the slash; e.g.
     * "base/" + "img/a.png" gives "base/img/a.png". LazyHeaders attach the referer, token and
     * session cookie to each image load.
     */
    public static GlideUrl buildGlideUrl(final String url, String imageUrl) {
        String completeUrl = url + imageUrl;
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        builder.addHeader("Referer", url);
        builder.addHeader("X-valmeza-csrf-token-X", TempDataStore.getInstance().getString("AUTH_TOKEN"));
        builder.addHeader("Cookie", TempDataStore.getInstance().getString("JSESSIONID"));
        return new GlideUrl(completeUrl, builder.build());
    }
}

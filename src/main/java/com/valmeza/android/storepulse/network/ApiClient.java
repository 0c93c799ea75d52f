/*
 * Builds Retrofit services and raw OkHttp requests on top of two lazily created static OkHttp
 * clients. The cached client, used by the Retrofit services and the async helpers, shares one
 * cookie store, copies Set-Cookie headers into the WebView cookie store and keeps responses in a
 * 10 MiB disk cache. The no-cache client is used only by postJson. Both clients watch for 401
 * responses and post a logout event on the EventBus. Most requests carry a Referer header read
 * from GlobalData key "106", and the JSON and upload helpers also send the auth token from
 * AppUtils.
 */
package com.valmeza.android.storepulse.network;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.events.WaiterEvent;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.CacheControl;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import okio.BufferedSink;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class ApiClient {
    /**
     * Seconds written into every cached response's Cache-Control header: 24 * 60 * 60 = 86400, one
     * day.
     */
    private static int cacheMaxAge = (24 * 60 * 60);
    /**
     * The static clients are created on first use and reused by every later call; nothing here
     * synchronizes that creation.
     */
    private static OkHttpClient cachedClient;
    private static OkHttpClient noCacheClient;
    private static CookieManager cookieManager;

    /**
     * Prefers the external cache directory and falls back to internal storage when
     * getExternalCacheDir returns null, for example when no external storage is mounted.
     */
    private static File getCacheDirectory(Context context) {
        File cacheDirectory = context.getApplicationContext().getExternalCacheDir();
        if (cacheDirectory == null) {
            cacheDirectory = context.getApplicationContext().getCacheDir();
        }
        return cacheDirectory;
    }

    public static <S> S createService(Context context, Class<S> serviceClass, Class converterClass, String endPoint) {
        return createService(context, serviceClass, converterClass, endPoint, (String) null);
    }

    /**
     * The Referer argument wins when non-empty; otherwise the value stored under GlobalData key
     * "106" is sent, and when neither exists no Referer header is added.
     */
    public static <S> S createService(final Context context, Class<S> serviceClass, Class converterClass, String endPoint, final String referer) {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setClient(createRetrofitClient(context))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade requestFacade) {
                        if (!TextUtils.isEmpty(referer)) {
                            requestFacade.addHeader("Referer", referer);
                        } else if (GlobalData.getInstance().containsKey("106")) {
                            requestFacade.addHeader("Referer", GlobalData.getInstance().getString("106"));
                        }
                    }
                })
                .setConverter(AppUtils.createGsonConverter(context, converterClass));

        return builder.build().create(serviceClass);
    }

    /**
     * Same as above, but the caller's interceptor replaces the Referer logic entirely.
     */
    public static <S> S createService(Context context, Class<S> serviceClass, Class converterClass, String endPoint, RequestInterceptor requestInterceptor) {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setClient(createRetrofitClient(context))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setRequestInterceptor(requestInterceptor)
                .setConverter(AppUtils.createGsonConverter(context, converterClass));

        return builder.build().create(serviceClass);
    }

    public static <S> S createService(final Context context, Class<S> serviceClass, String endPoint) {
        return createService(context, serviceClass, endPoint, (String) null);
    }

    /**
     * Uses StringConverter, so service methods receive the raw response body as text instead of
     * parsed objects.
     */
    public static <S> S createService(final Context context, Class<S> serviceClass, String endPoint, final String referer) {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setClient(createRetrofitClient(context))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade requestFacade) {
                        if (!TextUtils.isEmpty(referer)) {
                            requestFacade.addHeader("Referer", referer);
                        } else if (GlobalData.getInstance().containsKey("106")) {
                            requestFacade.addHeader("Referer", GlobalData.getInstance().getString("106"));
                        }
                    }
                })
                .setConverter(new StringConverter());

        return builder.build().create(serviceClass);
    }


    public static <S> S createService(Context context, Class<S> serviceClass, String endPoint, RequestInterceptor requestInterceptor) {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setClient(createRetrofitClient(context))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setRequestInterceptor(requestInterceptor)
                .setConverter(new StringConverter());

        return builder.build().create(serviceClass);
    }

    /**
     * Public access always returns the cached client; the no-cache client is reached only through
     * getClient(context, true).
     */
    public static OkHttpClient getHttpClient(Context context) {
        return getClient(context, false);
    }

    private static OkHttpClient getClient(Context context, boolean ignoreCache) {
        return ignoreCache ? getNoCacheClient(context) : getCachedClient(context);
    }

    private static OkHttpClient getCachedClient(final Context context) {
        // Both the client and its cookie manager are rebuilt when either is missing, so the cookie
        // store always belongs to the current cached client.
        if (cachedClient == null || cookieManager == null) {
            cachedClient = new OkHttpClient();
            cookieManager = new CookieManager();
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
            cachedClient.setCookieHandler(cookieManager);
            // 10 * 1024 * 1024 = 10,485,760 bytes of disk cache.
            int cacheSize = 10 * 1024 * 1024;
            Cache cache = new Cache(getCacheDirectory(context), cacheSize);
            Interceptor interceptor = new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The request is sent first, so this interceptor only sees and rewrites the
                    // server's response.
                    Response originalResponse = chain.proceed(chain.request());
                    Request request = chain.request();

                    String cookie = originalResponse.headers().get("Set-Cookie");

                    // Copies the first Set-Cookie header into the WebView cookie store under the
                    // request URL, so web content shares the session with this client.
                    if (cookie != null) {
                        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
                        cookieManager.setCookie(request.urlString(), originalResponse.headers().get("Set-Cookie"));
                    }

                    // Overwrites any server Cache-Control, making every response cacheable for
                    // cacheMaxAge seconds.
                    return originalResponse.newBuilder()
                            .header("Cache-Control", "max-age=" + cacheMaxAge)
                            .build();
                }
            };

            // Added as a network interceptor so the rewritten header is in place before OkHttp
            // stores the response in the cache.
            cachedClient.networkInterceptors().add(interceptor);
            cachedClient.setCache(cache);
            // Application interceptor, so it sees the final response after redirects and cache
            // lookups.
            cachedClient.interceptors().add(createUnauthorizedInterceptor(context));
            // Write, read and connect each allow up to 180 seconds.
            cachedClient.setWriteTimeout(180, TimeUnit.SECONDS);
            cachedClient.setReadTimeout(180, TimeUnit.SECONDS);
            cachedClient.setConnectTimeout(180, TimeUnit.SECONDS);
        }

        return cachedClient;
    }

    /**
     * Has no cache, cookie handler or header rewriting, only the timeouts and the 401 watcher.
     */
    private static OkHttpClient getNoCacheClient(Context context) {
        if (noCacheClient == null) {
            noCacheClient = new OkHttpClient();
            noCacheClient.setWriteTimeout(180, TimeUnit.SECONDS);
            noCacheClient.setReadTimeout(180, TimeUnit.SECONDS);
            noCacheClient.setConnectTimeout(180, TimeUnit.SECONDS);
            noCacheClient.interceptors().add(createUnauthorizedInterceptor(context));
        }

        return noCacheClient;
    }

    public static void postAsync(Context context, String url, Callback callback) {
        sendRequest(context, url, "POST", callback);
    }

    public static Response postJson(Context context, String url, String json) {
        return postJson(context, url, json, null);
    }

    /**
     * With a callback the call is enqueued and null is returned at once; without one the call runs
     * synchronously on the calling thread.
     */
    public static Response postJson(Context context, String url, String json, Callback callback) {
        Request.Builder requestBuilder = new Request.Builder();
        // Marks the request no-cache on top of using the client that has no cache.
        requestBuilder.cacheControl(new CacheControl.Builder().noCache().build());
        requestBuilder.header("Referer", GlobalData.getInstance().getString("106"));
        requestBuilder.header("authToken", AppUtils.getAuthToken(context));
        // The same auth token is sent under both header names.
        requestBuilder.header("X-valmeza-csrf-token-X", AppUtils.getAuthToken(context));
        Request request = requestBuilder.url(url).post(RequestBody.create(MediaType.parse("application/json"), json)).build();

        if (callback != null) {
            getClient(context, true).newCall(request).enqueue(callback);
        } else {
            try {
                // The caller owns the returned Response and its body.
                return getClient(context, true).newCall(request).execute();
            } catch (IOException e) {
                AppLogger.logException("okHttpPostRequest", e);
            }
        }
        // Null means either an enqueued call or a failed synchronous one; callers cannot tell
        // these apart from the return value.
        return null;
    }

    private static void sendRequest(Context context, String url, String method, Callback callback) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.header("Referer", GlobalData.getInstance().getString("106"));
        // Non-GET methods get an empty body because OkHttp rejects a null body for POST.
        Request request = requestBuilder.url(url).method(method, method.equals("GET") ? null : new RequestBody() {
            @Override
            public MediaType contentType() {
                return null;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {

            }
        }).build();
        // Goes through the cached client, so cookies and the 401 watcher apply.
        getHttpClient(context).newCall(request).enqueue(callback);
    }

    /**
     * Builds the multipart request on a new thread and enqueues it; the callback runs on OkHttp's
     * threads or, on any exception, on this thread via onFailure.
     */
    public static void uploadMultipartInBackground(final Context context, final String url, final HashMap<String, File> files, final HashMap<String, String> formData, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Gives the worker thread a Looper so code that needs one can run here; loop()
                    // is never called.
                    Looper.prepare();
                    HashMap<String, String> headerData = new HashMap<>(0);
                    headerData.put("authToken", AppUtils.getAuthToken(context));
                    String reqUrl = url + ((url.contains("?")) ? "&" : "?") + "authToken=" + AppUtils.getAuthToken(context);
                    MultipartBuilder mb = new MultipartBuilder().type(MultipartBuilder.FORM);

                    for (Map.Entry<String, String> postEntry : formData.entrySet()) {
                        mb.addFormDataPart(postEntry.getKey(), postEntry.getValue());
                    }

                    if (files != null) {
                        for (Map.Entry<String, File> imageEntry : files.entrySet()) {
                            File sourceFile = imageEntry.getValue();
                            String fileName = sourceFile.getName();

                            // With no dot, lastIndexOf gives -1 and the whole lowercased name is
                            // taken as the extension, e.g. "PHOTO" gives "photo"; "a.JPG" gives
                            // "jpg".
                            int i = fileName.lastIndexOf(".");
                            String ext = fileName.substring(i + 1).toLowerCase();

                            RequestBody requestBodyMultp = RequestBody.create(MediaType.parse(AppUtils.getMimeType(ext)), sourceFile);
                            // The map key becomes the part name and the real file name is sent
                            // unchanged.
                            mb.addFormDataPart(imageEntry.getKey(), fileName, requestBodyMultp);
                        }
                    }

                    RequestBody requestBody = mb.build();
                    AppLogger.debug("Multipart RequestBody", requestBody.toString());

                    Request.Builder builder = new Request.Builder()
                            .addHeader("Content-Type", "multipart/form-data")
                            .addHeader("Referer", GlobalData.getInstance().getString("106"))
                            .addHeader("Content-Length", "" + requestBody.contentLength())
                            .addHeader("X-valmeza-csrf-token-X", formData.get("authToken"))
                            .url(reqUrl)
                            .post(requestBody);

                    // Adds the authToken header after the fixed headers.
                    for (String headerKey : headerData.keySet()) {
                        builder.addHeader(headerKey, headerData.get(headerKey));
                    }

                    Request request = builder.build();

                    getHttpClient(context).newCall(request).enqueue(callback);
                } catch (Exception ex) {
                    AppLogger.error("Multipart Error - ", ex.toString());
                    // Failures while building the request reach the caller through the callback
                    // with a null request.
                    callback.onFailure(null, new IOException(ex.getMessage()));
                }
            }
        }).start();
    }

    /**
     * Here files maps keys to file paths; paths whose file does not exist are skipped without
     * error.
     */
    public static void uploadMultipart(Context context, final String url, final HashMap<String, String> files, final HashMap<String, String> formData, final Callback callback) {
        try {
            MultipartBuilder mb = new MultipartBuilder().type(MultipartBuilder.FORM);

            for (Map.Entry<String, String> postEntry : formData.entrySet()) {
                mb.addFormDataPart(postEntry.getKey(), postEntry.getValue());
            }

            if (files != null) {
                Set<String> fileKeys = files.keySet();
                for (String key : fileKeys) {
                    File sourceFile = new File(files.get(key));
                    if (sourceFile.exists()) {
                        String fileName = sourceFile.getName();

                        int i = fileName.lastIndexOf(".");
                        // Unlike the background upload, the extension keeps its original case.
                        String ext = fileName.substring(i + 1);

                        // For key "2" and file "a.png" the part name is "FILE_2_a.png" and the
                        // sent file name "FILE_2_a.png.png".
                        String fileId = "FILE_" + key + "_" + fileName;

                        RequestBody requestBodyMultp = RequestBody.create(MediaType.parse(AppUtils.getMimeType(ext)), sourceFile);
                        mb.addFormDataPart(fileId, fileId + "." + ext, requestBodyMultp);
                    }
                }
            }

            RequestBody requestBody = mb.build();
            Request request = new Request.Builder()
                    .addHeader("Content-Type", "multipart/form-data")
                    .addHeader("Referer", GlobalData.getInstance().getString("106"))
                    .addHeader("X-valmeza-csrf-token-X", formData.get("authToken"))
                    .url(url)
                    .post(requestBody)
                    .build();
            // Unlike the background upload, the auth token is not added to the URL or as an
            // authToken header.
            getHttpClient(context).newCall(request).enqueue(callback);

        } catch (Exception ex) {
            // Failures here are only logged; the callback is not told.
            AppLogger.error("Multipart Error - ", ex.toString());
        }
    }

    private static OkClient createRetrofitClient(Context context) {
        return new OkClient(getHttpClient(context));
    }

    /**
     * Leaves the response untouched and only raises a logout event when a 401 arrives while the
     * app is marked online by the secure setting named in resources.
     */
    static Interceptor createUnauthorizedInterceptor(final Context context) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());

                if (response.code() == 401 && AppUtils.getSecureBoolean(context.getString(R.string.mwconfig_IS_APP_ONLINE), context)) {
                    WaiterEvent serviceEvent = new WaiterEvent();
                    // Subscribers read the "isLogout" flag from the event bundle.
                    serviceEvent.getBundle().putBoolean("isLogout", true);
                    EventBus.getDefault().post(serviceEvent);
                }

                return response;
            }
        };
    }

    /**
     * Turns response bodies into plain strings; it has no request-body side.
     */
    private static class StringConverter implements Converter {

        @Override
        public Object fromBody(TypedInput typedInput, Type type) throws ConversionException {
            // Stays null when reading fails, so a service method sees null for an unreadable body.
            String text = null;
            try {
                text = readStream(typedInput.in());
            } catch (IOException ignored) {/*NOP*/ }
            return text;
        }

        @Override
        public TypedOutput toBody(Object o) {
            // Returns null, so service methods built with this converter cannot send converted
            // request bodies.
            return null;
        }

        static String readStream(InputStream is) throws IOException {
            // Decodes with the platform default charset.
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            String ls = System.getProperty("line.separator");
            while ((line = br.readLine()) != null) {
                sb.append(line);
                // Each line, including the last, ends with the system separator, so "a\nb" is
                // returned with a trailing separator.
                sb.append(ls);
            }
            return sb.toString();
        }
    }

}

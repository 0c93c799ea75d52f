/*
 * OkHttp interceptor that logs each call through AppLogger. It logs the request's headers and body
 * size, then the response status, the elapsed time and the body text. Every log line is also gated
 * on the TempDataStore boolean "HAS_STORAGE_PERMISSION". The request reaches chain.proceed
 * unchanged and is timed around that call. The response body is buffered in full and read from a
 * copy, and the same Response object is returned.
 */
package com.valmeza.android.storemanager.utils;

import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.data.TempDataStore;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okio.Buffer;
import okio.BufferedSource;

public class LoggingInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // Level is fixed at BODY, so logBody and logHeaders both come out true and the header and
        // body paths always run.
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        Request request = chain.request();
        if (level == HttpLoggingInterceptor.Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == HttpLoggingInterceptor.Level.BODY;
        boolean logHeaders = logBody || level == HttpLoggingInterceptor.Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        // chain.connection() is null for application interceptors, so the label falls back to
        // HTTP/1.1 there.
        Protocol protocol = connection != null ? connection.protocol() : Protocol.HTTP_1_1;
        String requestStartMessage = "--> " + request.method() + ' ' + request.url() + ' ' + protocol;
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }

        if (logHeaders) {
            if (hasRequestBody) {
                // Type and length are read from the body object because they may not appear among
                // the request headers. A length of -1 means unknown and is not logged.
                if (requestBody.contentType() != null && TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION"))
                    AppLogger.info("Content-Type: ", requestBody.contentType() + "");
                if (requestBody.contentLength() != -1 && TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION"))
                    AppLogger.info("Content-Length: ", requestBody.contentLength() + "");
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);
                // Content-Type and Content-Length are skipped here so they are not logged twice.
                // Values of sensitive headers are masked.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name) && TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION"))
                    AppLogger.info(name, ": " + (isRedactedHeader(name) ? "██" : headers.value(i)));
            }

            if (!logBody || !hasRequestBody) {
            } else if (!isEncoded(request.headers())) {
                Buffer buffer = new Buffer();

                requestBody.writeTo(buffer);

                Charset charset = UTF8;

                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    contentType.charset(UTF8);
                }
                if (TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION"))
                    AppLogger.info("", "--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
            }
        }

        // The measured time covers everything downstream of this interceptor, including the
        // network round trip.
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        long contentLength = responseBody.contentLength();
        // -1 is the unknown-length marker, so it prints as "unknown-length" rather than "-1-byte".
        String contentLengthString = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        if (TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION"))
            AppLogger.info("", "<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms" + (!logHeaders ? ", " + contentLengthString + " body" : "") + ')');

        if (logHeaders) {
            int headerCount = response.headers().size();
            for (int i = 0; i < headerCount; i++) {
            }

            BufferedSource source = responseBody.source();
            // Asking for Long.MAX_VALUE bytes makes the source load the whole body into its
            // buffer. Reading from buffer.clone() leaves those bytes in place for the caller.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // The charset comes from the Content-Type parameter and defaults to UTF-8. An
                    // unsupported charset ends logging early and returns the response without
                    // logging the body.
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    if (TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION"))
                        AppLogger.error("", e);
                    return response;
                }
            }

            // Only an empty body (length 0) is skipped. An unknown length (-1) is still read and
            // logged.
            if (contentLength != 0) {
                if (TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION"))
                    AppLogger.info("", buffer.clone().readString(charset));
            }
        }

        return response;
    }

    /**
     * Header names are compared case-insensitively, so "cookie" and "COOKIE" are both masked.
     */
    private boolean isRedactedHeader(String name) {
        return "Authorization".equalsIgnoreCase(name)
                || "Proxy-Authorization".equalsIgnoreCase(name)
                || "Cookie".equalsIgnoreCase(name);
    }

    private boolean isEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // "identity" counts as not encoded. For example, "gzip" returns true, and a missing header
        // or "identity" returns false.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}

/*
 * Keeps OkHttp cookies in an in-memory map keyed by a trimmed request URI, persists each key's
 * cookies to SharedPreferences, and copies cookies into the Android WebView cookie manager. The
 * constructor rebuilds the map from three kinds of preference entries: a comma-joined list of
 * keys, a comma-joined list of cookie names per key, and one hex-encoded serialized cookie per key
 * and name. saveFromResponse sends each response cookie through add, which trims the URI with
 * cookiesUri. loadForRequest trims the URI first and then calls get, which looks up that exact
 * key. Cookies whose path is "/" sit under the shared key "/" and are merged into every lookup
 * whose URL they match.
 */
package com.valmeza.android.account.managers.network.cookies;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.webkit.CookieManager;

import androidx.annotation.Nullable;

import com.valmeza.android.account.managers.derivative.LibLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * This class is a {@link CookieJar CookieJar} implementation
 * which preserves quotes within the cookie value.
 * <p/>
 * This class allows to store cookies in memory (as a java collection)
 * or persisted (using SharedPreferences)
 * <p/>
 * To construct a persistent store it is required to pass a {@link Context Context}
 * primarily to initialize the SharedPreferences
 */
@SuppressWarnings("unused")
public class QuotePreservingCookieJar implements CookieJar {

    private static final String COOKIE_NAME_PREFIX = "cookie_";
    /**
     * This prefix plus a trimmed URI is the preference key for the comma-joined names of the
     * cookies stored under that URI.
     */
    private static final String COOKIE_DOMAIN_PREFIX = "domain_";

    private static final String COOKIE_PREFS = "CookiePrefsFile";
    /**
     * Holds every cache key joined by commas, and each add rewrites it in full.
     */
    private static final String COOKIE_DOMAIN_STORE = "domains";

    private static final String LOG_TAG = "PCookieStore";

    private final SharedPreferences cookiePrefs;
    /**
     * Holds the lists used for lookups, keyed by trimmed URI or by the literal "/" for root-path
     * cookies. get and getCookies remove expired entries from these lists but not from
     * preferences.
     */
    private Map<URI, List<HttpCookie>> cookiesCache;

    /**
     * Constructs a persistent cookie store.
     *
     * @param context Context to attach cookie store to
     */
    public QuotePreservingCookieJar(Context context) {
        this.cookiePrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);

        // Create a local cookie cache
        this.cookiesCache = new HashMap<>(0);

        // Load any previously stored cookies into the store
        String storedCookies = cookiePrefs.getString(COOKIE_DOMAIN_STORE, null);

        // Is null on first use, so the cache starts empty.
        if (storedCookies != null) {
            // TextUtils.split returns an empty array for an empty string, so an empty stored list
            // loads no keys.
            String[] cookieUris = TextUtils.split(storedCookies, ",");

            for (String uriString : cookieUris) {
                String cookieNames = cookiePrefs.getString(COOKIE_DOMAIN_PREFIX + uriString, null);

                if (cookieNames != null) {
                    String[] cookieNameList = TextUtils.split(cookieNames, ",");

                    if (cookieNameList != null) {
                        List<HttpCookie> cookies = new ArrayList<>();

                        for (String name : cookieNameList) {
                            // The key is rebuilt the same way add builds it, from the prefix, the
                            // URI string and the cookie name.
                            String encodedCookie = cookiePrefs.getString(COOKIE_NAME_PREFIX + uriString + name, null);

                            if (encodedCookie != null) {
                                // decodeCookie returns null on a read failure, and such an entry
                                // is not cached.
                                Cookie decoded = decodeCookie(encodedCookie);
                                if (decoded != null) {
                                    cookies.add(new HttpCookie(decoded));
                                }
                            }
                        }

                        // The key is cached even if every cookie failed to decode, with an empty
                        // list. URI.create throws IllegalArgumentException for a stored string it
                        // can't parse, and that exception leaves the constructor.
                        cookiesCache.put(URI.create(uriString), cookies);
                    }
                }
            }
        }
    }

    /**
     * Keys the cookie by the normalized URI. A cookie whose path is "/" goes under the shared key
     * "/" instead, and is mirrored into the WebView. Then the list under the normalized key and
     * the "/" list are persisted.
     */
    public synchronized void add(URI uri, HttpCookie cookie) {
        if (cookie == null) {
            throw new NullPointerException("cookie == null");
        }

        uri = cookiesUri(uri);

        List<HttpCookie> cookies = cookiesCache.get(uri);
        if (cookies == null) {
            cookies = new ArrayList<>();
        }
        // contains relies on HttpCookie.equals, which ignores expiresAt. A re-sent cookie with a
        // new expiry therefore counts as a match and is removed here, then added again below. The
        // list is the cached object, so remove works on the same list, and remove can be called
        // because the lock is reentrant.
        if (cookies.contains(cookie)) {
            remove(uri, cookie);
        }

        if (!cookies.contains(cookie)) {
            // A root-path cookie goes only to the "/" list. The list under the trimmed key is
            // still written out below, without it.
            if("/".equalsIgnoreCase(cookie.cookie.path())) {
                try {
                    // The key "/" is host-independent, and get() merges its cookies that match the
                    // request URL into each lookup.
                    URI pathUri = new URI(cookie.cookie.path());

                    List<HttpCookie> pathCookies = cookiesCache.get(pathUri);
                    if (pathCookies == null) {
                        pathCookies = new ArrayList<>();
                    }
                    HttpCookie cookieToReplace = null;
                    boolean needToReplace = false;
                    for (HttpCookie
                            httpCookie : pathCookies) {
                        // Matching is by name alone, whatever the domain. If several entries share
                        // the name, only the last one found is removed.
                        if (httpCookie.cookie.name().equals(cookie.cookie.name())) {
                            needToReplace = true;
                            cookieToReplace = httpCookie;
                        }
                    }
                    if (needToReplace) {
                        pathCookies.remove(cookieToReplace);
                    }
                    pathCookies.add(cookie);
                    cookiesCache.put(pathUri, pathCookies);
                    try {
                        String urlPrefix = uri.toURL().toString();
                        String urlToUse = urlPrefix.substring(0, urlPrefix.lastIndexOf("/"));
                        // Push root-path cookies into the WebView when it doesn't have them yet
                        for (int i = 0, len = pathCookies.size(); i < len; i++) {
                            HttpCookie pathCookie = pathCookies.get(i);
                            Cookie co = pathCookie.cookie;
                            if (co != null) {
                                // The domain check is a plain substring test on the URL text.
                                if (urlToUse.contains(co.domain())) {
                                    String cookieUrlSetFromWebView = CookieManager.getInstance().getCookie(urlToUse);
                                    String cookieValue = co.value();

                                    // Pushes only when the WebView already holds some cookie for
                                    // the URL and that text lacks this value. Only name=value is
                                    // set, with no attributes.
                                    if (cookieUrlSetFromWebView != null && !cookieUrlSetFromWebView.contains(cookieValue)) {
                                        StringBuilder nameValue = new StringBuilder();
                                        nameValue.append(co.name());
                                        nameValue.append("=");
                                        nameValue.append(co.value());
                                        CookieManager.getInstance().setCookie(urlToUse, nameValue.toString());
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else {
                cookies.add(cookie);
                cookiesCache.put(uri, cookies);
            }
        }

        // Persistence runs on every add, even when no list changed.
        SharedPreferences.Editor prefsWriter = cookiePrefs.edit();

        // Store the updated cookies.
        prefsWriter.putString(COOKIE_DOMAIN_STORE, TextUtils.join(",", cookiesCache.keySet()));

        // Serialize each cookie as a hex string.
        Set<String> serializedCookies = new HashSet<>();

        // The list under the normalized key is written here, and each cookie is also set in the
        // WebView in header form.
        for (HttpCookie cook : cookies) {
            Cookie co = cook.cookie;

            if (co == null) continue;

            try {
                // Cookie.toString gives the full Set-Cookie form, so the WebView gets expiry,
                // domain and path as well.
                CookieManager.getInstance().setCookie(uri.toURL().toString(), co.toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            serializedCookies.add(co.name());
            prefsWriter.putString(COOKIE_NAME_PREFIX + uri + co.name(), encodeCookie(new SerializableHttpCookie(co)));
        }

        // Replaces the stored name list for this key with the names just written.
        prefsWriter.putString(COOKIE_DOMAIN_PREFIX + uri, TextUtils.join(",", serializedCookies));

        // The whole "/" list is rewritten, because the root-path branch above changes it without
        // writing anything.
        List<HttpCookie> rootCookies = cookiesCache.get(URI.create("/"));
        if (rootCookies != null) {
            Set<String> rootNames = new HashSet<>();
            for (HttpCookie rootCookie : rootCookies) {
                if (rootCookie.cookie == null) continue;
                rootNames.add(rootCookie.cookie.name());
                prefsWriter.putString(COOKIE_NAME_PREFIX + "/" + rootCookie.cookie.name(), encodeCookie(new SerializableHttpCookie(rootCookie.cookie)));
            }
            prefsWriter.putString(COOKIE_DOMAIN_PREFIX + "/", TextUtils.join(",", rootNames));
        }

        // commit writes synchronously on the calling thread while the lock is held.
        prefsWriter.commit();
    }

    /**
     * Expects an already-normalized URI, as loadForRequest passes, and a null URI throws. The
     * result merges the exact-key list with the "/" cookies matching the URI. Pruning changes memory only; prefs keep
     * the entry.
     */
    public synchronized List<Cookie> get(URI uri) {
        if (uri == null) {
            throw new NullPointerException("uri == null");
        }

        List<Cookie> result = new ArrayList<>();

        // Lookup is by exact key, so a URI that hasn't been trimmed finds nothing here but can
        // still collect root cookies.
        List<HttpCookie> pathCookies = cookiesCache.get(uri);
        List<HttpCookie> forwardSlashCookies = null;
        try {
            forwardSlashCookies = cookiesCache.get(new URI("/"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

        if (pathCookies != null) {
            for (Iterator<HttpCookie> it = pathCookies.iterator(); it.hasNext(); ) {
                HttpCookie cookie = it.next();

                // A cookie is expired only if it is persistent and its expiry is in the past.
                // Session cookies are never removed here.
                if (cookie.cookie.persistent() && (cookie.cookie.expiresAt() < System.currentTimeMillis())) {
                    it.remove();
                } else {
                    result.add(cookie.cookie);
                }
            }
        }

        if (forwardSlashCookies != null && !forwardSlashCookies.isEmpty()) {
            // HttpUrl.get(URI) returns null for a URI OkHttp can't read as http or https. In that
            // case no root cookies are added.
            HttpUrl requestUrl = HttpUrl.get(uri);
            for (Iterator<HttpCookie> it = forwardSlashCookies.iterator(); it.hasNext(); ) {
                HttpCookie cookie = it.next();

                if (cookie.cookie.persistent() && (cookie.cookie.expiresAt() < System.currentTimeMillis())) {
                    it.remove();
                } else if (requestUrl != null && cookie.cookie.matches(requestUrl)) {
                    result.add(cookie.cookie);
                }
            }
        }

        // The wrapper only blocks callers from changing the returned list, and the Cookie objects
        // are the cached ones.
        return Collections.unmodifiableList(result);
    }

    /**
     * Flattens every list, including "/", into one list, removing expired persistent cookies from
     * memory on the way.
     */
    public synchronized List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>(0);

        for (List<HttpCookie> cookiesList : cookiesCache.values()) {
            for (Iterator<HttpCookie> it = cookiesList.iterator(); it.hasNext(); ) {
                HttpCookie cookie = it.next();

                if (cookie.cookie == null) continue;

                if (cookie.cookie.persistent() && (cookie.cookie.expiresAt() < System.currentTimeMillis())) {
                    it.remove();
                    continue;
                }

                // Uses OkHttp's Cookie.equals, so a cookie cached under two keys appears once. The
                // linear contains makes this quadratic in the cookie count.
                if(!cookies.contains(cookie.cookie)) {
                    cookies.add(cookie.cookie);
                }
            }
        }

        return Collections.unmodifiableList(cookies);
    }

    /**
     * Returns the live map. Changes made through it skip the lock and are not written to
     * preferences.
     */
    public Map<URI, List<HttpCookie>> getCookiesCache() {
        return cookiesCache;
    }

    public void setCookiesCache(Map<URI, List<HttpCookie>> cookiesCache) {
        // Swaps the map without touching preferences, so stored data and memory can differ until
        // the next add.
        this.cookiesCache = cookiesCache;
    }

    public synchronized List<URI> getURIs() {
        List<URI> uris = new ArrayList<URI>(this.cookiesCache.keySet());

        // cookiesCache.get(null) returns cookies that are not associated with a
        // URI (these were added using the add(null, cookie) method).
        uris.remove(null);

        return Collections.unmodifiableList(uris);
    }

    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        if (cookie == null) {
            throw new NullPointerException("cookie == null");
        }
        // The URI is used as given, without trimming, so callers must pass a cache key.
        if (this.cookiesCache.containsKey(uri)) {
            // Removes the first entry equal by HttpCookie.equals, which ignores expiry.
            if (this.cookiesCache.get(uri).remove(cookie)) {
                SharedPreferences.Editor prefsWriter = cookiePrefs.edit();

                List<HttpCookie> cookies = this.cookiesCache.get(uri);

                // Sync stored cookies.
                Set<String> serializedCookies = new HashSet<>();

                for (HttpCookie cachedCookie : cookies) {
                    if (cookie.cookie != null)
                        serializedCookies.add(cachedCookie.cookie.name());
                }

                // Rewrites the name list from the entries still in memory.
                prefsWriter.putString(COOKIE_DOMAIN_PREFIX + uri, TextUtils.join(",", serializedCookies));

                if (cookie.cookie != null)
                    prefsWriter.remove(COOKIE_NAME_PREFIX + uri + cookie.cookie.name());

                prefsWriter.commit();

                return true;
            } else {
                // If the cookie isn't found, nothing is written to preferences.
                return false;
            }
        } else {
            return false;
        }
    }

    public synchronized boolean removeAll() {
        // Clear out the stored cookies
        SharedPreferences.Editor prefsWriter = cookiePrefs.edit();
        // clear() wipes the whole CookiePrefsFile, including the key list, so the next constructor
        // loads nothing.
        prefsWriter.clear().commit();

        // Clear out in-memory cookies
        boolean cleared = !this.cookiesCache.isEmpty();
        this.cookiesCache.clear();

        return cleared;
    }

    // Serializes a Cookie object into a hex string.
    protected String encodeCookie(SerializableHttpCookie cookie) {
        if (cookie == null)
            return null;
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            // Java serialization goes through SerializableHttpCookie's custom writeObject, which
            // writes the cookie field by field.
            ObjectOutputStream outputStream = new ObjectOutputStream(os);
            outputStream.writeObject(cookie);
        } catch (IOException e) {
            LibLogger.INSTANCE.d(LOG_TAG, "IOException in encodeCookie" + e.getMessage());
            // Returns null on an IOException, so callers get no encoded string.
            return null;
        }

        return byteArrayToHexString(os.toByteArray());
    }

    // Returns a cookie from a hex string.
    protected Cookie decodeCookie(String cookieString) {
        // Reverses byteArrayToHexString to get the bytes back.
        byte[] bytes = hexStringToByteArray(cookieString);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        Cookie cookie = null;
        try {
            ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
            // The stored object must deserialize as a SerializableHttpCookie. Its readObject
            // rebuilds the Cookie.
            cookie = ((SerializableHttpCookie) objectInputStream.readObject()).getCookie();
        } catch (IOException e) {
            LibLogger.INSTANCE.d(LOG_TAG, "IOException in decodeCookie" + e.getMessage());
        } catch (ClassNotFoundException e) {
            LibLogger.INSTANCE.d(LOG_TAG, "ClassNotFoundException in decodeCookie" + e.getMessage());
        }

        // Stays null after a caught read failure, and the constructor then skips the entry.
        return cookie;
    }

    // Using some super basic byte array <-> hex conversions so we don't have
    // to rely on any large Base64 libraries. Can be overridden if you like!
    protected String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte element : bytes) {
            // Masking maps a signed byte to 0..255. For example, -1 becomes 255, which is "ff".
            int v = element & 0xff;
            // Pads to two digits, so 10 gives "0a" rather than "a", and each byte always takes two
            // characters.
            if (v < 16) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(v));
        }
        // Locale.US keeps hex letters ASCII. For example, 255 and 10 give "FF0A".
        return sb.toString().toUpperCase(Locale.US);
    }

    // Converts hex values from strings to byte arrays
    @SuppressWarnings("WeakerAccess")
    protected byte[] hexStringToByteArray(String hexString) {
        int len = hexString.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // Each pair of characters gives one byte. For example, "0A" is 0*16+10, which is 10,
            // and "FF" is 255 after the byte cast. Character.digit accepts either case.
            data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return data;
    }

    private URI cookiesUri(URI uri) {
        if (uri == null) {
            // A null URI is returned unchanged, and it becomes the null key in the cache.
            return null;
        }
        try {
            URI hostUri;
            String path = uri.getPath();

            // Keep only scheme, host and the first path segment.

            int firstSlash = path.indexOf("/");

            if (firstSlash != -1) {
                int firstForwardSlash = path.indexOf("/");

                // For "/app/login" this is 4, giving "/app". For "/app" there is no second slash,
                // so substring(0, -1) throws. The catch then returns the original URI, with its
                // query and port.
                int secondForwardSlash = path.indexOf("/", firstForwardSlash + 1);

                // The four-argument URI constructor drops port, user info and query.
                hostUri = new URI(uri.getScheme(), uri.getHost(), uri.getPath().substring(0, secondForwardSlash), null);

           } else {
                hostUri = uri;
            }

            return hostUri;

        } catch (Exception e) {
            // Do nothing
        }
        // Reached after any exception, including a null path from an opaque URI, and the input URI
        // is kept.
        return uri;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            // Calls add once per cookie, so each cookie causes a separate preferences commit.
            add(url.uri(), new HttpCookie(cookie));
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        // Trims the URI before calling get, because get looks up only the exact key.
        return get(cookiesUri(url.uri()));
    }

    /**
     * Wraps a Cookie so that list contains and remove compare field values.
     */
    public static class HttpCookie {

        /**
         * Left null by the no-arg constructor, but add, get and equals read it without checking.
         */
        Cookie cookie;

        public HttpCookie() {
        }

        public HttpCookie(Cookie cookie) {
            this.cookie = cookie;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (o instanceof HttpCookie) {
                HttpCookie httpCookie = ((HttpCookie) o);
                // Compares name, value, domain, path and four flags, but not expiresAt.
                return httpCookie.cookie.name().equals(cookie.name())
                        && httpCookie.cookie.value().equals(cookie.value())
                        && httpCookie.cookie.domain().equals(cookie.domain())
                        && httpCookie.cookie.path().equals(cookie.path())
                        && httpCookie.cookie.secure() == cookie.secure()
                        && httpCookie.cookie.httpOnly() == cookie.httpOnly()
                        && httpCookie.cookie.persistent() == cookie.persistent()
                        && httpCookie.cookie.hostOnly() == cookie.hostOnly();
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Combines the same fields as equals, so equal wrappers hash alike.
            int hash = 17;
            hash = 31 * hash + cookie.name().hashCode();
            hash = 31 * hash + cookie.value().hashCode();
            hash = 31 * hash + cookie.domain().hashCode();
            hash = 31 * hash + cookie.path().hashCode();
            hash = 31 * hash + (cookie.secure() ? 0 : 1);
            hash = 31 * hash + (cookie.httpOnly() ? 0 : 1);
            hash = 31 * hash + (cookie.persistent() ? 0 : 1);
            hash = 31 * hash + (cookie.hostOnly() ? 0 : 1);
            return hash;
        }
    }
}

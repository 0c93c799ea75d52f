/*
 * Stand-in for the vendor's servers (device activation, kernel sign-in, MyWork service, Store
 * Manager REST): one request as the stand-in server's handlers read it.
 */
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Exchange {
    public final String method;
    public final String path;
    public final String body;
    public final Store store;
    /** Base URL of the server, e.g. http://127.0.0.1:4711 (no trailing slash). */
    public final String base;
    private final HttpExchange http;
    private final Map<String, String> pathParams;
    private final Map<String, String> query;
    private final Map<String, String> form;

    Exchange(HttpExchange http, Map<String, String> pathParams, Store store, String base) throws IOException {
        this.http = http;
        this.method = http.getRequestMethod();
        this.path = http.getRequestURI().getPath();
        this.pathParams = pathParams;
        this.store = store;
        this.base = base;
        try (InputStream in = http.getRequestBody()) {
            this.body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        this.query = decode(http.getRequestURI().getRawQuery());
        String type = header("Content-Type");
        this.form = type != null && type.startsWith("application/x-www-form-urlencoded") ? decode(body) : Map.of();
    }

    /** A path parameter, else a form field, else a query parameter; null when none is sent. */
    public String param(String name) {
        if (pathParams.containsKey(name)) return pathParams.get(name);
        if (form.containsKey(name)) return form.get(name);
        return query.get(name);
    }

    public String header(String name) {
        return http.getRequestHeaders().getFirst(name);
    }

    /** The body as JSON; JsonNull when it is empty or not JSON. */
    public JsonElement json() {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e == null ? JsonNull.INSTANCE : e;
        } catch (RuntimeException notJson) {
            return JsonNull.INSTANCE;
        }
    }

    /** A member of a JSON object body, or null. */
    public String jsonField(String name) {
        JsonElement e = json();
        if (!e.isJsonObject()) return null;
        JsonObject o = e.getAsJsonObject();
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    /** The session token the app sends: the authToken form field or query parameter, else the
     * authToken header. */
    public String authToken() {
        String token = param("authToken");
        if (token == null || token.isEmpty()) token = header("authToken");
        return token;
    }

    private static Map<String, String> decode(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }
}

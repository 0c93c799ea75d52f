/*
 * Stand-in for the vendor's servers: the data the stand-in server keeps in memory. It is seeded
 * from the plain data files in stubs/server/data (on the test class path under /server-data/);
 * every write changes the data here, so the next read shows it.
 */
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Store {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** How long a signed-in session lasts. */
    static final long SESSION_MILLIS = 8L * 60 * 60 * 1000;

    private final Path dataDir;
    private final Map<String, JsonObject> seeds = new HashMap<>();
    /** deviceToken -> registered device. */
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** authToken -> signed-in session. */
    private final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    /** userId -> devices registered for push messages. */
    private final Map<String, JsonArray> pushDevices = new LinkedHashMap<>();

    private Store(Path dataDir) {
        this.dataDir = dataDir;
    }

    /** Seeds from the class path (/server-data/), else from the directory named by the
     * system property standin.data (default stubs/server/data). */
    public static Store fromSeeds() {
        return new Store(Paths.get(System.getProperty("standin.data", "stubs/server/data")));
    }

    /** Seeds from the given directory. */
    public static Store fromDirectory(Path dataDir) {
        return new Store(dataDir);
    }

    /** The live content of one data file (parsed once; changes stay in memory). */
    public synchronized JsonObject seed(String file) {
        return seeds.computeIfAbsent(file, this::load);
    }

    private JsonObject load(String file) {
        try (InputStream in = open(file); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Lenient parsing: each file opens with a // comment line.
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read seed " + file, e);
        }
    }

    private InputStream open(String file) throws IOException {
        InputStream in = Store.class.getResourceAsStream("/server-data/" + file);
        return in != null ? in : Files.newInputStream(dataDir.resolve(file));
    }

    // ---- the store and its people

    /** The one store (unit) the manager runs. */
    public synchronized JsonObject unit() {
        return seed("store.json").getAsJsonObject("store");
    }

    public synchronized JsonArray associates() {
        return seed("associates.json").getAsJsonArray("associates");
    }

    /** The user with this id; a user not in the seed is added, built from the default user. */
    public synchronized JsonObject user(String userId) {
        JsonObject listed = listedUser(userId);
        if (listed != null) return listed;
        JsonObject users = seed("users.json");
        JsonObject user = users.getAsJsonObject("defaultUser").deepCopy();
        user.addProperty("userId", userId);
        user.addProperty("userName", userId);
        users.getAsJsonArray("users").add(user);
        return user;
    }

    /** The user of the seed with this id, or null. */
    public synchronized JsonObject listedUser(String userId) {
        for (JsonElement e : seed("users.json").getAsJsonArray("users")) {
            if (userId.equalsIgnoreCase(e.getAsJsonObject().get("userId").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    // ---- device registration (DAS)

    /** The registration seeded for this code, or null for an unknown code. */
    public synchronized JsonObject registration(String code) {
        if (code == null) return null;
        for (JsonElement e : seed("domains.json").getAsJsonArray("registrations")) {
            if (code.trim().equalsIgnoreCase(e.getAsJsonObject().get("code").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** All registrations of one client: its domains. */
    public synchronized JsonArray registrationsOfClient(String client) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed("domains.json").getAsJsonArray("registrations")) {
            if (client.equals(e.getAsJsonObject().get("client").getAsString())) out.add(e);
        }
        return out;
    }

    /** Records a device registered with a code and returns its new device token. */
    public synchronized String registerDevice(String code, JsonObject deviceInfo) {
        String token = newToken();
        JsonObject device = deviceInfo == null ? new JsonObject() : deviceInfo.deepCopy();
        device.addProperty("deviceToken", token);
        device.addProperty("registrationCode", code);
        device.addProperty("registeredOn", System.currentTimeMillis());
        devices.put(token, device);
        return token;
    }

    public synchronized JsonObject device(String deviceToken) {
        return deviceToken == null ? null : devices.get(deviceToken);
    }

    public synchronized void retireDevice(String deviceToken) {
        devices.remove(deviceToken);
    }

    // ---- sessions (kernel sign-in)

    /** Signs a user in to a domain and returns the session's token. */
    public synchronized String signIn(String userId, String domainKey) {
        JsonObject user = user(userId);
        JsonObject reg = null;
        for (JsonElement e : seed("domains.json").getAsJsonArray("registrations")) {
            if (e.getAsJsonObject().get("domainKey").getAsString().equalsIgnoreCase(domainKey == null ? "" : domainKey)) {
                reg = e.getAsJsonObject();
            }
        }
        if (reg == null) reg = seed("domains.json").getAsJsonArray("registrations").get(0).getAsJsonObject();
        String token = newToken();
        JsonObject session = new JsonObject();
        session.addProperty("authToken", token);
        session.addProperty("userId", user.get("userId").getAsString());
        session.addProperty("domainKey", reg.get("domainKey").getAsString());
        session.addProperty("domainId", reg.get("domainId").getAsString());
        session.addProperty("expiresOn", System.currentTimeMillis() + SESSION_MILLIS);
        sessions.put(token, session);
        return token;
    }

    /** The live session for a token, or null when the token is unknown, ended or expired. */
    public synchronized JsonObject session(String token) {
        if (token == null) return null;
        JsonObject s = sessions.get(token);
        if (s != null && s.get("expiresOn").getAsLong() < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return s;
    }

    public synchronized void endSession(String token) {
        sessions.remove(token);
    }

    // ---- push registration (Store Manager server)

    /** The devices registered for push messages by this user. */
    public synchronized JsonArray pushDevices(String userId) {
        return pushDevices.computeIfAbsent(userId, k -> new JsonArray());
    }

    /** Adds or replaces the device of this type and application for the user. */
    public synchronized void registerPushDevice(String userId, JsonObject device) {
        removePushDevice(userId, device.get("applicationId").getAsString(), device.get("deviceType").getAsString());
        pushDevices(userId).add(device);
    }

    /** Removes the user's device of this type and application; true when there was one. */
    public synchronized boolean removePushDevice(String userId, String applicationId, String deviceType) {
        JsonArray list = pushDevices(userId);
        for (int i = 0; i < list.size(); i++) {
            JsonObject d = list.get(i).getAsJsonObject();
            if (applicationId.equals(d.get("applicationId").getAsString()) && deviceType.equals(d.get("deviceType").getAsString())) {
                list.remove(i);
                return true;
            }
        }
        return false;
    }

    private static String newToken() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}

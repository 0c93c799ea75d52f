/*
 * Stand-in for the vendor's servers: the device activation server (DAS), the kernel (sign-in,
 * device check, licence), the MyWork service and the Store Manager REST server, all in one small
 * HTTP server on 127.0.0.1. It answers from data it keeps in memory, seeded from the files in
 * stubs/server/data (class path /server-data/); writes change that data.
 *
 * One base URL, one path prefix per server:
 *   {base}/das     device activation (DAS URL setting)
 *   {base}/kernel  kernel web URL that registration returns (URL key 256)
 *   {base}/mywork  MyWork service (product URL 512)
 *   {base}/rws     Store Manager server (product URL 2048, RSM_SERVER_URL)
 *
 * Each part of the app adds its endpoints in its own routes class, registered in the constructor.
 */
package standin.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private ExecutorService executor;
    private String base;

    public StandInServer() {
        this(Store.fromSeeds());
    }

    public StandInServer(Store store) {
        this.store = store;
        SignInRoutes.register(this);
        StoreManagerLoginRoutes.register(this);
        DelegationRoutes.register(this);
        MyStoreRoutes.register(this);
        OpenShiftRoutes.register(this);
        AssociateRoutes.register(this);
        RequestRoutes.register(this);
        WorkPatternRoutes.register(this);
        RosterRoutes.register(this);
        NewHireRoutes.register(this);
        MyWorkRoutes.register(this);
        PreplanRoutes.register(this);
        ForecastRoutes.register(this);
        WorkloadRoutes.register(this);
        BackgroundRoutes.register(this);
        ScheduleRoutes.register(this);
        AboveStoreRoutes.register(this);
        ShiftRoutes.register(this);
        TimecardRoutes.register(this);
        RequestCalendarRoutes.register(this);
        AvailabilityRoutes.register(this);
        MyWorkFormRoutes.register(this);
    }

    /**
     * Adds a route. The pattern is a path with {name} placeholders, each matching one path
     * segment or part of one ("/rws/controller/x/{id}.json"). The first matching route wins.
     */
    public StandInServer route(String method, String pathPattern, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder("^");
        Matcher m = Pattern.compile("\\{([A-Za-z0-9_]+)\\}").matcher(pathPattern);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(pathPattern.substring(last, m.start()))).append("([^/]+?)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(pathPattern.substring(last))).append("/?$");
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
        return this;
    }

    /** Starts on 127.0.0.1 at the given port (0: a free one) and returns the base URL. */
    public synchronized String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        return base;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public String baseUrl() {
        return base;
    }

    public String dasUrl() {
        return base + "/das";
    }

    public String kernelUrl() {
        return base + "/kernel";
    }

    public String myWorkUrl() {
        return base + "/mywork";
    }

    public String rwsUrl() {
        return base + "/rws";
    }

    public Store store() {
        return store;
    }

    /** "METHOD path" of every request answered so far, oldest first. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void serve(HttpExchange http) throws IOException {
        Reply reply;
        String path = http.getRequestURI().getPath();
        try {
            reply = dispatch(http, path);
        } catch (Exception e) {
            JsonObject err = new JsonObject();
            err.addProperty("status", "ER");
            err.addProperty("message", String.valueOf(e));
            reply = Reply.json(500, err);
        }
        for (Map.Entry<String, List<String>> h : reply.headers.entrySet()) {
            for (String v : h.getValue()) http.getResponseHeaders().add(h.getKey(), v);
        }
        http.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean noBody = "HEAD".equals(http.getRequestMethod()) || reply.body.length == 0;
        try {
            http.sendResponseHeaders(reply.status, noBody ? -1 : reply.body.length);
            if (!noBody) {
                try (OutputStream out = http.getResponseBody()) {
                    out.write(reply.body);
                }
            }
            http.close();
        } finally {
            requests.add(http.getRequestMethod() + " " + path);
        }
    }

    private Reply dispatch(HttpExchange http, String path) throws Exception {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern.matcher(path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method.equals(http.getRequestMethod())) continue;
            Map<String, String> params = new LinkedHashMap<>();
            for (int i = 0; i < r.names.size(); i++) params.put(r.names.get(i), m.group(i + 1));
            Exchange ex = new Exchange(http, params, store, base);
            synchronized (store) {
                return r.handler.handle(ex);
            }
        }
        JsonObject err = new JsonObject();
        err.addProperty("status", "ER");
        err.addProperty("message", (pathKnown ? "Method not allowed: " : "Not found: ") + http.getRequestMethod() + " " + path);
        return Reply.json(pathKnown ? 405 : 404, err);
    }

    /** Starts the server (port from the first argument, default a free one), prints its URLs. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server: " + server.baseUrl());
        System.out.println("  DAS URL:    " + server.dasUrl());
        System.out.println("  kernel URL: " + server.kernelUrl());
        System.out.println("  MyWork URL: " + server.myWorkUrl());
        System.out.println("  RWS URL:    " + server.rwsUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}

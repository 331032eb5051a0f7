// Stand-in for the app's backend server, for local runs and tests: HTTPS on 127.0.0.1:443 for every host name the app uses.
package stubs.server;

import com.google.gson.JsonArray;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import stubs.server.StubData.Reply;
import stubs.server.StubData.Session;

/**
 * The InStock backend as a small HTTPS server on 127.0.0.1 ({@code stub.port}, default 443),
 * answering {@code /api/mobile/…} whatever the Host, with data from {@code stubs/server/data.json}
 * ({@code stub.data}) and a certificate made on first start in {@code target/stub-server/}
 * ({@code stub.dir}). Clients trust it with {@code -Djavax.net.ssl.trustStore=target/stub-server/truststore.p12
 * -Djavax.net.ssl.trustStorePassword=changeit -Djavax.net.ssl.trustStoreType=PKCS12} and reach it
 * with {@code -Djdk.net.hosts.file=stubs/hosts}. Every request is printed to stdout.
 *
 * <p>Run by hand: {@code java -cp <classes>:<gson.jar> stubs.server.StubServer [none|optional|mandatory|corrupt]};
 * then {@code https://localhost/_stub/update?mode=…}, {@code /_stub/reset} and
 * {@code /_stub/received?endpoint=…} do what {@link #setUpdate}, {@link #reset} and {@link #received} do.
 */
public final class StubServer {
    /** Every host name the app's code uses (and so the certificate's SAN list and stubs/hosts). */
    public static final List<String> HOSTS = List.of("staging.api.example", "staging.app.example", "staging.backend.example",
            "staging.example", "staging.inventory.example", "staging.stockapp.example", "staging.warehouse.example",
            "updates.example", "images.example", "company.example", "localhost");
    private static final String PREFIX = "/api/mobile/";
    private static final Set<String> NO_TOKEN = Set.of("qrValidator", "appVersion", "download");
    private static final Map<String, String> ENDPOINTS = Map.ofEntries(
            Map.entry("qrValidator", "GET"), Map.entry("appVersion", "GET"), Map.entry("download", "GET"),
            Map.entry("articles", "GET"), Map.entry("articlesSku", "GET"), Map.entry("positions", "GET"),
            Map.entry("nonContablePositions", "GET"), Map.entry("helpOptions", "GET"), Map.entry("deposits", "GET"),
            Map.entry("tasksInstock", "GET POST"), Map.entry("inventory", "POST"), Map.entry("tasks", "POST"),
            Map.entry("createArticle", "POST"), Map.entry("assignBarcode", "POST"), Map.entry("logoutApp", "POST"));
    private static StubServer instance;

    private final HttpsServer server;
    private final StubData data;
    private final Path dir;
    private final Map<String, List<String>> received = new HashMap<>();
    private final List<String> requests = new ArrayList<>();
    private final Map<String, Deque<Integer>> failures = new HashMap<>();

    private StubServer(int port, Path dir, Path dataFile) throws Exception {
        this.dir = dir;
        this.data = new StubData(dataFile);
        StubCerts.ensure(dir);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(StubCerts.serverContext(dir)));
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        log("InStock stand-in server on https://127.0.0.1:" + port + " (data " + dataFile + ", trust store "
                + trustStore() + ", update offer: " + data.updateMode() + ")");
    }

    /** Starts the server once per JVM (later calls return the same one). */
    public static synchronized StubServer startIfNeeded() {
        if (instance == null) {
            int port = Integer.getInteger("stub.port", 443);
            try {
                instance = new StubServer(port, Path.of(System.getProperty("stub.dir", "target/stub-server")),
                        Path.of(System.getProperty("stub.data", "stubs/server/data.json")));
            } catch (java.net.BindException e) {
                throw new IllegalStateException("127.0.0.1:" + port + " is taken: is a stub server already running"
                        + " in another process? Stop it first", e);
            } catch (Exception e) {
                throw new IllegalStateException("stub server did not start: " + e, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) throws Exception {
        StubServer s = startIfNeeded();
        if (args.length > 0) s.setUpdate(args[0]);
        new CountDownLatch(1).await();
    }

    /** Back to data.json as on disk: ends all tokens, forgets what was received and set. */
    public synchronized void reset() {
        try {
            data.load();
        } catch (IOException e) {
            throw new IllegalStateException("cannot reload data: " + e, e);
        }
        received.clear();
        requests.clear();
        failures.clear();
        log("reset");
    }

    /** Bodies POSTed (with a valid token) to an endpoint, e.g. "inventory", "tasks", "assignBarcode". */
    public synchronized List<String> received(String endpoint) {
        return List.copyOf(received.getOrDefault(endpoint, List.of()));
    }

    /** Every request so far, as "GET https://host/api/mobile/…?… -> 200". */
    public synchronized List<String> requests() {
        return List.copyOf(requests);
    }

    /** What appVersion offers: "none" (the default in data.json), "optional", "mandatory", "corrupt". */
    public void setUpdate(String mode) {
        data.setUpdateMode(mode);
        log("update offer: " + mode);
    }

    /** The next request to an endpoint ("positions", "download", …) answers this status and a message. */
    public synchronized void failNext(String endpoint, int status) {
        failures.computeIfAbsent(endpoint, k -> new ArrayDeque<>()).add(status);
    }

    /** Logs in as the QR "companyId;depositId;inventoryId;teamId;…" would, and returns the token. */
    public String tokenFor(String qr) {
        String[] f = qr.split(";");
        Reply r = data.qrValidator(Map.of("companyid", f[0], "depositid", f[1], "inventoryid", f[2], "teamid", f[3]));
        if (r.status() != 200) throw new IllegalArgumentException(new String(r.body(), StandardCharsets.UTF_8));
        return StubData.str(com.google.gson.JsonParser.parseString(new String(r.body(), StandardCharsets.UTF_8)).getAsJsonObject(), "Token");
    }

    /** Tokens that are still valid. */
    public Set<String> activeTokens() {
        return data.tokens();
    }

    public String updateMode() {
        return data.updateMode();
    }

    public Path trustStore() {
        return dir.resolve("truststore.p12");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (instance != null) instance.server.stop(0);
        instance = null;
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String method = ex.getRequestMethod(), body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Reply r;
        try {
            r = route(method, uri.getRawPath(), query(uri.getRawQuery()), ex.getRequestHeaders(), body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = Reply.message(500, "Error del servidor de prueba: " + e);
        }
        String line = method + " https://" + ex.getRequestHeaders().getFirst("Host") + uri + " -> " + r.status();
        synchronized (this) {
            requests.add(line);
        }
        log(line + (body.isEmpty() ? "" : "\n    body: " + shorten(body))
                + (r.status() >= 400 ? "\n    answer: " + new String(r.body(), StandardCharsets.UTF_8) : ""));
        ex.getResponseHeaders().set("Content-Type", r.type());
        ex.sendResponseHeaders(r.status(), r.body().length == 0 ? -1 : r.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(r.body());
        }
    }

    private Reply route(String method, String path, Map<String, String> q, Headers headers, String body) {
        if (path.startsWith("/_stub/")) return admin(path.substring(7), q);
        if (!path.startsWith(PREFIX)) return Reply.message(404, "No existe " + path);
        String rest = path.substring(PREFIX.length());
        String endpoint = rest.contains("download/") ? "download" : rest.replaceAll("/+$", "");
        if (!ENDPOINTS.containsKey(endpoint)) return Reply.message(404, "No existe el recurso " + rest);
        synchronized (this) {
            Integer status = failures.getOrDefault(endpoint, new ArrayDeque<>()).poll();
            if (status != null) return Reply.message(status, "Falla simulada en " + endpoint + " (" + status + ")");
        }
        String token = headers.getFirst("Token");
        Session s = data.session(token);
        if (!NO_TOKEN.contains(endpoint) && s == null)
            return Reply.message(401, "Sesión inválida o cerrada: volvé a escanear el QR");
        if (!ENDPOINTS.get(endpoint).contains(method)) return Reply.message(405, method + " no se admite en " + endpoint);
        if (method.equals("POST")) {
            synchronized (this) {
                received.computeIfAbsent(endpoint, k -> new ArrayList<>()).add(body);
            }
        }
        switch (method + " " + endpoint) {
            case "GET qrValidator": return data.qrValidator(q);
            case "GET appVersion": return data.appVersion();
            case "GET download": return data.download(path);
            case "GET articles": return data.articles(s, q);
            case "GET deposits": return data.deposit(s, q);
            case "POST inventory": return data.counting(s, body);
            case "POST tasks": return data.task(body);
            case "POST tasksInstock": return data.approveTask(s, body);
            case "POST createArticle": return data.createArticle(s, body);
            case "POST assignBarcode": return data.assignBarcode(s, body);
            case "POST logoutApp": return data.logout(token);
            default: return data.list(endpoint, s, q); // positions, articlesSku, helpOptions, nonContablePositions, tasksInstock
        }
    }

    /** For runs by hand: /_stub/update?mode=…, /_stub/reset, /_stub/received?endpoint=…. */
    private Reply admin(String what, Map<String, String> q) {
        switch (what) {
            case "update":
                try {
                    setUpdate(q.getOrDefault("mode", ""));
                } catch (IllegalArgumentException e) {
                    return Reply.message(400, e.getMessage());
                }
                return Reply.message(200, "update offer: " + updateMode());
            case "reset":
                reset();
                return Reply.ok();
            case "received":
                JsonArray a = new JsonArray();
                received(q.getOrDefault("endpoint", "")).forEach(a::add);
                return Reply.json(200, a);
            default:
                return Reply.message(404, "No existe /_stub/" + what);
        }
    }

    /** Query parameters with lower-case keys (the app writes companyid and companyId). */
    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8).toLowerCase(), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static String shorten(String s) {
        return s.length() <= 2000 ? s : s.substring(0, 2000) + "… (" + s.length() + " chars)";
    }

    private static void log(String line) {
        System.out.println("[stub " + LocalTime.now().truncatedTo(ChronoUnit.MILLIS) + "] " + line);
        System.out.flush();
    }
}

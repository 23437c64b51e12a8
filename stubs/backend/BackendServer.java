// Backend replacement: a stand-in for the app's own REST server and for Google's Places
// autocomplete and Geocoding web services (plus the chat store behind the Layer SDK stand-in).
// HTTP plumbing, routing, served files and pages, start/stop, and the seeding methods for tests.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Api api;

    private BackendServer(int port) throws IOException {
        JsonObject seed;
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) throw new IOException("backend/seed.json is not on the class path");
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        api = new Api(this, seed);
        Chat chat = new Chat();
        api.chat = chat;
        api.register();
        new Places(seed.getAsJsonArray("places")).register(this);
        chat.register(this);
        route("GET", "files/{name}", false, r -> {
            byte[] data = files.get(r.var("name"));
            if (data == null) throw new HttpError(404, "file-not-found");
            boolean png = data.length > 3 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
            return new Raw(200, png ? "image/png" : "image/jpeg", data);
        });
    }

    /** Starts a server on 127.0.0.1; port 0 picks any free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer backend = new BackendServer(port);
            backend.server.start();
            return backend;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL with a trailing slash, e.g. "http://127.0.0.1:8080/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.url());
        new CountDownLatch(1).await();
    }

    // ---- Seeding for tests (the same code paths the endpoints use) ----

    /** A new installation; returns its token (what the app stores as installationToken). */
    public String addInstallation() {
        return api.addInstallation();
    }

    /** A registered worker (active, so it may quote) or customer with the given credits; returns the user id. */
    public String addUser(String email, boolean worker, int credits) {
        return api.addUser(email, worker, credits);
    }

    /** An active request of a customer in the category (and its parents), addressed at the nearest place; returns its id. */
    public String addRequest(String customerId, String categoryId, String description, double latitude, double longitude) {
        return api.addRequest(customerId, categoryId, description, latitude, longitude);
    }

    /** An open quote of a worker on a request, paid with the worker's credits; returns its id. */
    public String addQuote(String workerId, String requestId, double priceMin, double priceMax) {
        return api.addQuote(workerId, requestId, priceMin, priceMax);
    }

    /** The version the server announces, and the oldest build that need not update (seed.json: 349 and 300). */
    public void setVersion(int number, int minSupportedBuild) {
        api.setVersion(number, minSupportedBuild);
    }

    /** An installation as the app last sent it, as JSON text; null for an unknown token. */
    public String installation(String token) {
        return api.installation(token);
    }

    // ---- Files served back to the app (avatars, logos, request pictures) ----

    String saveFile(String kind, byte[] data) {
        String name = kind + "-" + (files.size() + 1) + (data.length > 3 && data[1] == 'P' ? ".png" : ".jpg");
        files.put(name, data);
        return url() + "files/" + name;
    }

    // ---- Routing ----

    interface Handler {
        Object handle(Req request) throws Exception;
    }

    private static final class Route {
        final String method;
        final String[] parts;
        final boolean needsToken;
        final Handler handler;

        Route(String method, String pattern, boolean needsToken, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.needsToken = needsToken;
            this.handler = handler;
        }

        Map<String, String> match(String[] path) {
            if (path.length != parts.length) return null;
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), path[i]);
                else if (!parts[i].equals(path[i])) return null;
            }
            return vars;
        }
    }

    /** Registers a route; earlier routes win, so fixed paths go before {placeholders}. */
    void route(String method, String pattern, boolean needsToken, Handler handler) {
        routes.add(new Route(method, pattern, needsToken, handler));
    }

    static final class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String code) {
            super(code);
            this.status = status;
        }
    }

    /** A non-JSON reply. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Object reply;
        int status = 200;
        try {
            reply = dispatch(exchange);
        } catch (HttpError e) {
            status = e.status;
            reply = errors(e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = errors(String.valueOf(e));
        }
        byte[] body;
        String type = "application/json; charset=utf-8";
        if (reply instanceof Raw) {
            status = ((Raw) reply).status;
            type = ((Raw) reply).type;
            body = ((Raw) reply).body;
        } else {
            body = GSON.toJson((JsonElement) reply).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) exchange.getResponseBody().write(body);
        exchange.close();
    }

    private Object dispatch(HttpExchange exchange) throws Exception {
        String raw = exchange.getRequestURI().getRawPath();
        String[] path = raw.replaceAll("^/+|/+$", "").split("/");
        for (int i = 0; i < path.length; i++) path[i] = URLDecoder.decode(path[i].replace("+", "%2B"), "UTF-8");
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> vars = route.match(path);
            if (vars == null) continue;
            pathKnown = true;
            if (!route.method.equals(exchange.getRequestMethod())) continue;
            Req request = new Req(exchange, vars);
            if (route.needsToken) api.checkToken(request.token);
            return route.handler.handle(request);
        }
        throw new HttpError(pathKnown ? 405 : 404, pathKnown ? "method-not-allowed" : "not-found");
    }

    static JsonObject errors(String code) {
        JsonObject body = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(code);
        body.add("errors", list);
        return body;
    }

    /** One request: path variables, query and form fields (or a JSON body's top-level fields), token. */
    static final class Req {
        final Map<String, String> vars;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final JsonObject json;
        final String token;

        Req(HttpExchange exchange, Map<String, String> vars) throws IOException {
            this.vars = vars;
            this.token = exchange.getRequestHeaders().getFirst("installationToken");
            parseForm(exchange.getRequestURI().getRawQuery());
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            InputStream in = exchange.getRequestBody();
            for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
            String body = buffer.toString("UTF-8");
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (type.contains("json") || body.trim().startsWith("{")) {
                json = body.trim().isEmpty() ? new JsonObject() : new JsonParser().parse(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                    List<String> values = new ArrayList<>();
                    if (e.getValue().isJsonArray()) {
                        for (JsonElement item : e.getValue().getAsJsonArray()) values.add(item.isJsonPrimitive() ? item.getAsString() : item.toString());
                    } else if (e.getValue().isJsonPrimitive()) {
                        values.add(e.getValue().getAsString());
                    } else if (e.getValue().isJsonObject()) {
                        values.add(e.getValue().toString());
                    }
                    params.put(e.getKey(), values);
                }
            } else {
                json = null;
                parseForm(body);
            }
        }

        /** A request built in process (used by the seeding methods): form fields as name/value pairs. */
        Req(String token, String... pairs) {
            this.vars = new HashMap<>();
            this.json = null;
            this.token = token;
            for (int i = 0; i < pairs.length; i += 2) {
                if (pairs[i + 1] != null) params.computeIfAbsent(pairs[i], k -> new ArrayList<>()).add(pairs[i + 1]);
            }
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) return;
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        String var(String name) {
            return vars.get(name);
        }

        boolean has(String name) {
            return params.containsKey(name) || params.containsKey(name + "[]");
        }

        String str(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        String required(String name) {
            String value = str(name);
            if (value == null || value.trim().isEmpty()) throw new HttpError(422, name + "-required");
            return value;
        }

        /** Repeated form fields (name[]=a&name[]=b) or a JSON array. */
        List<String> list(String name) {
            List<String> values = params.containsKey(name + "[]") ? params.get(name + "[]") : params.get(name);
            return values == null ? Collections.emptyList() : values;
        }

        Double dbl(String name) {
            String value = str(name);
            if (value == null || value.isEmpty()) return null;
            try {
                return Double.valueOf(value);
            } catch (NumberFormatException e) {
                throw new HttpError(422, "invalid-" + name);
            }
        }

        Integer integer(String name) {
            Double value = dbl(name);
            return value == null ? null : (int) Math.round(value);
        }

        Boolean bool(String name) {
            String value = str(name);
            return value == null || value.isEmpty() ? null : Boolean.valueOf("true".equalsIgnoreCase(value) || "1".equals(value));
        }
    }
}

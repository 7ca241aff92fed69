/*
 * Stand-in for the app's web API server. A small HTTP server on localhost (the JDK's HttpServer): its data live in
 * memory, seeded from a JSON file given at start, and each answer is computed from that data and the request. It
 * answers the way the app's API code reads its server: HTTP 593 while the seed's "maintenance" is true (the code's
 * maintenance status), 401 to a request that needs a session and brings no known, unexpired session cookie. The
 * endpoints are registered by path below; they come with the screens that call them.
 *
 * Seed (tools/seed.json):
 *   "maintenance": false,
 *   "sessionMinutes": 60,
 *   "users": [ { "UID": "...", "Username": "...", "password": "...", ...the rest of the app's User fields } ],
 *   "sessions": [ { "id": "...", "user": "<UID>", "expires": "2020-01-01T00:00:00Z" } ]
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

public final class ApiStandIn {

    /** The session cookie that log in sets and the endpoints behind a session read. */
    static final String SESSION_COOKIE = "session";

    /** An endpoint: its answer, from the data and the request. */
    private interface Endpoint {
        void answer(Request request) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final boolean needsSession;
        final Endpoint endpoint;

        Route(String method, String path, boolean needsSession, Endpoint endpoint) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.needsSession = needsSession;
            this.endpoint = endpoint;
        }
    }

    /** One request: its exchange, its fields (form or JSON body) and the user of its session, if any. */
    private static final class Request {
        final HttpExchange exchange;
        final Map<String, String> fields;
        JsonObject user;

        Request(HttpExchange exchange, Map<String, String> fields) {
            this.exchange = exchange;
            this.fields = fields;
        }
    }

    private final JsonObject data;
    private final String basePath;
    private final HttpServer server;
    private final List<Route> routes = new ArrayList<>();

    private ApiStandIn(JsonObject data, URI base) throws IOException {
        this.data = data;
        this.basePath = base.getPath() == null || base.getPath().isEmpty() ? "/" : base.getPath();
        for (String member : new String[] {"users", "sessions"}) {
            if (!data.has(member)) data.add(member, new JsonArray());
        }

        // Log in: LoginActivity posts to login/institution/<id>.json, the other log-in paths to login.json.
        routes.add(new Route("POST", "login\\.json|login/institution/[^/]+\\.json", false, this::logIn));
        routes.add(new Route("POST", "register\\.json", false, this::register));
        // Sent once the user's notifications are set up (SubscribeOnCompleteAction).
        routes.add(new Route("POST", "user-timezone-offset\\.json", true, this::timezoneOffset));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), base.getPort()), 0);
        server.createContext(basePath, this::handle);
        server.start();
    }

    /** Starts the server on the port of baseUrl (the app's api_base_url), with the data of the seed file. */
    public static ApiStandIn start(Path seed, String baseUrl) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            return new ApiStandIn(JsonParser.parseReader(reader).getAsJsonObject(), URI.create(baseUrl));
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the server alone: a seed file, and the base address (default http://localhost:8089/). */
    public static void main(String[] args) throws IOException {
        start(Paths.get(args[0]), args.length > 1 ? args[1] : "http://localhost:8089/");
        System.err.println("api: serving " + args[0]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(basePath.length());
        Request request = new Request(exchange, fields(exchange));
        try {
            if (data.has("maintenance") && data.get("maintenance").getAsBoolean()) {
                answer(request, 593, message("error", "The service is under maintenance."));
                return;
            }
            for (Route route : routes) {
                if (!route.method.equals(exchange.getRequestMethod()) || !route.path.matcher(path).matches()) continue;
                if (route.needsSession) {
                    request.user = sessionUser(exchange);
                    if (request.user == null) {
                        answer(request, 401, message("error", "Unknown or expired session."));
                        return;
                    }
                }
                route.endpoint.answer(request);
                return;
            }
            answer(request, 404, message("error", "No endpoint " + exchange.getRequestMethod() + " " + path));
        } finally {
            System.err.println("api: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> "
                    + exchange.getResponseCode());
            exchange.close();
        }
    }

    private void logIn(Request request) throws IOException {
        String name = request.fields.getOrDefault("username", request.fields.get("email"));
        JsonObject user = userNamed(name);
        String password = request.fields.get("password");
        if (user == null || password == null || !user.has("password")
                || !password.equals(user.get("password").getAsString())) {
            answer(request, 403, message("error", "Wrong e-mail address or password."));
            return;
        }
        answer(request, 200, answerWithSession(request, user));
    }

    private void register(Request request) throws IOException {
        String name = request.fields.getOrDefault("username", request.fields.get("email"));
        String password = request.fields.get("password");
        if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
            answer(request, 400, message("error", "E-mail address and password are needed."));
            return;
        }
        if (userNamed(name) != null) {
            answer(request, 409, message("error", "The e-mail address is in use."));
            return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("UID", "u-" + UUID.randomUUID());
        user.addProperty("Username", name);
        user.addProperty("password", password);
        for (String field : new String[] {"firstName", "lastName"}) {
            if (request.fields.containsKey(field)) user.addProperty(field, request.fields.get(field));
        }
        user.addProperty("Name", (request.fields.getOrDefault("firstName", "") + " "
                + request.fields.getOrDefault("lastName", "")).trim());
        data.getAsJsonArray("users").add(user);
        JsonObject answer = answerWithSession(request, user);
        answer.addProperty("NewRegistration", true);
        answer(request, 200, answer);
    }

    private void timezoneOffset(Request request) throws IOException {
        String offset = request.fields.get("offset");
        if (offset == null) {
            answer(request, 400, message("error", "offset is needed."));
            return;
        }
        request.user.addProperty("timezoneOffset", Integer.parseInt(offset));
        JsonObject answer = new JsonObject();
        answer.addProperty("offset", request.user.get("timezoneOffset").getAsInt());
        answer(request, 200, answer);
    }

    /** A new session for the user, its cookie set on the answer; the answer is the user as the app's User reads it. */
    private JsonObject answerWithSession(Request request, JsonObject user) {
        String id = UUID.randomUUID().toString();
        long minutes = data.has("sessionMinutes") ? data.get("sessionMinutes").getAsLong() : 60;
        JsonObject session = new JsonObject();
        session.addProperty("id", id);
        session.addProperty("user", user.get("UID").getAsString());
        session.addProperty("expires", Instant.now().plusSeconds(minutes * 60).toString());
        data.getAsJsonArray("sessions").add(session);
        request.exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + id + "; Path=/");
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        return answer;
    }

    /** The user of the request's session cookie, or null when the session is unknown or expired. */
    private JsonObject sessionUser(HttpExchange exchange) {
        String id = null;
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) id = pair[1];
            }
        }
        for (JsonElement element : data.getAsJsonArray("sessions")) {
            JsonObject session = element.getAsJsonObject();
            if (!session.get("id").getAsString().equals(id)) continue;
            if (Instant.parse(session.get("expires").getAsString()).isBefore(Instant.now())) return null;
            for (JsonElement user : data.getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("UID").getAsString().equals(session.get("user").getAsString())) {
                    return user.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private JsonObject userNamed(String name) {
        if (name == null) return null;
        for (JsonElement element : data.getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.has("Username") && user.get("Username").getAsString().equalsIgnoreCase(name)) return user;
        }
        return null;
    }

    /** The request's fields: a form body, a JSON object body (its plain members), and the query. */
    private static Map<String, String> fields(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        addForm(fields, exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json") && body.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> member : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (member.getValue().isJsonPrimitive()) fields.put(member.getKey(), member.getValue().getAsString());
            }
        } else {
            addForm(fields, body);
        }
        return fields;
    }

    private static void addForm(Map<String, String> fields, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] keyValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static JsonObject message(String key, String text) {
        JsonObject message = new JsonObject();
        message.addProperty(key, text);
        return message;
    }

    private static void answer(Request request, int status, JsonElement body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        request.exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // One request a connection: a stopped server leaves the client no open connection to wait on.
        request.exchange.getResponseHeaders().set("Connection", "close");
        request.exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = request.exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

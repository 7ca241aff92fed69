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
 *   "sessions": [ { "id": "...", "user": "<UID>", "expires": "2020-01-01T00:00:00Z" } ],
 *   "ssoTokens": [ { "token": "...", "user": "<UID>" } ],
 *   "registerFlow": { the steps before registration, as the app's UserRegisterFlow reads them }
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
        // The account: log out, the stored user read again, whether the account is confirmed, the confirmation
        // e-mail sent again, the user's topic; single sign-on with an institution's token; the steps of the
        // register flow (user type, topics) that come before registration.
        routes.add(new Route("POST", "logout\\.json", true, this::logOut));
        routes.add(new Route("GET", "user\\.json", true, request -> answer(request, 200, withoutPassword(request.user))));
        routes.add(new Route("GET", "user-active\\.json", true, this::userActive));
        routes.add(new Route("POST", "resend-confirmation-email\\.json", true, this::resendConfirmation));
        routes.add(new Route("POST", "user-med-topic\\.json", true, this::medicineTopic));
        routes.add(new Route("POST", "sso-login\\.json", false, this::ssoLogIn));
        // A user who logged in with a social account agrees to be contacted (SocialLoginRepositoryImpl).
        routes.add(new Route("POST", "opt-in", true, request -> {
            request.user.addProperty("optIn", true);
            answer(request, 200, new JsonObject());
        }));
        // The institution's single sign-on page (SSOLoginActivity's web view): it hands the app its token.
        routes.add(new Route("GET", "sso/[^/]+", false, this::ssoPage));
        routes.add(new Route("GET", "user-pre-register-flow", false,
                request -> answer(request, 200, data.has("registerFlow") ? data.get("registerFlow") : new JsonObject())));
        // The portal's forgotten-password page (ForgotPasswordActivity's web view): its form posts the address.
        routes.add(new Route("GET", "[a-z]*/auth/password/forgotten", false, this::passwordForgottenPage));
        routes.add(new Route("POST", "[a-z]*/auth/password/forgotten", false, this::passwordForgotten));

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
        user.addProperty("active", false);
        data.getAsJsonArray("users").add(user);
        JsonObject answer = answerWithSession(request, user);
        answer.addProperty("NewRegistration", true);
        answer(request, 200, answer);
    }

    private void logOut(Request request) throws IOException {
        String id = sessionId(request.exchange);
        data.getAsJsonArray("sessions").asList().removeIf(session -> session.getAsJsonObject().get("id").getAsString().equals(id));
        request.exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
        answer(request, 200, new JsonObject());
    }

    /** A user is active once the account is confirmed: the seeded users are, a new registration is not. */
    private void userActive(Request request) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("active", !request.user.has("active") || request.user.get("active").getAsBoolean());
        answer(request, 200, answer);
    }

    private void resendConfirmation(Request request) throws IOException {
        JsonObject user = userNamed(request.fields.get("username"));
        if (user == null) {
            answer(request, 404, message("error", "No such user."));
            return;
        }
        int sent = user.has("confirmationEmailsSent") ? user.get("confirmationEmailsSent").getAsInt() : 0;
        user.addProperty("confirmationEmailsSent", sent + 1);
        answer(request, 200, new JsonObject());
    }

    /** The user's topic and user type (the register flow's choice, the curriculum picker's switch). */
    private void medicineTopic(Request request) throws IOException {
        if (!request.fields.containsKey("topic_id") && !request.fields.containsKey("user_type_id")) {
            answer(request, 400, message("error", "topic_id or user_type_id is needed."));
            return;
        }
        for (String field : new String[] {"topic_id", "user_type_id"}) {
            if (request.fields.containsKey(field)) request.user.addProperty(field, request.fields.get(field));
        }
        answer(request, 200, message("status", "OK"));
    }

    /** Single sign-on: the institution's token (the seed's "ssoTokens") names the user who logs in. */
    private void ssoLogIn(Request request) throws IOException {
        String token = request.fields.get("token");
        if (token != null && data.has("ssoTokens")) {
            for (JsonElement element : data.getAsJsonArray("ssoTokens")) {
                JsonObject sso = element.getAsJsonObject();
                if (!sso.get("token").getAsString().equals(token)) continue;
                for (JsonElement user : data.getAsJsonArray("users")) {
                    if (user.getAsJsonObject().get("UID").getAsString().equals(sso.get("user").getAsString())) {
                        answer(request, 200, answerWithSession(request, user.getAsJsonObject()));
                        return;
                    }
                }
            }
        }
        answer(request, 404, message("error", "Unknown single sign-on token."));
    }

    private void ssoPage(Request request) throws IOException {
        StringBuilder links = new StringBuilder();
        if (data.has("ssoTokens")) {
            for (JsonElement element : data.getAsJsonArray("ssoTokens")) {
                links.append("<a href=\"token://").append(element.getAsJsonObject().get("token").getAsString())
                        .append("\">Log in</a>");
            }
        }
        page(request, 200, links.toString());
    }

    private void passwordForgottenPage(Request request) throws IOException {
        page(request, 200, "<form method=\"post\"><input name=\"email\" type=\"email\"><button>Reset password</button></form>");
    }

    /** Records the reset request on the user of the address; the page says the same whether or not one is known. */
    private void passwordForgotten(Request request) throws IOException {
        JsonObject user = userNamed(request.fields.get("email"));
        if (user != null) {
            int requests = user.has("passwordResets") ? user.get("passwordResets").getAsInt() : 0;
            user.addProperty("passwordResets", requests + 1);
        }
        page(request, 200, "<p>If an account uses this address, an e-mail to reset its password is on its way.</p>");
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
        return withoutPassword(user);
    }

    private static JsonObject withoutPassword(JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        return answer;
    }

    /** The user of the request's session cookie, or null when the session is unknown or expired. */
    private JsonObject sessionUser(HttpExchange exchange) {
        String id = sessionId(exchange);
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

    /** The request's session cookie, or null. */
    private static String sessionId(HttpExchange exchange) {
        String id = null;
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String cookie : header.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(SESSION_COOKIE)) id = pair[1];
            }
        }
        return id;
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
        send(request, status, "application/json; charset=utf-8", new Gson().toJson(body));
    }

    private static void page(Request request, int status, String body) throws IOException {
        send(request, status, "text/html; charset=utf-8", "<html><body>" + body + "</body></html>");
    }

    private static void send(Request request, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        request.exchange.getResponseHeaders().set("Content-Type", type);
        // One request a connection: a stopped server leaves the client no open connection to wait on.
        request.exchange.getResponseHeaders().set("Connection", "close");
        request.exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = request.exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

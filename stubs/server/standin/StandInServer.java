// Stand-in for the app's backend server, which can't be had here (README.md, "Stand-ins").
//
// A JDK HttpServer on 127.0.0.1:18080 (the port of BASE_URL http://127.0.0.1:18080/) with its state in memory and its
// catalogue in data.json beside this file. Every API reply is HTTP 200 with
// {"status":bool,"msg":str,"code":int,"result":{"data":…,"user":…}}; /static/json/*.json are plain JSON.
//
// Entry points for tests and the start example:
//   StandInServer server = StandInServer.start();   // binds 127.0.0.1:18080
//   server.stop();                                  // frees the port
//   server.lastOtp("9876543210")                    // the last OTP "sent by SMS" to that number (also printed as
//                                                   // "SMS to <mobile>: <otp>"), or null
//   server.addActivationKey("KEY1", 901, 903)        // a key that unlocks those packages (none ship in data.json)
//   server.lastOrderId() / server.markOrderPaid(id)  // the newest payment order; mark it paid so the gateway
//                                                   // verification (/payment/gateways/razor, paytm, payu surl) passes
//   server.setLatestVersion("01.01.90")             // what device_app_versions.json announces
//   server.setSocialCredentials(fb, google)         // what social_signin_credentials serves ("" = none)
//   server.addUser(name, mobile, email, password)   // a verified user, as if signed up through the app
//   server.addAttempt(mobile, testId, answers, secs) // a submitted test of that user (answers: qid -> inputs)
//   server.acceptsToken(token), server.profile(mobile), server.feedback(), server.leads(),
//   server.questionReports(), server.offlinePurchases(), server.purchases(mobile)   // state, for assertions
// A new login of a user ends that user's older token (one session per user, as "logged in somewhere else" implies).
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer {
    /** Where the app looks for its backend: its BASE_URL setting (http://127.0.0.1:18080/ on this machine). */
    static final String BASE = baseUrl();
    public static final int PORT = java.net.URI.create(BASE).getPort();
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    static final SecureRandom RANDOM = new SecureRandom();

    interface Route { Reply go(Req r) throws Exception; }

    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    final JsonObject data;
    final List<User> users = new ArrayList<>();
    final Map<String, User> sessions = new HashMap<>();
    final Map<String, String> lastOtp = new HashMap<>();
    final List<JsonObject> feedback = new ArrayList<>(), leads = new ArrayList<>(), reports = new ArrayList<>();
    final Catalogue catalogue;
    final Accounts accounts;
    final Shop shop;
    final Exams exams;

    StandInServer(JsonObject data) {
        this.data = data;
        catalogue = new Catalogue(this);
        accounts = new Accounts(this);
        shop = new Shop(this);
        exams = new Exams(this);
    }

    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer(loadData());
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 16);
            s.pool = Executors.newFixedThreadPool(4);
            s.http.setExecutor(s.pool);
            s.http.createContext("/", s::exchange);
            s.http.start();
            return s;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server could not start on port " + PORT, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private static String baseUrl() {
        try {
            String strings = new String(Files.readAllBytes(new File("src/main/res/values/strings.xml").toPath()), StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("name=\"BASE_URL\"[^>]*>([^<]+)<").matcher(strings);
            if (!m.find()) throw new IllegalStateException("no BASE_URL in strings.xml");
            return m.group(1).trim();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject loadData() throws Exception {
        InputStream in = StandInServer.class.getResourceAsStream("data.json");
        if (in == null) {
            File f = new File(System.getProperty("standin.data", "stubs/server/standin/data.json"));
            in = Files.newInputStream(f.toPath());
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // ------------------------------------------------------------------ test-facing entry points

    public synchronized String lastOtp(String mobile) { return lastOtp.get(mobile); }

    public synchronized void addActivationKey(String key, int... packageIds) { shop.addKey(key, packageIds); }

    public synchronized void markOrderPaid(String orderId) { shop.markPaid(orderId); }

    public synchronized String lastOrderId() { return shop.lastOrderId(); }

    public synchronized void setLatestVersion(String version) {
        data.getAsJsonObject("device_app_versions").getAsJsonObject("android_single").addProperty("latest_version", version);
    }

    public synchronized void setSocialCredentials(String fbAppId, String googleClientId) {
        JsonObject c = new JsonObject();
        c.addProperty("fb_app_id", fbAppId);
        c.addProperty("google_client_id", googleClientId);
        data.add("social_signin_credentials", c);
    }

    public synchronized void addUser(String name, String mobile, String email, String password) {
        accounts.newUser(name, email, mobile, password);
    }

    public synchronized void addAttempt(String mobile, int testId, Map<String, List<String>> answers, int seconds) {
        if (userByPhone(mobile) == null || !catalogue.tests.containsKey(testId))
            throw new IllegalArgumentException("no user " + mobile + " or no test " + testId);
        exams.addAttempt(userByPhone(mobile), testId, answers, seconds);
    }

    public synchronized boolean acceptsToken(String token) { return sessions.containsKey(token); }

    public synchronized JsonObject profile(String mobile) {
        User u = userByPhone(mobile);
        return u == null ? null : accounts.card(u);
    }

    public synchronized List<JsonObject> feedback() { return new ArrayList<>(feedback); }

    public synchronized List<JsonObject> leads() { return new ArrayList<>(leads); }

    public synchronized List<JsonObject> questionReports() { return new ArrayList<>(reports); }

    public synchronized List<JsonObject> offlinePurchases() { return shop.offlineList(); }

    public synchronized List<Integer> purchases(String mobile) { return shop.boughtPackages(userByPhone(mobile)); }

    // ------------------------------------------------------------------ shared state helpers

    static final class User {
        int id;
        String name, email, phone, password, state = "", city = "", picture, socialId, token;
        List<String> coi = new ArrayList<>();
    }

    User userByPhone(String phone) {
        for (User u : users) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    User userByLogin(String login) {
        for (User u : users)
            if (login.equals(u.phone) || (u.email != null && login.equalsIgnoreCase(u.email))) return u;
        return null;
    }

    /** Logs the user in: a new token, and the older one is no longer accepted. */
    String login(User u) {
        if (u.token != null) sessions.remove(u.token);
        u.token = token();
        sessions.put(u.token, u);
        return u.token;
    }

    void sms(String mobile, String otp) {
        lastOtp.put(mobile, otp);
        System.out.println("SMS to " + mobile + ": " + otp);
    }

    static String otp() { return String.format("%06d", RANDOM.nextInt(1000000)); }

    static String token() { return new java.math.BigInteger(130, RANDOM).toString(32); }

    static String now(String pattern) { return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date()); }

    static String date(long millis, String pattern) { return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis)); }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(String s, int dflt) {
        try { return (int) Double.parseDouble(s.trim()); } catch (Exception e) { return dflt; }
    }

    static JsonArray arr(Object... items) { return GSON.toJsonTree(items).getAsJsonArray(); }

    // ------------------------------------------------------------------ HTTP

    static final class Req {
        String method, path, id;
        User user;
        final Map<String, String> query = new HashMap<>(), form = new HashMap<>(), headers = new HashMap<>(), fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        JsonObject json = new JsonObject();

        String q(String key) { return query.getOrDefault(key, ""); }

        String header(String key) { return headers.getOrDefault(key.toLowerCase(Locale.ROOT), ""); }

        /** The first non-empty value among these keys, from a JSON body or form/multipart fields. */
        String in(String... keys) {
            for (String k : keys) {
                String v = json.has(k) ? str(json, k) : form.getOrDefault(k, "");
                if (!v.trim().isEmpty()) return v.trim();
            }
            return "";
        }
    }

    static final class Reply {
        String type = "application/json; charset=utf-8";
        byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply header(String k, String v) { headers.put(k, v); return this; }
    }

    void on(String key, Route route) { routes.put(key, route); }

    Reply env(boolean status, String msg, int code, Object data, Req r) {
        JsonObject result = new JsonObject();
        result.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        result.add("user", r.user == null ? JsonNull.INSTANCE : accounts.userJson(r.user));
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.addProperty("code", code);
        o.add("result", result);
        return text(GSON.toJson(o), "application/json; charset=utf-8");
    }

    Reply ok(Object data, Req r) { return env(true, "success", 200, data, r); }

    Reply fail(int code, String msg, Object data, Req r) { return env(false, msg, code, data, r); }

    Reply needLogin(Req r) { return fail(401, "Your session has ended. Please log in again.", null, r); }

    static Reply raw(JsonElement e) { return text(GSON.toJson(e), "application/json; charset=utf-8"); }

    static Reply text(String body, String type) {
        Reply reply = new Reply();
        reply.body = body.getBytes(StandardCharsets.UTF_8);
        reply.type = type;
        return reply;
    }

    private void exchange(HttpExchange ex) {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            parsePairs(ex.getRequestURI().getRawQuery(), r.query);
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
            byte[] body = ex.getRequestBody().readAllBytes();
            parseBody(r, body);
            Reply reply = handle(r);
            reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            ex.getResponseHeaders().set("Content-Type", reply.type);
            ex.sendResponseHeaders(200, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) ex.getResponseBody().write(reply.body);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    synchronized Reply handle(Req r) throws Exception {
        r.user = sessions.get(r.header("X-Device-Logged-In-Auth"));
        Route route = routes.get(r.method + " " + r.path);
        if (route == null) {
            int slash = r.path.lastIndexOf('/');
            r.id = r.path.substring(slash + 1);
            route = routes.get(r.method + " " + r.path.substring(0, slash + 1) + "{id}");
        }
        if (route == null && r.method.equals("GET") && r.path.startsWith("/static/media/")) return catalogue.image();
        if (route == null && r.method.equals("GET") && r.path.startsWith("/media/")) return accounts.picture(r.path);
        if (route == null) return fail(404, "No such endpoint: " + r.method + " " + r.path, null, r);
        return route.go(r);
    }

    private static void parseBody(Req r, byte[] body) {
        String type = r.header("Content-Type");
        if (body.length == 0) return;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parsePairs(new String(body, StandardCharsets.UTF_8), r.form);
        } else if (type.startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (b.find()) parseMultipart(r, body, b.group(1));
        } else {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (e.isJsonObject()) r.json = e.getAsJsonObject();
            } catch (Exception ignored) {
                // not JSON: nothing to read
            }
        }
    }

    private static void parsePairs(String raw, Map<String, String> into) {
        if (raw == null) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            if (!v.isEmpty() || !into.containsKey(k)) into.put(k, v);
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\""), FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void parseMultipart(Req r, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte, so file bytes survive
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split), content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = PART_NAME.matcher(head), file = FILE_NAME.matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                r.files.put(name.group(1), bytes);
                r.fileNames.put(name.group(1), file.group(1));
            } else {
                r.form.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}

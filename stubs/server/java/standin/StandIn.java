/*
 * Stand-in for the game's web servers (the JSON API api.plx and the other cgi pages the app calls,
 * on www.playhub.example, secure2.playhub.example, www.portal.example and the other names in
 * stubs/hosts) and for the crash-report endpoint. Not the real service: a small in-memory server
 * that lets the app's own code run here. HTTP on port 80 and HTTPS on port 443 of this machine;
 * the JVM reaches it through -Djdk.net.hosts.file=stubs/hosts, and trusts its certificate through
 * -Djavax.net.ssl.trustStore (made by keytool at build time). State lives in java.util maps kept in
 * the system properties, so every class loader of the JVM (each Robolectric sandbox) sees one
 * server and one set of accounts, which holds the app's demo accounts (DemoAccount) from the start.
 */
package standin;

import com.syvavex.base.authorization.DemoAccount;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONObject;

public final class StandIn {

    /** One request: its path, query and form fields (urlencoded or multipart text parts) and files. */
    public static final class Request {
        public String method, path, host;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public byte[] body;
        public Map<String, Object> user;
        public String get(String key) { return params.get(key); }
    }

    /** A reply: status, content type and body. */
    public static final class Reply {
        final int status; final String type; final byte[] body;
        public Reply(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        public static Reply json(JSONObject json) { return new Reply(200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8)); }
        public static Reply html(String html) { return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8)); }
    }

    public interface Page { Reply serve(Request request) throws Exception; }
    public interface Action { JSONObject run(Request request, Map<String, Object> user) throws Exception; }

    static final Map<String, Page> pages = new HashMap<>();
    static final Map<String, Action> actions = new HashMap<>();
    /** Actions that a request may make without a session. */
    static final List<String> open = new ArrayList<>();

    private StandIn() {
    }

    /** Starts the servers once per JVM; later calls, from any class loader, find them running. */
    public static synchronized void start() throws Exception {
        if (System.getProperties().get("standin.accounts") != null) {
            return;
        }
        Map<String, Object> state = new ConcurrentHashMap<>();
        System.getProperties().put("standin.accounts", new ConcurrentHashMap<String, Map<String, Object>>());
        System.getProperties().put("standin.state", state);
        state.put("ids", new AtomicLong(1000));
        state.put("requests", new CopyOnWriteArrayList<String>());
        Api.register();
        for (Object demo : DemoAccount.getAccounts()) {
            addAccount(((DemoAccount) demo).getLogin(), ((DemoAccount) demo).getPassword());
        }
        InetAddress address = InetAddress.getByName("www.playhub.example");
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
        http.createContext("/", StandIn::handle);
        http.start();
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        https.createContext("/", StandIn::handle);
        https.start();
        GameServer.start();
    }

    private static SSLContext tls() throws Exception {
        KeyStore keys = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin-keys.jks"))) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    /** Every account by lower-case user name: a map of its fields. */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Object>> accounts() {
        return (Map<String, Map<String, Object>>) System.getProperties().get("standin.accounts");
    }

    /** Shared state other than the accounts (tournaments, reports ...). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> state() {
        return (Map<String, Object>) System.getProperties().get("standin.state");
    }

    /** Every request served, as scheme, host and path: "https://www.portal.example/cgi-bin/contactus2.plx". */
    @SuppressWarnings("unchecked")
    public static List<String> requests() {
        return (List<String>) state().get("requests");
    }

    public static long nextId() {
        return ((AtomicLong) state().get("ids")).incrementAndGet();
    }

    /** Adds an account with the given name and password, and the fields a new account has. */
    public static Map<String, Object> addAccount(String name, String password) {
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("usr", name);
        user.put("password", password);
        user.put("user_id", nextId());
        user.put("status", 0L);
        user.put("cents", 1000L);
        user.put("avatar", 3);
        user.put("email", name + "@mail.example");
        accounts().put(name.toLowerCase(), user);
        return user;
    }

    public static Map<String, Object> account(String name) {
        return name == null ? null : accounts().get(name.toLowerCase());
    }

    /** The account whose user name and session the request carries, else null. */
    static Map<String, Object> session(String usr, String sid) {
        Map<String, Object> user = account(usr);
        return user != null && sid != null && sid.equals(user.get("session")) ? user : null;
    }

    private static void handle(HttpExchange exchange) {
        try {
            Request request = read(exchange);
            requests().add((exchange instanceof HttpsExchange ? "https://" : "http://") + request.host + request.path);
            Page page = pages.get(request.path);
            if (page == null && request.path.matches(".*\\.(png|jpg|gif)")) {
                page = Api::image;
            }
            Reply reply = page == null ? new Reply(404, "text/plain", "not found".getBytes()) : page.serve(request);
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            exchange.getResponseBody().write(reply.body);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    private static Request read(HttpExchange exchange) throws Exception {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.host = exchange.getRequestHeaders().getFirst("Host");
        form(request.params, exchange.getRequestURI().getRawQuery());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(out);
        request.body = out.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(request, type.replaceAll(".*boundary=([^;]+).*", "$1"));
        } else if (request.body.length > 0) {
            form(request.params, new String(request.body, StandardCharsets.UTF_8));
        }
        return request;
    }

    static void form(Map<String, String> into, String encoded) throws Exception {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(Request request, String boundary) {
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String name = head.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}

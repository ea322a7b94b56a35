/*
 * Replacement for the campus server, for local runs and tests: it answers the app's
 * https://oa-server.example:8000/api/m2/<name>.do form posts and serves /files/<name>, working from
 * stubs/server/data.json (accounts, notices, ads, version) and stubs/server/files/. The app reaches it
 * through the JVM's https proxy setting (https.proxyHost=127.0.0.1, https.proxyPort=port()): port()
 * takes CONNECT and tunnels to the TLS server, whose certificate (made once by keytool, in
 * target/campus-server.p12) the JVM trusts through javax.net.ssl.trustStore=KEYSTORE.
 */
package campusserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class CampusServer {

    private static final Path DIR = Paths.get("stubs/server");
    private static final Path FILES = DIR.resolve("files").toAbsolutePath().normalize();
    private static final int CODE_ERROR = 1, CODE_TOKEN = 1001;
    public static final Path KEYSTORE = Paths.get("target", "campus-server.p12").toAbsolutePath();
    public static final String KEYSTORE_PASSWORD = "campus";

    /** List paths answered from the account's array of the same name: pairs of (param, row key) to filter by. */
    private static final Map<String, String[]> LISTS = new HashMap<>();

    static {
        String[] none = {}, term = {"xn", "XN", "xq", "XQ2"};
        LISTS.put("classList", none);
        LISTS.put("scoresList", new String[]{"kch", "kch", "bj", "bj"});
        LISTS.put("teacherClassList", new String[]{"week", "weeks", "day", "SKXQ"});
        LISTS.put("teacherYears", none);
        LISTS.put("teacherClassList1", term);
        LISTS.put("studentYears", none);
        LISTS.put("studentScores", term);
        LISTS.put("studentCourses", new String[]{"week", "weeks"});
        LISTS.put("studentExamList", none);
        LISTS.put("studentClassYears", none);
        LISTS.put("studentPickClass", term);
    }

    private final HttpServer server;
    private final ServerSocket proxy;
    /** The tunnels' sockets, closed by stop() with the server's own connections. */
    private final Set<Socket> tunnels = ConcurrentHashMap.newKeySet();
    private final JsonObject data;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private CampusServer(HttpServer server, ServerSocket proxy, JsonObject data) {
        this.server = server;
        this.proxy = proxy;
        this.data = data;
    }

    public static CampusServer start(int port) throws IOException {
        String json = new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls()));
        ServerSocket proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        CampusServer campusServer = new CampusServer(https, proxy, JsonParser.parseString(json).getAsJsonObject());
        https.createContext("/api/m2/", campusServer::api);
        https.createContext("/files/", campusServer::file);
        https.start();
        Thread accept = new Thread(campusServer::tunnel, "campus-server-proxy");
        accept.setDaemon(true);
        accept.start();
        return campusServer;
    }

    public int port() {
        return proxy.getLocalPort();
    }

    /** Answers the given path (and below it) with the handler, before the server's own answers. */
    public void answer(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    public void stop() {
        server.stop(0);
        try {
            proxy.close();
            for (Socket socket : tunnels) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws IOException {
        CampusServer campusServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        System.out.println("campus server on 127.0.0.1:" + campusServer.port());
    }

    // ---- transport ----

    /** The server's key and certificate for oa-server.example, made by keytool on the first start. */
    private static synchronized SSLContext tls() throws IOException {
        char[] password = KEYSTORE_PASSWORD.toCharArray();
        try {
            if (!Files.exists(KEYSTORE)) {
                Files.createDirectories(KEYSTORE.getParent());
                Process keytool = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                        "-genkeypair", "-alias", "campus", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                        "-dname", "CN=oa-server.example", "-ext", "SAN=dns:oa-server.example",
                        "-storetype", "PKCS12", "-keystore", KEYSTORE.toString(),
                        "-storepass", KEYSTORE_PASSWORD, "-keypass", KEYSTORE_PASSWORD)
                        .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed to make " + KEYSTORE);
                }
            }
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(KEYSTORE)) {
                keyStore.load(in, password);
            }
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(keyStore, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /** The proxy: each CONNECT gets "200" and then its bytes go both ways to and from the TLS server. */
    private void tunnel() {
        while (!proxy.isClosed()) {
            try {
                Socket client = proxy.accept();
                tunnels.add(client);
                StringBuilder head = new StringBuilder();
                InputStream in = client.getInputStream();
                while (!head.toString().endsWith("\r\n\r\n")) {
                    int b = in.read();
                    if (b < 0) {
                        break;
                    }
                    head.append((char) b);
                }
                if (!head.toString().startsWith("CONNECT ")) {
                    client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    client.close();
                    tunnels.remove(client);
                    continue;
                }
                Socket target = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
                tunnels.add(target);
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                pipe(in, target);
                pipe(target.getInputStream(), client);
            } catch (IOException e) {
                // closed by stop(), or one connection failed: go on with the next
            }
        }
    }

    private void pipe(InputStream from, Socket to) {
        Thread thread = new Thread(() -> {
            try (Socket closing = to) {
                OutputStream out = to.getOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = from.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (IOException ignored) {
            } finally {
                tunnels.remove(to);
            }
        }, "campus-server-pipe");
        thread.setDaemon(true);
        thread.start();
    }

    private void api(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().replaceFirst("^/api/m2/", "").replaceFirst("\\.do$", "");
        Map<String, String> params = params(exchange);
        JsonObject account = tokens.get(params.get("auth_token"));
        JsonObject answer;
        if (name.equals("login")) {
            answer = login(params.get("j_username"), params.get("j_password"));
        } else if (name.equals("version")) {
            answer = version(params.get("version"));
        } else if (account == null) {
            answer = error(CODE_TOKEN, "登录已失效，请重新登录");
        } else {
            answer = call(name, account, params);
        }
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange exchange) throws IOException {
        Path file = FILES.resolve(exchange.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!file.startsWith(FILES) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain; charset=utf-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        String form = body.toString("UTF-8") + (query == null ? "" : "&" + query);
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject answer = error(0, "操作成功");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** A list goes out as a data object with one key holding the array, the shape the app unwraps. */
    private static JsonObject list(JsonArray rows) {
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return ok(data);
    }

    // ---- endpoints ----

    private JsonObject call(String name, JsonObject account, Map<String, String> params) {
        switch (name) {
            case "logout":
                tokens.remove(params.get("auth_token"));
                return ok(null);
            case "teacherInfo":
            case "studentInfo":
                if (account.get("type").getAsInt() != (name.equals("teacherInfo") ? 1 : 0)) {
                    return error(CODE_ERROR, "账号类型不符");
                }
                return ok(account.getAsJsonObject("profile"));
            case "resetPW":
                if (!account.get("password").getAsString().equals(params.get("j_password_o"))) {
                    return error(CODE_ERROR, "原密码错误");
                }
                account.addProperty("password", params.get("j_password"));
                account.addProperty("expired", false);
                return ok(null);
            case "checkNeedModifyPassword":
                JsonObject msg = new JsonObject();
                if (account.get("expired").getAsBoolean()) {
                    msg.add("msg", data.get("expiredMessage"));
                }
                return ok(msg);
            case "getPictures":
                return list(data.getAsJsonArray("ads"));
            case "infoList":
                return infoList(params);
            case "infoDetail":
                return infoDetail(params.get("id"));
            default:
                return LISTS.containsKey(name) ? rows(account, name, params) : error(CODE_ERROR, "接口不存在");
        }
    }

    private JsonObject login(String username, String password) {
        for (JsonElement element : data.getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            // The app sends base64 of the lower-case hex SHA-1 of the password (LoginActivity).
            if (account.get("username").getAsString().equals(username)
                    && encode(account.get("password").getAsString()).equals(password)) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, account);
                JsonObject answer = new JsonObject();
                answer.addProperty("authToken", token);
                answer.add("userType", account.get("type"));
                return ok(answer);
            }
        }
        return error(CODE_ERROR, "用户名或密码错误");
    }

    private static String encode(String password) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(password.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return Base64.getEncoder().encodeToString(hex.toString().getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject version(String clientVersion) {
        JsonObject latest = data.getAsJsonObject("version");
        if (clientVersion == null || compareVersions(clientVersion, latest.get("version").getAsString()) >= 0) {
            return error(0, "已经是最新版本");
        }
        return ok(latest);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = number(i < x.length ? x[i] : "0", 0) - number(i < y.length ? y[i] : "0", 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Notices of category `index` whose title contains `K`, newest first, rows s .. s+i-1. */
    private JsonObject infoList(Map<String, String> params) {
        String keyword = params.get("K");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject();
            if (notice.get("index").getAsString().equals(params.get("index"))
                    && (keyword == null || notice.get("bt").getAsString().contains(keyword))) {
                found.add(notice);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject notice) -> notice.get("fbsj").getAsLong()).reversed());
        int from = Math.min(number(params.get("s"), 0), found.size());
        int to = Math.min(from + number(params.get("i"), 20), found.size());
        JsonArray rows = new JsonArray();
        for (JsonObject notice : found.subList(from, to)) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "bt", "fbsj", "departmentName", "isNew"}) {
                row.add(key, notice.get(key));
            }
            rows.add(row);
        }
        return list(rows);
    }

    /** One notice; each view counts one more read. */
    private JsonObject infoDetail(String id) {
        for (JsonElement element : data.getAsJsonArray("notices")) {
            JsonObject notice = element.getAsJsonObject();
            if (notice.get("id").getAsString().equals(id)) {
                notice.addProperty("llcs", notice.get("llcs").getAsInt() + 1);
                JsonObject detail = new JsonObject();
                detail.add("bt", notice.get("bt"));
                detail.add("fbrq", notice.get("fbsj"));
                detail.add("llcs", notice.get("llcs"));
                detail.add("fbdw", notice.get("departmentName"));
                detail.add("fblm", data.getAsJsonArray("categories").get(notice.get("index").getAsInt()));
                detail.add("html", notice.get("html"));
                detail.add("fjs", notice.get("fjs"));
                return ok(detail);
            }
        }
        return error(CODE_ERROR, "信息不存在");
    }

    /**
     * The account's rows for a list path, kept when each filter param equals the row's key; a timetable
     * row runs over "weeks" [from, to] and goes out with ZC set to the week asked for.
     */
    private JsonObject rows(JsonObject account, String name, Map<String, String> params) {
        String[] filters = LISTS.get(name);
        JsonArray rows = new JsonArray();
        for (JsonElement element : account.has(name) ? account.getAsJsonArray(name) : new JsonArray()) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            boolean keep = true;
            for (int i = 0; i < filters.length; i += 2) {
                String value = params.get(filters[i]);
                if (filters[i + 1].equals("weeks")) {
                    JsonArray weeks = row.remove("weeks").getAsJsonArray();
                    int week = number(value, 0);
                    keep &= week >= weeks.get(0).getAsInt() && week <= weeks.get(1).getAsInt();
                    row.addProperty("ZC", week);
                } else {
                    keep &= row.has(filters[i + 1]) && row.get(filters[i + 1]).getAsString().equals(value);
                }
            }
            if (keep) {
                rows.add(row);
            }
        }
        return list(rows);
    }
}

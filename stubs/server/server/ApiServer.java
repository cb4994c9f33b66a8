/*
 * Stand-in for the app's API server (the real backend can't be had): a small HTTP server on
 * 127.0.0.1, run in-process by the tests and the start runner. It reads the form body of each
 * POST, answers in the envelope {"code","message","timestamp","data"} and does the work from its
 * own state: accounts, sessions, SMS codes, carts, orders, wallets, islands, 精华. The catalogue
 * comes from seed.json beside this file.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

    private static ApiServer instance;

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final JsonObject seed;
    final Map<String, Route> routes = new HashMap<>();
    final Store store = new Store();
    /** Every request received, newest last: path and form params. */
    public final List<Map<String, String>> requests = new ArrayList<>();
    /** How many requests have been answered. */
    public volatile int answered;
    private final HttpServer http;

    interface Route {
        Object handle(Req req) throws ApiError;
    }

    /** A failed call: the envelope carries code and message. */
    static class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }

        ApiError(String message) {
            this(1, message);
        }
    }

    /** One call: its path, its form params and the server's state. */
    class Req {
        final String path;
        final Map<String, String> p;

        Req(String path, Map<String, String> p) {
            this.path = path;
            this.p = p;
        }

        String get(String key) {
            String value = p.get(key);
            return value == null ? "" : value;
        }

        String need(String key, String message) throws ApiError {
            String value = get(key).trim();
            if (value.isEmpty()) {
                throw new ApiError(message);
            }
            return value;
        }

        int page(String key, int def) {
            try {
                return Math.max(1, Integer.parseInt(get(key)));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The logged-in user, from the token param. */
        Store.User user() throws ApiError {
            Store.User user = store.sessions.get(get("token"));
            if (user == null) {
                throw new ApiError(-1, "请先登录");
            }
            return user;
        }

        Store.User userOrNull() {
            return store.sessions.get(get("token"));
        }
    }

    private ApiServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // the seed's file paths become addresses on this server
        seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8).replace("\"/files/", "\"" + url() + "/files/")).getAsJsonObject();
        store.load(seed);
        AccountRoutes.register(this);
        ContentRoutes.register(this);
        ShopRoutes.register(this);
        WalletRoutes.register(this);
        IslandRoutes.register(this);
        TokenRoutes.register(this);
        http.createContext("/", exchange -> {
            try {
                serve(exchange);
            } catch (Throwable e) {
                e.printStackTrace();
                throw e;
            }
        });
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** The server, started on a free loopback port at the first call. */
    public static synchronized ApiServer get() {
        if (instance == null) {
            try {
                instance = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = exchange.getRequestURI().getHost();
        if (host != null && !host.equals("127.0.0.1")) {
            // a request for another host reached this server as its proxy: that host can't be had
            exchange.sendResponseHeaders(502, -1);
            exchange.close();
            return;
        }
        if (exchange.getRequestMethod().equals("GET") && path.startsWith("/files/")) {
            byte[] file = path.startsWith("/files/img/") ? image(path) : store.files.get(path);
            exchange.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) {
                exchange.getResponseBody().write(file);
            }
            exchange.close();
            return;
        }
        Map<String, String> params = parseForm(exchange);
        Map<String, Object> envelope = new LinkedHashMap<>();
        synchronized (store) {
            Map<String, String> logged = new LinkedHashMap<>(params);
            logged.put("path", path);
            requests.add(logged);
            Route route = routes.get(path);
            try {
                if (route == null) {
                    throw new ApiError(404, "接口不存在");
                }
                Object data = route.handle(new Req(path, params));
                envelope.put("code", 0);
                envelope.put("message", "成功");
                envelope.put("timestamp", now());
                envelope.put("data", data == null ? new HashMap<>() : data);
            } catch (ApiError e) {
                envelope.put("code", e.code);
                envelope.put("message", e.getMessage());
                envelope.put("timestamp", now());
            } catch (RuntimeException e) {
                e.printStackTrace();
                envelope.put("code", 500);
                envelope.put("message", "服务器错误: " + e);
                envelope.put("timestamp", now());
            }
        }
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        answered++;
    }

    /** A picture for an image address: a solid square in a colour of its name. */
    private static byte[] image(String path) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(java.awt.Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.6f, 0.9f));
        graphics.fillRect(0, 0, 64, 64);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Map<String, String> parseForm(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(new String(body, StandardCharsets.UTF_8), contentType.substring(contentType.indexOf("boundary=") + 9), params);
        } else {
            decode(new String(body, StandardCharsets.UTF_8), params);
        }
        decode(query, params);
        return params;
    }

    private static void decode(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(String body, String boundary, Map<String, String> params) {
        for (String part : body.split("--" + boundary)) {
            int nameAt = part.indexOf("name=\"");
            int valueAt = part.indexOf("\r\n\r\n");
            if (nameAt < 0 || valueAt < 0) {
                continue;
            }
            String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
            String value = part.substring(valueAt + 4);
            params.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
    }
}

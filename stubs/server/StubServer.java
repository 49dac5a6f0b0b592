/*
 * STAND-IN: a small working replacement for the app's backend, which can't be had here. It runs on
 * the JDK's HttpServer with all state in memory, loaded from seed.json beside it, and computes every
 * answer from that data. Replies are {"code":"500","msg":...,"data":...}; "500" is success.
 */
package server;

import com.google.gson.Gson;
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
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    private static final int PAGE_SIZE = 10;
    private final HttpServer http;
    final JsonObject data;
    final Map<String, Route> routes = new HashMap<>();
    /** Web pages the app opens: path to a page's HTML made from the query. */
    final Map<String, java.util.function.Function<Map<String, String>, String>> pages = new HashMap<>();

    /** A refusal: the reply carries this code and message. */
    static class Refusal extends Exception {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Route {
        Object answer(Map<String, String> params) throws Refusal;
    }

    /** Starts on the port, 0 for a free one. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        InputStream seed = StubServer.class.getResourceAsStream("seed.json");
        data = JsonParser.parseReader(new InputStreamReader(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        routes.put("user/login", this::login);
        routes.put("shop/recommend", p -> page(filter(data.getAsJsonArray("shops"), "type", p.get("type")), p.get("page")));
        routes.put("shop/merchant", p -> find(data.getAsJsonArray("shops"), "id", p.get("id"), "店铺不存在"));
        routes.put("shop/takeaway", p -> find(data.getAsJsonArray("takeaways"), "id", p.get("id"), "店铺不存在"));
        Coupons.register(this);
        Lottery.register(this);
        RedPackets.register(this);
        Errands.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("images/")) {
            send(exchange, 200, "image/png", read(StubServer.class.getResourceAsStream("placeholder.png")));
            return;
        }
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        if (pages.containsKey(path)) {
            String html = "<html><body>" + pages.get(path).apply(params) + "</body></html>";
            send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply = new JsonObject();
        Route route = routes.get(path);
        try {
            if (route == null) {
                throw new Refusal("404", "接口不存在");
            }
            Object answer = route.answer(params);
            reply.addProperty("code", "500");
            reply.addProperty("msg", answer instanceof String ? (String) answer : "成功");
            reply.add("data", answer instanceof JsonElement ? (JsonElement) answer : new Gson().toJsonTree(answer));
        } catch (Refusal refusal) {
            reply.addProperty("code", refusal.code);
            reply.addProperty("msg", refusal.getMessage());
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject login(Map<String, String> p) throws Refusal {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("phone").getAsString().equals(p.get("phone"))) {
                if (!user.get("password").getAsString().equals(p.get("password"))) {
                    throw new Refusal("400", "密码错误");
                }
                JsonObject bean = user.deepCopy();
                bean.remove("password");
                return bean;
            }
        }
        throw new Refusal("400", "用户不存在");
    }

    /** The item whose field equals value; refused with msg when there is none. */
    static JsonObject find(JsonArray items, String field, String value, String msg) throws Refusal {
        JsonArray found = filter(items, field, value == null ? "" : value);
        if (found.size() == 0) {
            throw new Refusal("400", msg);
        }
        return found.get(0).getAsJsonObject();
    }

    /** The items whose field equals value (all items when value is null). */
    static JsonArray filter(JsonArray items, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (value == null || (v != null && v.getAsString().equals(value))) {
                out.add(e);
            }
        }
        return out;
    }

    /** Page (from 0) of PAGE_SIZE items. */
    static JsonArray page(JsonArray items, String page) {
        int from = (page == null ? 0 : Integer.parseInt(page)) * PAGE_SIZE;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + PAGE_SIZE); i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return out;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}

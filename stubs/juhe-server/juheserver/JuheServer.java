/*
 * Stand-in for the juhe server, the SDK's sign-in and billing backend, which can't be had here:
 * a small JDK HttpServer on 127.0.0.1. It checks channel tokens and account passwords against the
 * users it was given, lists its pay ways, creates orders with an H5 page that it serves, and
 * answers each order's state: unpaid, unless markPaid was called for it.
 * Alone: java juheserver.JuheServer PORT NAME:SECRET... ; tests start it in-process.
 */
package juheserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class JuheServer {
    private final HttpServer server;
    /** Channel uid to token, and juhe account to password. */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    /** Order number to amount. */
    private final Map<String, String> orders = new ConcurrentHashMap<>();
    private final Set<String> paid = ConcurrentHashMap.newKeySet();
    private final AtomicInteger lastOrder = new AtomicInteger();

    public JuheServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/juhe/juhe_quicksdk_checktoken", exchange -> {
            Map<String, String> form = read(exchange);
            reply(exchange, check(form.get("uid"), form.get("token"), "token"));
        });
        server.createContext("/juhe/login", exchange -> {
            Map<String, String> form = read(exchange);
            reply(exchange, check(form.get("account"), form.get("password"), "password"));
        });
        server.createContext("/juhe/paytype", exchange ->
                reply(exchange, "{\"status\":true,\"data\":[{\"way\":\"1\"},{\"way\":\"3\"}]}"));
        server.createContext("/juhe/pay/", exchange -> reply(exchange, order(read(exchange).get("money"))));
        server.createContext("/juhe/orderstate", exchange -> {
            String orderNo = read(exchange).get("orderNo");
            reply(exchange, !orders.containsKey(orderNo) ? result("0", "no such order")
                    : paid.contains(orderNo) ? result("1", "paid") : result("0", "unpaid"));
        });
        server.createContext("/h5/", exchange -> {
            String orderNo = exchange.getRequestURI().getPath().substring("/h5/".length());
            send(exchange, "text/html", "<html><body>订单 " + orderNo + "：" + orders.get(orderNo) + " 元</body></html>");
        });
    }

    public JuheServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A channel uid with its token, or a juhe account with its password. */
    public void addUser(String name, String secret) {
        users.put(name, secret);
    }

    public void markPaid(String orderNo) {
        paid.add(orderNo);
    }

    private String check(String name, String secret, String what) {
        if (name == null || !users.containsKey(name)) {
            return result("0", "unknown user");
        }
        return users.get(name).equals(secret) ? result("1", "ok") : result("0", "wrong " + what);
    }

    private String order(String money) {
        try {
            if (Double.parseDouble(money) <= 0) {
                return result("0", "money must be above 0");
            }
        } catch (NumberFormatException | NullPointerException e) {
            return result("0", "money must be a number");
        }
        String orderNo = String.format("JH%06d", lastOrder.incrementAndGet());
        orders.put(orderNo, money);
        return "{\"code\":\"1\",\"msg\":\"ok\",\"data\":{\"orderNo\":\"" + orderNo
                + "\",\"url\":\"" + url() + "/h5/" + orderNo + "\"}}";
    }

    private static String result(String code, String msg) {
        return "{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\"}";
    }

    /** The query's fields, and the body's when it is a posted form. */
    private static Map<String, String> read(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        send(exchange, "application/json", json);
    }

    private static void send(HttpExchange exchange, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        JuheServer server = new JuheServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        for (int i = 1; i < args.length; i++) {
            String[] user = args[i].split(":", 2);
            server.addUser(user[0], user[1]);
        }
        System.out.println("juhe server stand-in at " + server.start().url());
    }
}

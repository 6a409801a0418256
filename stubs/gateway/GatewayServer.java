/*
 * Stand-in for the payment gateway's servers (its api, payment and pay-page hosts), which cannot be
 * had: one small HTTP server on this machine that the setting "bist.gateway" points at. It keeps its
 * payments in memory and does the work: a payment request (JSON or form) is checked and gets a new
 * authority, the pay page of an authority shows the payment and links back to its callback, and
 * verify answers an authority unpaid (HTTP 400) unless a test's own markPaid(authority) has paid
 * it; a paid one is verified once with a new ref_id (code 100), then again as repeated (code 101).
 * reference.json tells whether a ref_id is a verified paid payment (the backend stand-in asks it
 * before it records a purchase). Each path is one handler in PATHS; add endpoints beside them.
 */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GatewayServer {
    /** One payment: what the request asked for, then whether it is paid and its ref_id once verified. */
    static final class Payment {
        final String authority;
        final long amount;
        final String callback;
        final String description;
        final String mobile;
        boolean paid;
        long refId;

        Payment(String authority, long amount, String callback, String description, String mobile) {
            this.authority = authority;
            this.amount = amount;
            this.callback = callback;
            this.description = description;
            this.mobile = mobile;
        }
    }

    /** A handler's answer: HTTP status, content type and body. */
    record Reply(int status, String type, String body) {
        static Reply json(int status, String body) {
            return new Reply(status, "application/json; charset=utf-8", body);
        }
    }

    interface Handler {
        Reply handle(String path, Map<String, String> fields);
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Payment> payments = new HashMap<>();
    private final Map<Long, Payment> byRefId = new HashMap<>();
    /** Path (a prefix where it ends in "/") → handler. */
    private final Map<String, Handler> paths = new LinkedHashMap<>();

    private GatewayServer(int port) throws IOException {
        paths.put("/pg/v4/payment/request.json", this::request);
        paths.put("/pg/StartPay/", this::payPage);
        paths.put("/pg/v4/payment/verify.json", this::verify);
        paths.put("/pg/v4/payment/reference.json", this::reference);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public static GatewayServer start(int port) {
        try {
            return new GatewayServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Pays the authority's payment, as its payer would on the real pay page. */
    public synchronized void markPaid(String authority) {
        Objects.requireNonNull(payments.get(authority), authority).paid = true;
    }

    /** Usage: GatewayServer [port, default 8766] */
    public static void main(String[] args) {
        GatewayServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8766);
        System.out.println("listening " + server.url());
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> fields = fields(exchange.getRequestURI().getRawQuery());
        fields.putAll(body.trim().startsWith("{") ? jsonFields(body) : fields(body));
        Reply reply = Reply.json(404, error(-404, "Not found."));
        for (Map.Entry<String, Handler> e : paths.entrySet()) {
            if (e.getKey().endsWith("/") ? path.startsWith(e.getKey()) : path.equals(e.getKey())) {
                synchronized (this) {
                    reply = e.getValue().handle(path, fields);
                }
                break;
            }
        }
        byte[] bytes = reply.body().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** merchant_id, amount (rial, at least 1000), callback_url and description are required. */
    private Reply request(String path, Map<String, String> f) {
        long amount = number(f.get("amount"));
        if (isEmpty(f.get("merchant_id")) || amount < 1000 || isEmpty(f.get("callback_url")) || isEmpty(f.get("description"))) {
            return Reply.json(400, error(-9, "The input params invalid, validation error."));
        }
        String authority;
        do {
            authority = "A" + String.format("%035d", random.nextLong() & Long.MAX_VALUE);
        } while (payments.containsKey(authority));
        payments.put(authority, new Payment(authority, amount, f.get("callback_url"), f.get("description"), f.get("mobile")));
        return Reply.json(200, "{\"data\":{\"code\":100,\"message\":\"Success\",\"authority\":\"" + authority
                + "\",\"fee_type\":\"Merchant\",\"fee\":0},\"errors\":[]}");
    }

    /** The pay page: the payment, and the way back to its callback with its status. */
    private Reply payPage(String path, Map<String, String> f) {
        Payment p = payments.get(path.substring("/pg/StartPay/".length()).split("/")[0]);
        if (p == null) {
            return new Reply(404, "text/html; charset=utf-8", "<html><body>Invalid authority.</body></html>");
        }
        String back = p.callback + (p.callback.contains("?") ? "&" : "?") + "Authority=" + p.authority + "&Status=" + (p.paid ? "OK" : "NOK");
        return new Reply(200, "text/html; charset=utf-8", "<html><body><h1>درگاه پرداخت</h1>"
                + "<p>authority: " + p.authority + "</p><p>amount: " + p.amount + " ریال</p><p>" + html(p.description)
                + "</p><p>" + (p.paid ? "paid" : "unpaid") + "</p><a href=\"" + html(back) + "\">بازگشت</a></body></html>");
    }

    /** 100 with a new ref_id for a paid payment's first verify, 101 after; unpaid: HTTP 400. */
    private Reply verify(String path, Map<String, String> f) {
        Payment p = payments.get(f.get("authority"));
        if (p == null) {
            return Reply.json(404, error(-54, "Invalid authority."));
        }
        if (!p.paid) {
            return Reply.json(400, error(-51, "Session is not valid, session is not active paid try."));
        }
        if (number(f.get("amount")) != p.amount) {
            return Reply.json(200, "{\"data\":{\"code\":-50,\"message\":\"Session is not valid, amounts values is not the same.\"},\"errors\":[]}");
        }
        int code = p.refId == 0 ? 100 : 101;
        if (p.refId == 0) {
            do {
                p.refId = 1 + (random.nextLong() & Long.MAX_VALUE) % 1_000_000_000L;
            } while (byRefId.containsKey(p.refId));
            byRefId.put(p.refId, p);
        }
        return Reply.json(200, "{\"data\":{\"code\":" + code + ",\"message\":\"" + (code == 100 ? "Paid" : "Verified")
                + "\",\"ref_id\":" + p.refId + ",\"card_pan\":\"\",\"fee_type\":\"Merchant\",\"fee\":0},\"errors\":[]}");
    }

    /** Whether ref_id belongs to a paid, verified payment (200 with its amount) or not (404). */
    private Reply reference(String path, Map<String, String> f) {
        Payment p = byRefId.get(number(f.get("ref_id")));
        return p == null ? Reply.json(404, error(-55, "Invalid ref_id."))
                : Reply.json(200, "{\"data\":{\"code\":100,\"amount\":" + p.amount + ",\"authority\":\"" + p.authority + "\"},\"errors\":[]}");
    }

    private static String error(int code, String message) {
        return "{\"data\":[],\"errors\":{\"code\":" + code + ",\"message\":\"" + message + "\"}}";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** A form (or query) body's fields. */
    static Map<String, String> fields(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body == null ? new String[0] : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static final Pattern JSON_FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|(-?[0-9.]+))");

    /** Every string or number field of a JSON body, nested ones (metadata.mobile) by their own name. */
    static Map<String, String> jsonFields(String body) {
        Map<String, String> fields = new HashMap<>();
        Matcher m = JSON_FIELD.matcher(body);
        while (m.find()) {
            fields.put(m.group(1), m.group(2) != null ? unescape(m.group(2)) : m.group(3));
        }
        return fields;
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\' || i + 1 == s.length()) {
                out.append(c);
                continue;
            }
            char e = s.charAt(++i);
            if (e == 'u' && i + 4 < s.length()) {
                out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                out.append(e == 'n' ? '\n' : e == 't' ? '\t' : e == 'r' ? '\r' : e == 'b' ? '\b' : e == 'f' ? '\f' : e);
            }
        }
        return out.toString();
    }
}

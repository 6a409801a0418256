/*
 * Stand-in for the payment gateway's servers (its api, payment and pay-page hosts), which cannot be
 * had: one small HTTP server on this machine that the setting "bist.gateway" points at. It keeps its
 * payments in memory and does the work: a payment request (JSON or form) is checked and gets a new
 * authority, the pay page of an authority shows the payment and links back to its callback, and
 * verify answers an authority unpaid (HTTP 400) unless a test's own markPaid(authority) has paid
 * it; a paid one is verified once with a new ref_id (code 100), then again as repeated (code 101).
 * reference.json tells whether a ref_id is a verified paid payment (the backend stand-in asks it
 * before it records a purchase). Each path is one handler in PATHS; add endpoints beside them.
 * The in-app card form (MPG): startMpg opens a session (token) on a payment, whose deep-link params
 * hold its endpoint table; it answers the session's details, sends a one-time password (printed as
 * "otp <token> <code>"), takes a card payment (recorded, still unpaid) and lists the payer's saved
 * cards (saveCard); payByCard answers a payment's checkout details.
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
        mpgPaths();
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

    /** An MPG session: the payment it pays, its keypad key, its one-time password and its card payments. */
    static final class MpgSession {
        final String token;
        final Payment payment;
        final long id;
        final String secretKey;
        final long expires;
        String otp;
        final List<String> cardPayments = new ArrayList<>();

        MpgSession(String token, Payment payment, long id, String secretKey, long expires) {
            this.token = token;
            this.payment = payment;
            this.id = id;
            this.secretKey = secretKey;
            this.expires = expires;
        }
    }

    /** Seconds an MPG session stays open. */
    static final long MPG_SECONDS = 900;
    private final Map<String, MpgSession> mpgSessions = new HashMap<>();
    /** Saved cards by the payer's mobile: pan, expiry month, expiry year, bank. */
    private final Map<String, List<String[]>> savedCards = new HashMap<>();
    private final List<String> log = new ArrayList<>();

    private void mpgPaths() {
        paths.put("/mpg/info/", this::mpgInfo);
        paths.put("/mpg/pay", this::mpgPay);
        paths.put("/mpg/otp", this::mpgOtp);
        paths.put("/pg/getCards/byAuthority.json", this::cardsByAuthority);
        paths.put("/pg/v4/checkout/payByCard.json", this::payByCard);
    }

    /** Opens an MPG session on the authority's payment; its token. */
    public synchronized String startMpg(String authority) {
        Payment p = Objects.requireNonNull(payments.get(authority), authority);
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        mpgSessions.put(token, new MpgSession(token, p, 1 + (random.nextLong() & Long.MAX_VALUE) % 1_000_000_000L,
                Long.toHexString(random.nextLong()), System.currentTimeMillis() + MPG_SECONDS * 1000));
        return token;
    }

    /** The deep link's params for the session (before Base64): its endpoint table. */
    public synchronized String mpgParams(String token) {
        return "{\"endpoint\":{\"pay\":\"" + url() + "mpg/pay\",\"" + token + "\":\"" + url() + "mpg/info/" + token + "\"}}";
    }

    /** The deep link's otp: where one-time passwords are asked for. */
    public String mpgOtpUrl() {
        return url() + "mpg/otp";
    }

    /** Saves a card for the payer with that mobile, as an earlier payment would have. */
    public synchronized void saveCard(String mobile, String pan, String month, String year, String bank) {
        savedCards.computeIfAbsent(mobile, m -> new ArrayList<>()).add(new String[]{pan, month, year, bank});
    }

    /** The card payments the session took, each "pan kid enc year/month". */
    public synchronized List<String> mpgPayments(String token) {
        return new ArrayList<>(mpgSessions.get(token).cardPayments);
    }

    /** Whether the authority's payment is paid. */
    public synchronized boolean isPaid(String authority) {
        return payments.get(authority).paid;
    }

    /** What the stand-in printed (one-time passwords). */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    private Reply mpgInfo(String path, Map<String, String> f) {
        MpgSession s = mpgSessions.get(path.substring("/mpg/info/".length()));
        if (s == null) {
            return Reply.json(404, error(-54, "Invalid token."));
        }
        return Reply.json(200, "{\"merchant_id\":\"" + s.payment.authority + "\",\"merchant\":{\"name\":\"" + json(s.payment.description)
                + "\"},\"transaction_id\":\"" + s.id + "\",\"psp\":{\"logo\":\"" + url() + "mpg/psp.png\"},\"amount\":"
                + s.payment.amount + ",\"expire_time\":" + Math.max(0, (s.expires - System.currentTimeMillis()) / 1000)
                + ",\"keyboard\":{\"secret_key\":\"" + s.secretKey + "\"}}");
    }

    /** Takes the card payment of an open session (by its merchant_id); the payment stays unpaid. */
    private Reply mpgPay(String path, Map<String, String> f) {
        MpgSession s = null;
        for (MpgSession each : mpgSessions.values()) {
            if (each.payment.authority.equals(f.get("merchant_id")) && each.expires > System.currentTimeMillis()) {
                s = each;
            }
        }
        if (s == null || !validPan(f.get("pan")) || isEmpty(f.get("kid")) || isEmpty(f.get("enc"))
                || isEmpty(f.get("expire_year")) || isEmpty(f.get("expire_month"))) {
            return Reply.json(400, error(-9, "The input params invalid, validation error."));
        }
        s.cardPayments.add(f.get("pan") + " " + f.get("kid") + " " + f.get("enc") + " " + f.get("expire_year") + "/" + f.get("expire_month"));
        return Reply.json(200, "{\"identifier\":\"" + s.id + "\",\"token\":\"" + s.token + "\",\"amount\":\"" + s.payment.amount + "\"}");
    }

    /** Sends (prints) a one-time password for a valid card of an open session: status "1", else "0". */
    private Reply mpgOtp(String path, Map<String, String> f) {
        MpgSession s = mpgSessions.get(f.get("token"));
        if (s == null || s.expires <= System.currentTimeMillis() || !validPan(f.get("pan"))) {
            return Reply.json(200, "{\"status\":\"0\"}");
        }
        s.otp = String.format("%06d", random.nextInt(1_000_000));
        log.add("otp " + s.token + " " + s.otp);
        return Reply.json(200, "{\"status\":\"1\"}");
    }

    /** The saved cards of the payment's payer (by its mobile). */
    private Reply cardsByAuthority(String path, Map<String, String> f) {
        Payment p = payments.get(f.get("authority"));
        if (p == null) {
            return Reply.json(404, error(-54, "Invalid authority."));
        }
        StringBuilder data = new StringBuilder();
        for (String[] c : p.mobile == null ? List.<String[]>of() : savedCards.getOrDefault(p.mobile, List.of())) {
            data.append(data.length() == 0 ? "" : ",").append("{\"pan\":\"").append(c[0]).append("\",\"pan_mask\":\"")
                    .append(c[0], 0, 6).append("******").append(c[0].substring(12)).append("\",\"expiration_month\":\"").append(c[1])
                    .append("\",\"expiration_year\":\"").append(c[2]).append("\",\"bank\":{\"persian_name\":\"").append(json(c[3]))
                    .append("\",\"icon\":\"").append(url()).append("mpg/bank.png\"}}");
        }
        return Reply.json(200, "{\"data\":[" + data + "]}");
    }

    /** The checkout details of the authority's payment, for a card payment. */
    private Reply payByCard(String path, Map<String, String> f) {
        Payment p = payments.get(f.get("authority"));
        if (p == null) {
            return Reply.json(404, error(-54, "Invalid authority."));
        }
        return Reply.json(200, "{\"authority\":\"" + p.authority + "\",\"amount\":" + p.amount + ",\"description\":\""
                + json(p.description) + "\",\"remaining_time\":" + MPG_SECONDS + ",\"payment_methods\":[]}");
    }

    /** 16 digits passing the Luhn check. */
    private static boolean validPan(String pan) {
        if (pan == null || !pan.matches("[0-9]{16}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 16; i++) {
            int d = (pan.charAt(15 - i) - '0') * (i % 2 == 1 ? 2 : 1);
            sum += d > 9 ? d - 9 : d;
        }
        return sum % 10 == 0;
    }

    private static String json(String s) {
        return s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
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

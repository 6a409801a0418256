/*
 * Stand-in for the payment gateway's servers (its api, payment and pay-page hosts), which cannot be
 * had: one small HTTP server on this machine that the setting "bist.gateway" points at. It keeps its
 * payments in memory and does the work: a payment request (JSON or form) is checked and gets a new
 * authority, the pay page of an authority shows the payment and links back to its callback, and
 * verify answers an authority unpaid (HTTP 400) unless a test's own markPaid(authority) has paid
 * it; a paid one is verified once with a new ref_id (code 100), then again as repeated (code 101).
 * reference.json tells whether a ref_id is a verified paid payment (the backend stand-in asks it
 * before it records a purchase). Each path is one handler in PATHS; add endpoints beside them.
 * For the payment SDK it also answers a checkout by authority (the payment, its methods and the
 * tracing key of its result socket, see ResultSocket: a verified payment's receipt is pushed
 * there), ZarinLink products (details; a buyer's form gets a new authority for the price less a
 * coupon), the coupon inquiry, and a wallet contract's wallets and transfers (a wallet by its index). Merchants, methods,
 * products, coupons and wallets come from data.tsv (on the class path beside this class).
 * The in-app card form (MPG): startMpg opens a session (token) on a payment, whose deep-link params
 * hold its endpoint table; it answers the session's details, sends a one-time password (printed as
 * "otp <token> <code>"), takes a card payment (recorded, still unpaid) and lists the payer's saved
 * cards (saveCard); payByCard opens a session on a payment and answers its link's parts (endpoint,
 * URL-encoded Base64 params, otp address, token). A session's pay address names its token.
 */
package gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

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
        String merchant = "";
        final String tracingKey = java.util.UUID.randomUUID().toString();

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
    /**
     * Payments live only in this map, so stopping the server loses every authority, which the real
     * gateway keeps.
     */
    private final Map<String, Payment> payments = new HashMap<>();
    private final Map<Long, Payment> byRefId = new HashMap<>();
    /** Path (a prefix where it ends in "/") → handler. */
    private final Map<String, Handler> paths = new LinkedHashMap<>();
    private final ResultSocket socket;
    /** data.tsv's rows by their first field. */
    private final Map<String, List<String[]>> data = new HashMap<>();
    /** Wallet balances by id (the contract's wallets). */
    private final Map<String, Long> balances = new HashMap<>();
    /** The method of the request being handled. */
    private String method;

    private GatewayServer(int port) throws IOException {
        mpgPaths();
        paths.put("/pg/v4/payment/request.json", this::request);
        paths.put("/pg/StartPay/", this::payPage);
        paths.put("/pg/v4/payment/verify.json", this::verify);
        paths.put("/pg/v4/payment/reference.json", this::reference);
        paths.put("/pg/v4/checkout/CouponInquiry.json", this::couponInquiry);
        paths.put("/pg/v4/checkout/VerificationMpg.json", this::verifyMpg);
        paths.put("/pg/v4/checkout/", this::checkout);
        paths.put("/api/v4/zarinLink/", this::zarinLink);
        paths.put("/contract/wallets.json", this::wallets);
        paths.put("/contract/transfer.json", this::transfer);
        paths.put("/img/", this::image);
        readData();
        socket = new ResultSocket(port == 0 ? 0 : port + 1, this::connected);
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

    /** Where the SDK's result socket connects (the setting bist.gateway.socket). */
    public String socketUrl() {
        return "ws://127.0.0.1:" + socket.port() + "/ws/";
    }

    public void stop() {
        http.stop(0);
        try {
            socket.stop();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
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
        paths.put("/mpg/pay/", this::mpgPay);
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

    /** The deep link's params for the session (before Base64): its endpoint table; its pay address names the session. */
    public synchronized String mpgParams(String token) {
        return "{\"endpoint\":{\"pay\":\"" + url() + "mpg/pay/" + token + "\",\"" + token + "\":\"" + url() + "mpg/info/" + token + "\"}}";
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
                + "\"},\"transaction_id\":\"" + s.id + "\",\"psp\":{\"logo\":\"" + url() + "img/psp.png\"},\"amount\":"
                + s.payment.amount + ",\"expire_time\":" + Math.max(0, (s.expires - System.currentTimeMillis()) / 1000)
                + ",\"keyboard\":{\"secret_key\":\"" + s.secretKey + "\"}}");
    }

    /** Takes the card payment of the open session its address names (of its merchant_id); the payment stays unpaid. */
    private Reply mpgPay(String path, Map<String, String> f) {
        MpgSession s = mpgSessions.get(path.substring("/mpg/pay/".length()));
        if (s == null || s.expires <= System.currentTimeMillis() || !s.payment.authority.equals(f.get("merchant_id")) || !validPan(f.get("pan")) || isEmpty(f.get("kid")) || isEmpty(f.get("enc"))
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
                    .append("\",\"icon\":\"").append(url()).append("img/bank.png\"}}");
        }
        return Reply.json(200, "{\"data\":[" + data + "]}");
    }

    /** A card payment of the authority's payment: opens its MPG session and answers the card screen's link parts. */
    private Reply payByCard(String path, Map<String, String> f) {
        Payment p = payments.get(f.get("authority"));
        if (p == null) {
            return Reply.json(404, sdkError("authority_invalid"));
        }
        String token = startMpg(p.authority);
        String params = Base64.getEncoder().encodeToString(mpgParams(token).getBytes(StandardCharsets.UTF_8));
        return Reply.json(200, "{\"authority\":" + quote(p.authority) + ",\"endpoint\":" + quote(url() + "mpg") + ",\"params\":{\"otp\":"
                + quote(mpgOtpUrl()) + ",\"params\":" + quote(URLEncoder.encode(params, StandardCharsets.UTF_8)) + ",\"token\":" + quote(token) + "}}");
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
        System.out.println("listening " + server.url() + " and " + server.socketUrl());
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
                    method = exchange.getRequestMethod();
                    reply = e.getValue().handle(path, fields);
                }
                break;
            }
        }
        byte[] bytes = reply.body().getBytes(reply.type().startsWith("image/") ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type());
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** merchant_id, amount (rial, at least 1000), callback_url and description are required. */
    private Reply request(String path, Map<String, String> f) {
        long amount = number(f.get("amount"));
        // Any non-empty merchant_id is accepted, where the real gateway rejects unknown merchants;
        // an unknown one here only leaves the payment's merchant name empty.
        if (isEmpty(f.get("merchant_id")) || amount < 1000 || isEmpty(f.get("callback_url")) || isEmpty(f.get("description"))) {
            return Reply.json(400, error(-9, "The input params invalid, validation error."));
        }
        String authority = newPayment(amount, f.get("callback_url"), f.get("description"), f.get("mobile")).authority;
        payments.get(authority).merchant = row("merchant", f.get("merchant_id")) != null ? row("merchant", f.get("merchant_id"))[2] : "";
        return Reply.json(200, "{\"data\":{\"code\":100,\"message\":\"Success\",\"authority\":\"" + authority
                + "\",\"fee_type\":\"Merchant\",\"fee\":0},\"errors\":[]}");
    }

    /** The pay page: the payment, and the way back to its callback with its status (as JSON with response=json). */
    private Reply payPage(String path, Map<String, String> f) {
        Payment p = payments.get(path.substring("/pg/StartPay/".length()).split("/")[0]);
        if (p == null) {
            return new Reply(404, "text/html; charset=utf-8", "<html><body>Invalid authority.</body></html>");
        }
        if ("json".equals(f.get("response"))) {
            // a wallet contract's StartPay: the payment as JSON instead of the page
            return Reply.json(200, "{\"authority\":\"" + p.authority + "\",\"amount\":" + p.amount + ",\"status\":\"" + (p.paid ? "OK" : "NOK") + "\"}");
        }
        // The page only links back with the present status, so the payer must follow the link; the
        // real pay page takes the card and redirects to the callback by itself.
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
            socket.push(p.tracingKey, receipt(p));
        }
        // card_pan is always empty here, where the real verify gives the payer's masked card
        // number.
        return Reply.json(200, "{\"data\":{\"code\":" + code + ",\"message\":\"" + (code == 100 ? "Paid" : "Verified")
                + "\",\"ref_id\":" + p.refId + ",\"card_pan\":\"\",\"fee_type\":\"Merchant\",\"fee\":0},\"errors\":[]}");
    }

    /** Whether ref_id belongs to a paid, verified payment (200 with its amount and mobile) or not (404). */
    private Reply reference(String path, Map<String, String> f) {
        Payment p = byRefId.get(number(f.get("ref_id")));
        return p == null ? Reply.json(404, error(-55, "Invalid ref_id."))
                : Reply.json(200, "{\"data\":{\"code\":100,\"amount\":" + p.amount + ",\"authority\":\"" + p.authority
                + "\",\"mobile\":\"" + p.mobile + "\"},\"errors\":[]}");
    }

    private Payment newPayment(long amount, String callback, String description, String mobile) {
        String authority;
        do {
            authority = "A" + String.format("%035d", random.nextLong() & Long.MAX_VALUE);
        } while (payments.containsKey(authority));
        Payment p = new Payment(authority, amount, callback, description, mobile);
        payments.put(authority, p);
        return p;
    }

    /** The checkout of an authority: the payment, its methods and its result socket's key. */
    private Reply checkout(String path, Map<String, String> f) {
        Payment p = payments.get(path.substring("/pg/v4/checkout/".length()).replace(".json", ""));
        if (p == null) {
            return Reply.json(404, sdkError("authority_invalid"));
        }
        StringBuilder methods = new StringBuilder();
        for (String[] m : data.getOrDefault("method", List.of())) {
            methods.append(methods.length() == 0 ? "" : ",").append("{\"provider\":").append(quote(m[1])).append(",\"title\":").append(quote(m[2]))
                    .append(",\"description\":").append(quote(m[3])).append(",\"status\":").append(quote(m[4]))
                    .append(",\"icon\":").append(quote(url() + "img/" + m[1] + ".png")).append('}');
        }
        return Reply.json(200, "{\"authority\":" + quote(p.authority) + ",\"amount\":" + p.amount + ",\"description\":" + quote(p.description)
                + ",\"remaining_time\":900,\"tracing_key\":" + quote(p.tracingKey) + ",\"is_coupon_active\":" + data.containsKey("coupon")
                + ",\"merchant_info\":{\"name\":" + quote(p.merchant) + "},\"payment_methods\":[" + methods + "]}");
    }

    /** A product's details (GET), or a buyer's form for it (POST): a new authority for its price less the coupon. */
    private Reply zarinLink(String path, Map<String, String> f) {
        String[] product = row("product", path.substring("/api/v4/zarinLink/".length()).replace(".json", ""));
        if (product == null) {
            return Reply.json(404, sdkError("product_not_found"));
        }
        String[] names = {"name", "mobile", "email", "description"};
        if ("GET".equals(method)) {
            StringBuilder fields = new StringBuilder();
            for (int i = 0; i < names.length; i++) {
                String[] field = product[5 + i].split(":", 2);
                fields.append(i == 0 ? "" : ",").append(quote(names[i])).append(":{\"status\":").append(quote(field[0]))
                        .append(",\"placeholder\":").append(quote(field[1])).append('}');
            }
            return Reply.json(200, "{\"price\":" + product[2] + ",\"description\":" + quote(product[4]) + ",\"merchant\":{\"name\":"
                    + quote(product[3]) + "},\"required_fields\":{" + fields + "}}");
        }
        for (int i = 0; i < names.length; i++) {
            String value = f.get(names[i]);
            if (product[5 + i].startsWith("required:") && (isEmpty(value) || value.equals("null"))) {
                return Reply.json(400, sdkError("validation"));
            }
        }
        long discount = 0;
        if (!isEmpty(f.get("coupon"))) {
            String[] coupon = coupon(product[1], f.get("coupon"));
            if (coupon == null) {
                return Reply.json(400, sdkError("coupon_invalid"));
            }
            discount = Long.parseLong(coupon[3]);
        }
        Payment p = newPayment(Long.parseLong(product[2]) - discount, "zarinak://result?originUrl=", product[4], f.get("mobile"));
        p.merchant = product[3];
        return Reply.json(200, "{\"authority\":" + quote(p.authority) + "}");
    }

    /** A card payment's return (session_id, token): verifies the payment of that MPG session. */
    private Reply verifyMpg(String path, Map<String, String> f) {
        MpgSession s = mpgSessions.get(f.get("token"));
        if (s == null || !String.valueOf(s.id).equals(f.get("session_id"))) {
            return Reply.json(404, error(-54, "Invalid session."));
        }
        return verify(path, Map.of("authority", s.payment.authority, "amount", f.getOrDefault("amount", "")));
    }

    /** {product_id, code}: the coupon's discount, or 404 for a code the product does not have. */
    private Reply couponInquiry(String path, Map<String, String> f) {
        String[] coupon = coupon(f.get("product_id"), f.get("code"));
        return coupon == null ? Reply.json(404, sdkError("coupon_invalid"))
                : Reply.json(200, "{\"meta\":{\"code\":100,\"discount_amount\":" + coupon[3] + "}}");
    }

    /** The contract's wallets with their balances. */
    private Reply wallets(String path, Map<String, String> f) {
        StringBuilder list = new StringBuilder();
        for (String[] w : data.getOrDefault("wallet", List.of())) {
            list.append(list.length() == 0 ? "" : ",").append("{\"name\":").append(quote(w[2])).append(",\"resId\":").append(w[4])
                    .append(",\"description\":").append(quote(String.valueOf(balances.get(w[1])))).append('}');
        }
        return Reply.json(200, "[" + list + "]");
    }

    /** {id, amount}: takes the amount from the wallet, refused beyond its balance. */
    private Reply transfer(String path, Map<String, String> f) {
        Long balance = balances.get(f.get("id"));
        long amount = number(f.get("amount"));
        if (balance == null || amount <= 0 || amount > balance) {
            return Reply.json(400, sdkError("transfer_refused"));
        }
        balances.put(f.get("id"), balance - amount);
        return Reply.json(200, "{\"meta\":{\"code\":100,\"balance\":" + (balance - amount) + "}}");
    }

    /** A payment method's icon: a small square in a colour of its own. */
    private Reply image(String path, Map<String, String> f) {
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 24 * 24; i++) {
            image.setRGB(i % 24, i / 24, path.hashCode() & 0xffffff);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/png", png.toString(StandardCharsets.ISO_8859_1));
    }

    /** A client of the result socket came: a payment verified already has its receipt pushed now. */
    private synchronized void connected(String tracingKey) {
        for (Payment p : payments.values()) {
            if (p.tracingKey.equals(tracingKey) && p.refId != 0) {
                socket.push(tracingKey, receipt(p));
            }
        }
    }

    private String receipt(Payment p) {
        return "{\"ref_id\":\"" + p.refId + "\",\"status\":\"OK\",\"message\":\"Paid\",\"description\":" + quote(p.description)
                + ",\"provider\":\"ipg\",\"authority\":" + quote(p.authority) + ",\"amount\":" + p.amount + "}";
    }

    private String[] coupon(String product, String code) {
        for (String[] c : data.getOrDefault("coupon", List.of())) {
            if (c[1].equals(product) && c[2].equalsIgnoreCase(code == null ? "" : code.trim())) {
                return c;
            }
        }
        return null;
    }

    private String[] row(String kind, String id) {
        for (String[] r : data.getOrDefault(kind, List.of())) {
            if (r[1].equals(id)) {
                return r;
            }
        }
        return null;
    }

    private void readData() throws IOException {
        try (InputStream in = Objects.requireNonNull(GatewayServer.class.getResourceAsStream("data.tsv"), "data.tsv")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    String[] row = line.split("\t");
                    data.computeIfAbsent(row[0], kind -> new ArrayList<>()).add(row);
                }
            }
        }
        for (String[] w : data.getOrDefault("wallet", List.of())) {
            balances.put(w[1], Long.parseLong(w[3]));
        }
    }

    /** An error in the shape the SDK reads: meta.error_type names the zp_sdk_error_ string. */
    private static String sdkError(String type) {
        return "{\"meta\":{\"code\":-1,\"error_type\":\"" + type + "\"}}";
    }

    private static String quote(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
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

/*
 * Stand-in for the app's backend, which cannot be had: the one URL (Keys.apiUrl()) that every
 * backend action is posted to as a form (field "param" chooses the action). It keeps its own
 * accounts in memory and does the work: login issues an SMS code (printed as "code <phone> <code>"
 * instead of sent; a new account's invite code is printed as "invitecode <phone> <code>"), verifycode hands out the account's secret words (and its stored backup),
 * the account's "ninth" word records an invite code, its "seventhone" word stores a backup; its
 * "firstone" to "fifthone" words answer the lessons of a course, the cards of a lesson (or the
 * paywall), the active shares, the plans and a purchase; "inviteiufjnvinfodsm" answers the invite
 * info, "pdfsource" a booklet's source. Lessons, cards, plans and sources come from data.tsv (on the
 * class path beside this class); shares only from purchases whose payment token a test marked paid
 * or the payment gateway (its stand-in, at the setting "bist.gateway") reports as this phone's paid
 * payment.
 * Replies are plain UTF-8 text in the formats the app's listeners parse. It also stands in for the
 * booklet host: GET /pdf/<share>/<name>.pdf answers pdf/<name>.pdf (beside this class) for the
 * booklets data.tsv lists, 404 for any other.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class BackendServer {
    static final String UNAUTHORISED = "درخواست غیر مجاز";
    static final String WRONG_CODE = "کد اشتباه وارد شده است";
    static final String THANKS = "از ثبت نام شما متشکریم";
    static final String MUST_BUY = "برای دسترسی به این بخش باید اشتراک خریداری کنید";
    static final String NO_SHARE = "هیچ اشتراک فعالی وجود ندارد";
    static final String NO_SOURCE = "!منبع فایل مورد نظر یافت نشد";
    /** Length of the key object when a backup comes before it (VerifyCodeResponseHandler). */
    static final int KEY_LENGTH = 684;
    /** The key object's fields, in order; the index is the word's role. */
    static final String[] FIELDS = {"firstone", "secondone", "thirdone", "forthone", "fifthone",
            "sixthone", "seventhone", "eightthone", "ninth"};
    static final int LESSONS = 0, CARDS = 1, SHARES = 2, PLANS = 3, PURCHASE = 4, DB_PASSWORD = 5, BACKUP = 6, INVITE = 8;
    static final int WORD_LENGTH = 40;
    /** sixthone (the DB password) takes up what the other words leave of the 684 characters. */
    static final int SECRET_LENGTH = KEY_LENGTH - keyObject(new String[]{"", "", "", "", "", "", "", "", ""}, false).length()
            - (FIELDS.length - 1) * WORD_LENGTH;

    static final class Account {
        final String phone;
        final String[] words = new String[FIELDS.length];
        String inviteCode;
        String code;
        String backup;
        boolean invited;
        int invitedCount;
        /** Bought shares: {option, end date, payment token}. */
        final List<String[]> shares = new ArrayList<>();

        Account(String phone) {
            this.phone = phone;
        }
    }

    private final HttpServer http;
    private final String minVersion;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> byWord = new HashMap<>();
    private final Map<String, Account> byInviteCode = new HashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, List<String[]>> data = load();
    /** Payment tokens the payment service would confirm (set by tests), until a purchase uses them. */
    private final Set<String> paid = new HashSet<>();

    private BackendServer(int port, String minVersion) throws IOException {
        this.minVersion = minVersion;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.createContext("/pdf/", this::booklet);
        http.start();
    }

    public static BackendServer start(int port) {
        return start(port, "10.0");
    }

    /** Logins from an app version below minVersion are answered "upgrade". */
    public static BackendServer start(int port, String minVersion) {
        try {
            return new BackendServer(port, minVersion);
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

    /** The lines printed so far. */
    public List<String> log() {
        return new ArrayList<>(log);
    }

    /** Makes the payment service confirm this token (it stands in for a real payment). */
    public synchronized void markPaid(String token) {
        paid.add(token);
    }

    /** Usage: BackendServer [port, default 8765] [minimum app version, default 10.0] */
    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765,
                args.length > 1 ? args[1] : "10.0");
        server.print("listening " + server.url());
    }

    private void print(String line) {
        log.add(line);
        System.out.println(line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        byte[] reply = answer(form).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    /** GET /pdf/<share>/<name>.pdf: the booklet's file when data.tsv lists the name, else 404. */
    private void booklet(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String file = path.length == 4 ? path[3] : "";
        byte[] pdf = null;
        if (rows("pdf").stream().anyMatch(row -> file.equals(row[1] + ".pdf"))) {
            try (InputStream in = BackendServer.class.getResourceAsStream("pdf/" + file)) {
                pdf = in == null ? null : in.readAllBytes();
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/pdf");
        exchange.sendResponseHeaders(pdf == null ? 404 : 200, pdf == null ? -1 : pdf.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(pdf == null ? new byte[0] : pdf);
        }
    }

    synchronized String answer(Map<String, String> form) {
        String param = form.get("param");
        String phone = form.get("phone");
        if (param == null || phone == null) {
            return UNAUTHORISED;
        }
        if (param.equals("login")) {
            return login(phone, form.get("version"));
        }
        if (param.equals("verifycode")) {
            return verify(phone, form.get("codelogin"));
        }
        if (param.equals("inviteiufjnvinfodsm")) {
            return discount(accounts.get(phone));
        }
        if (param.equals("pdfsource")) {
            return accounts.containsKey(phone) ? pdfSource(form.get("name")) : UNAUTHORISED;
        }
        Account account = byWord.get(param);
        if (account == null || !account.phone.equals(phone)) {
            return UNAUTHORISED;
        }
        int role = List.of(account.words).indexOf(param);
        if (role == LESSONS) {
            return below(form.get("version"), minVersion) ? "upgrade" : lessons(form.get("kind"));
        }
        if (role == CARDS) {
            return cards(account, form.get("kind"));
        }
        if (role == SHARES) {
            return shares(account);
        }
        if (role == PLANS) {
            return plans();
        }
        if (role == PURCHASE) {
            return purchase(account, form.get("option"), form.get("token"));
        }
        if (role == INVITE) {
            return invite(account, form.get("invitecode"));
        }
        if (role == BACKUP && form.get("data") != null) {
            account.backup = form.get("data");
            return LocalDate.now().toString();
        }
        return UNAUTHORISED;
    }

    private String login(String phone, String version) {
        if (below(version, minVersion)) {
            return "upgrade";
        }
        Account account = accounts.get(phone);
        if (account == null) {
            account = new Account(phone);
            for (int i = 0; i < FIELDS.length; i++) {
                account.words[i] = randomWord(i == DB_PASSWORD ? SECRET_LENGTH : WORD_LENGTH);
                if (i != DB_PASSWORD) {
                    byWord.put(account.words[i], account);
                }
            }
            do {
                account.inviteCode = String.format("%07d", random.nextInt(10_000_000));
            } while (byInviteCode.containsKey(account.inviteCode));
            byInviteCode.put(account.inviteCode, account);
            accounts.put(phone, account);
            print("invitecode " + phone + " " + account.inviteCode);
        }
        account.code = String.format("%06d", random.nextInt(1_000_000));
        print("code " + phone + " " + account.code);
        return "success";
    }

    /** Two junk characters, then the backup JSON (if any) and the key object. */
    private String verify(String phone, String code) {
        Account account = accounts.get(phone);
        if (account == null || account.code == null) {
            return UNAUTHORISED;
        }
        if (!account.code.equals(code)) {
            return WRONG_CODE;
        }
        account.code = null;
        if (account.backup == null) {
            return "ok" + keyObject(account.words, true);
        }
        String key = keyObject(account.words, false);
        if (key.length() != KEY_LENGTH) {
            throw new IllegalStateException("key object is " + key.length() + " characters, not " + KEY_LENGTH);
        }
        return "ok" + account.backup + key;
    }

    private String invite(Account account, String code) {
        Account inviter = code == null ? null : byInviteCode.get(code);
        if (inviter == null) {
            return "0";
        }
        if (inviter == account) {
            return "code is belong to yourself";
        }
        if (account.invited) {
            return "you invited someone before";
        }
        account.invited = true;
        inviter.invitedCount++;
        return "1";
    }

    /** Two junk characters, then the course's lessons. */
    private String lessons(String course) {
        List<String> list = new ArrayList<>();
        for (String[] row : rows("lesson")) {
            if (row[1].equals(course)) {
                list.add(object("name", row[3], "id", Integer.parseInt(row[2])));
            }
        }
        return "ok" + list;
    }

    /**
     * Two junk characters, then the lesson's cards; kind is "s" + lesson id + course code (as the
     * lesson list sends it) and is the cards' category, so the Leitner tabs find them by course
     * code. "leitner" is 1 when the card's course is bought (no box limit). A course with purchase
     * options the account has no active share for gets the paywall.
     */
    private String cards(Account account, String kind) {
        List<String> list = new ArrayList<>();
        for (String[] row : rows("card")) {
            if (("s" + row[2] + row[1]).equals(kind)) {
                String[] course = course(row[1]);
                boolean bought = owns(account, course);
                if (course.length > 2 && !bought) {
                    return MUST_BUY;
                }
                list.add(object("id", Integer.parseInt(row[3]), "question", row[4], "answer", row[5],
                        "category", kind, "leitner", bought ? 1 : 0));
            }
        }
        return "ok" + list;
    }

    /** The course row: code, then the purchase options that open it (none: free). */
    private String[] course(String code) {
        for (String[] row : rows("course")) {
            if (row[1].equals(code)) {
                return row;
            }
        }
        return new String[]{"course", code};
    }

    /** Whether an active share of the account is one of the course's options (or a discounted form of it). */
    private boolean owns(Account account, String[] course) {
        for (String[] share : active(account)) {
            for (int i = 2; i < course.length; i++) {
                if (share[0].startsWith(course[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    private List<String[]> active(Account account) {
        List<String[]> list = new ArrayList<>();
        for (String[] share : account.shares) {
            if (!LocalDate.parse(share[1]).isBefore(LocalDate.now())) {
                list.add(share);
            }
        }
        return list;
    }

    /** One junk character, then the active shares (or the one row that says there are none). */
    private String shares(Account account) {
        List<String> list = new ArrayList<>();
        for (String[] share : active(account)) {
            list.add(object("share", share[0], "end", share[1], "token", share[2]));
        }
        if (list.isEmpty()) {
            list.add(object("share", NO_SHARE, "end", "", "token", ""));
        }
        return "o" + list;
    }

    /** One junk character, then the plans; plan id i is sold as the app's accountNames[i - 1]. */
    private String plans() {
        List<String> list = new ArrayList<>();
        for (String[] row : rows("plan")) {
            list.add(object("id", Integer.parseInt(row[1]), "name", row[2], "options", row[3], "price", row[4],
                    "pricediscount", row[5], "priceid", row[6]));
        }
        return "o" + list;
    }

    /**
     * A paid token (marked by a test, or a gateway ref_id paid from this phone) records the option
     * as a share for a year, once; an unpaid one records nothing.
     */
    private String purchase(Account account, String option, String token) {
        for (String[] share : account.shares) {
            if (share[2].equals(token)) {
                return "paid";
            }
        }
        if (option == null || !(paid.remove(token) || gatewayPaid(token, account.phone))) {
            return "unpaid";
        }
        account.shares.add(new String[]{option, LocalDate.now().plusYears(1).toString(), token});
        return "paid";
    }

    /** Asks the gateway whether refId is a verified paid payment made from this phone. */
    private static boolean gatewayPaid(String refId, String phone) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("bist.gateway", "http://127.0.0.1:8766/")
                    + "pg/v4/payment/reference.json?ref_id=" + URLEncoder.encode(String.valueOf(refId), StandardCharsets.UTF_8)).openConnection();
            return c.getResponseCode() == 200
                    && new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"mobile\":" + quote(phone));
        } catch (IOException e) {
            return false;
        }
    }

    private String discount(Account account) {
        if (account == null) {
            return "you have not registered";
        }
        return object("invitecode", account.inviteCode, "count", account.invitedCount, "used", account.invited ? 1 : 0);
    }

    private String pdfSource(String name) {
        List<String> list = new ArrayList<>();
        for (String[] row : rows("pdf")) {
            if (row[1].equals(name)) {
                list.add(object("id", Integer.parseInt(row[2]), "name", row[3], "source", row[4]));
            }
        }
        return list.isEmpty() ? NO_SOURCE : list.toString();
    }

    private List<String[]> rows(String kind) {
        return data.getOrDefault(kind, List.of());
    }

    /** data.tsv's rows by their first field; "#" lines are comments. */
    static Map<String, List<String[]>> load() {
        Map<String, List<String[]>> rows = new HashMap<>();
        try (InputStream in = Objects.requireNonNull(BackendServer.class.getResourceAsStream("data.tsv"), "data.tsv")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    String[] row = line.split("\t");
                    rows.computeIfAbsent(row[0], kind -> new ArrayList<>()).add(row);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    /** A JSON object of the key/value pairs: numbers as numbers, the rest as strings. */
    static String object(Object... pairs) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(i == 0 ? "" : ",").append(quote((String) pairs[i])).append(':')
                    .append(pairs[i + 1] instanceof Integer ? pairs[i + 1] : quote((String) pairs[i + 1]));
        }
        return json.append('}').toString();
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /** The words as a JSON object; withoutBackup adds a last field "info" the app looks for. */
    static String keyObject(String[] words, boolean withoutBackup) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < FIELDS.length; i++) {
            json.append('"').append(FIELDS[i]).append("\":\"").append(words[i]).append("\",");
        }
        json.append("\"message\":\"").append(THANKS).append('"');
        if (withoutBackup) {
            json.append(",\"info\":\"none\"");
        }
        return json.append('}').toString();
    }

    private String randomWord(int length) {
        String letters = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder word = new StringBuilder();
        for (int i = 0; i < length; i++) {
            word.append(letters.charAt(random.nextInt(letters.length())));
        }
        return word.toString();
    }

    private static boolean below(String version, String min) {
        try {
            String[] have = version.split("\\."), need = min.split("\\.");
            for (int i = 0; i < Math.max(have.length, need.length); i++) {
                int a = i < have.length ? Integer.parseInt(have[i]) : 0;
                int b = i < need.length ? Integer.parseInt(need[i]) : 0;
                if (a != b) {
                    return a < b;
                }
            }
            return false;
        } catch (RuntimeException e) {
            return true;
        }
    }
}

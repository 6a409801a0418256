/*
 * Stand-in for the app's backend, which cannot be had: the one URL (Keys.apiKey()) that every
 * backend action is posted to as a form (field "param" chooses the action). It keeps its own
 * accounts in memory and does the work: login issues an SMS code (printed as "code <phone> <code>"
 * instead of sent; a new account's invite code is printed as "invitecode <phone> <code>"), verifycode hands out the account's secret words (and its stored backup),
 * the account's "ninth" word records an invite code, its "seventhone" word stores a backup.
 * Replies are plain UTF-8 text in the formats the app's listeners parse.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BackendServer {
    static final String UNAUTHORISED = "درخواست غیر مجاز";
    static final String WRONG_CODE = "کد اشتباه وارد شده است";
    static final String THANKS = "از ثبت نام شما متشکریم";
    /** Length of the key object when a backup comes before it (VerifyCodeResponseHandler). */
    static final int KEY_LENGTH = 684;
    /** The key object's fields, in order; the index is the word's role. */
    static final String[] FIELDS = {"firstone", "secondone", "thirdone", "forthone", "fifthone",
            "sixthone", "seventhone", "eightthone", "ninth"};
    static final int DB_PASSWORD = 5, BACKUP = 6, INVITE = 8;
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

    private BackendServer(int port, String minVersion) throws IOException {
        this.minVersion = minVersion;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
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
        Account account = byWord.get(param);
        if (account == null || !account.phone.equals(phone)) {
            return UNAUTHORISED;
        }
        int role = List.of(account.words).indexOf(param);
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

/*
 * Gives sign-in tests a fresh device and backend for each test. startDevice installs the keystore
 * provider, starts a local backend whose URL goes into the bist.api property, and clears statics
 * left by earlier tests. requestCode sends a phone from login, logged reads the issued code back
 * from the server log, and signUp chains both through verifycode. waitFor pumps the main looper so
 * that replies delivered there are processed.
 */
package com.example.bist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.leitner.DatabaseManager;
import app.leitner.EmojiEditHelper;
import server.BackendServer;

/** The device (keystore) and the backend every sign-in test runs against. */
public abstract class SignInTestBase {
    /**
     * startBackend replaces this field, and stopBackend stops whichever server is current.
     */
    BackendServer server;

    @Before
    public void startDevice() {
        keystore.AndroidKeyStoreProvider.install();
        startBackend("10.0");
        // These statics outlive a test within the JVM, so clearing them makes each test open its
        // own database and helpers.
        DatabaseManager.database = null;
        DatabaseManager.instance = null;
        EmojiEditHelper.instance = null;
        verifycode.appContext = null;
    }

    /** Logins from app versions below minVersion are answered "upgrade". */
    void startBackend(String minVersion) {
        // Port 0 lets the server choose a free port, and its URL is published through bist.api.
        server = BackendServer.start(0, minVersion);
        System.setProperty("bist.api", server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Idles the main looper until cond holds (Volley answers arrive there), at most 10 s. */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // 400 rounds of 25 ms give the 10 s bound. The final assert fails the test if cond never
        // held.
        for (int i = 0; i < 400 && !cond.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(cond.getAsBoolean());
    }

    /** The last line the server printed for this phone and kind ("code" or "invitecode"). */
    String logged(String kind, String phone) {
        String value = null;
        for (String line : server.log()) {
            // Matching lines are kind, phone and value separated by spaces, and the value is the
            // last word. Later lines overwrite earlier ones, and the result is null when none
            // match.
            if (line.startsWith(kind + " " + phone + " ")) {
                value = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return value;
    }

    /** Posts a form to the backend as another device (or a screen outside these) would. */
    String post(Map<String, String> form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            // Joins entries as key=value with & between them, URL-encoding only the values.
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url()).openConnection();
        // setDoOutput makes the connection send the body as a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Sends the phone from the login screen; returns the intent that opens verifycode. */
    Intent requestCode(String phone) throws InterruptedException {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        screen.agreerules.performClick();
        screen.sendnumber.setText(phone);
        screen.button_sendnumber.performClick();
        // peek leaves the intent in place so the get below can return it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Types the code into the first boxes (one digit each) and submits it. */
    static void submit(verifycode screen, String code) {
        EditText[] boxes = {screen.otpField1, screen.otpField2, screen.otpField3, screen.otpField4, screen.otpField5, screen.otpField6};
        // Each character goes into its own box, in order from the first.
        for (int i = 0; i < code.length(); i++) {
            boxes[i].setText(code.substring(i, i + 1));
        }
        screen.sendCodeCard.performClick();
    }

    /** Signs the phone up through login and verifycode; returns the intent verifycode starts. */
    Intent signUp(String phone) throws InterruptedException {
        verifycode screen = Robolectric.buildActivity(verifycode.class, requestCode(phone)).setup().get();
        submit(screen, logged("code", phone));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The text of the snackbar shown on this screen, or null. */
    static String snackbarText(View root) {
        // Searches from the root view because the snackbar sits in the window's view tree, not
        // under the given view.
        TextView text = root.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}

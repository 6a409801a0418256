/*
 * Drives the app from launch inside one Robolectric test, holding the foreground screen in a
 * single field that settle moves along as activities start. start runs its steps in order: splash,
 * an optional sign-in by typing into the login and code screens, leaving the invite screen, then a
 * screenshot. settle is the only place where time passes and new screens open, so each interaction
 * is followed by a settle before the next screen is looked at.
 */
package com.example.bist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the start: Robolectric plays the device. It installs the keystore stand-in,
 * launches splashActivity, lets time pass, follows every activity the app starts and prints it,
 * and writes a screenshot of the last one. Given -Dphone it types that phone on the login screen,
 * reads the SMS code from the backend's log (-Dserver.log) and types it, as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * The activity treated as on screen; settle replaces it with each activity it opens, and every
     * view lookup and the screenshot use it.
     */
    private Activity current;

    @Test
    public void start() throws Exception {
        keystore.AndroidKeyStoreProvider.install();
        current = Robolectric.buildActivity(splashActivity.class).setup().get();
        System.out.println("started " + current.getClass().getSimpleName());
        // 3.5 s of looper time for the splash screen to move on before the current screen is
        // checked.
        settle(3500);
        String phone = System.getProperty("phone", "");
        // The sign-in steps run only when -Dphone is given and the app is on the login screen;
        // otherwise the run ends on whatever screen it reached.
        if (!phone.isEmpty() && current instanceof login) {
            ((EditText) current.findViewById(R.id.sendnumber)).setText(phone);
            ((CheckBox) current.findViewById(R.id.agreerules)).setChecked(true);
            current.findViewById(R.id.button_sendnumber).performClick();
            settle(3000);
            // Read after a settle so the backend has had time to log the code for this request.
            String code = codeFor(phone);
            System.out.println("SMS code from the server's log: " + code);
            int[] boxes = {R.id.otpET1, R.id.otpET2, R.id.otpET3, R.id.otpET4, R.id.otpET5, R.id.otpET6};
            // One digit per box: for code 123456, box 1 gets 1 and box 6 gets 6; the code must
            // have six characters.
            for (int i = 0; i < 6; i++) {
                ((EditText) current.findViewById(boxes[i])).setText(code.substring(i, i + 1));
            }
            current.findViewById(R.id.sendcodetoverify).performClick();
            settle(5000);
            // A new user lands on the invite-code screen, and the floating button leaves it.
            if (current instanceof invititioncode) {
                current.findViewById(R.id.extended_fab).performClick();
                settle(3000);
            }
        }
        System.out.println("reached " + current.getClass().getSimpleName());
        screenshot("target/start.png");
    }

    /** Runs the main looper in small steps for about ms, opening each activity the app starts. */
    private void settle(long ms) throws Exception {
        // Steps of 100 ms, so 3500 ms makes 35 steps; each step also sleeps 20 ms of real time so
        // work on other threads, such as network calls, can finish.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            // Drains every intent the current activity has started so far.
            for (Intent next = shadowOf(current).getNextStartedActivity(); next != null;
                    next = shadowOf(current).getNextStartedActivity()) {
                // An intent with no component is a request to the system, such as opening a link;
                // it is printed and not followed.
                if (next.getComponent() == null) {
                    System.out.println(current.getClass().getSimpleName() + " asks the system for " + next.getAction());
                    continue;
                }
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // Builds the named activity with the very intent that started it and makes it
                // current, so its own intents are read next; intents the previous activity starts
                // afterwards are not read.
                Activity opened = Robolectric.buildActivity(type, next).setup().get();
                System.out.println(current.getClass().getSimpleName() + " -> " + type.getSimpleName());
                current = opened;
            }
        }
    }

    private static String codeFor(String phone) throws Exception {
        String code = null;
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("server.log")), StandardCharsets.UTF_8);
        for (String line : lines) {
            // Lines look like "code <phone> <code>"; the last match wins, so after a resend the
            // newest code is used, and with no match the result is null.
            if (line.startsWith("code " + phone + " ")) code = line.substring(line.lastIndexOf(' ') + 1);
        }
        return code;
    }

    private void screenshot(String path) throws Exception {
        View root = current.getWindow().getDecorView();
        // Draws the decor view at its laid-out size into an ARGB bitmap; the NATIVE graphics mode
        // makes this real drawing.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + path);
    }
}

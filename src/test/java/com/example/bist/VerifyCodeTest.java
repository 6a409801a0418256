/*
 * Robolectric tests of the six-box SMS code screen (verifycode) and the sign-in it finishes, run
 * against the backend that SignInTestBase provides. Each test builds the screen with a phone
 * extra, drives its boxes, countdown and buttons, and reads the outcome from toasts, the server's
 * log, shared preferences, alarms and the app database. The backup tests run the flow twice: sign
 * up, post a backup, wipe local state with newInstall, then sign up again. They count the restored
 * rows through the shared DatabaseManager.database handle, which newInstall closes and clears in
 * between.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import app.leitner.DatabaseManager;
import app.leitner.EmojiEditHelper;
import app.leitner.GradeTabsFragment;

@RunWith(RobolectricTestRunner.class)
public class VerifyCodeTest extends SignInTestBase {
    /**
     * The phone every test signs in with; the server's log lines for it start with "code " and
     * this number.
     */
    static final String PHONE = "09121234567";
    /**
     * The nine preference names whose values sign-in must store encrypted in the "leitner"
     * preferences; the spellings are the keys as stored, so they must stay as written.
     */
    static final String[] KEYS = {"firstone", "secondone", "thirdone", "forthone", "fifthone",
            "sixthone", "seventhone", "eightthone", "ninth"};

    /**
     * Builds and fully starts the screen from the intent requestCode(PHONE) gives, the way most
     * tests enter it.
     */
    verifycode open() throws InterruptedException {
        return Robolectric.buildActivity(verifycode.class, requestCode(PHONE)).setup().get();
    }

    @Test
    public void boxesAdvanceAndDeleteGoesBack() throws Exception {
        // Kept as a controller, not just the activity, so the test can later take the screen
        // through pause, stop and destroy.
        ActivityController<verifycode> controller = Robolectric.buildActivity(verifycode.class, requestCode(PHONE)).setup();
        verifycode screen = controller.get();
        assertEquals(PHONE, screen.phoneNumberText.getText().toString());
        // Filling a box moves focus to the next one: 1 into box 1 focuses box 2, then 2 into box 2
        // focuses box 3.
        screen.otpField1.setText("1");
        assertTrue(screen.otpField2.hasFocus());
        screen.otpField2.setText("2");
        assertTrue(screen.otpField3.hasFocus());
        // A delete key release steps focus back one box, here from box 3 to box 2.
        screen.onKeyUp(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertTrue(screen.otpField2.hasFocus());
        // Edit number leaves for the login screen so the phone can be typed again.
        screen.editNumberButton.performClick();
        assertEquals(login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // the ended screen's countdown ends with it
        controller.pause().stop().destroy();
        // Idling 120 s runs past the countdown; canResend staying false shows that the destroyed
        // screen's timer did not fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertFalse(screen.canResend);
    }

    @Test
    public void afterCountdownSendAgainPostsResend() throws Exception {
        verifycode screen = open();
        String first = logged("code", PHONE);
        // Once the 120 s countdown has run out, the counter text turns into the send-again prompt
        // and acts as the resend button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(screen.getString(R.string.sendagain), screen.counterText.getText().toString());
        screen.counterText.performClick();
        String sent = screen.getString(R.string.sendagaintoast);
        waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // Exactly two code lines for this phone: the one from opening the screen and the one from
        // the resend.
        assertEquals(2, server.log().stream().filter(l -> l.startsWith("code " + PHONE)).count());
        // Sending clears canResend again, so a second tap does not resend before the next
        // countdown ends.
        assertFalse(screen.canResend);
    }

    @Test
    public void upgradeReplyToResendLocksTheApp() throws Exception {
        // The shared backend is replaced by one started with another argument; against it the
        // resend below gets the upgrade answer.
        server.stop();
        startBackend("11.0");
        verifycode screen = Robolectric.buildActivity(verifycode.class, new Intent().putExtra("tel", PHONE)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        screen.counterText.performClick();
        // The upgrade answer is kept in the "upgrade" preferences and a dialog is shown; waitFor
        // polls because the reply arrives later.
        waitFor(() -> "upgrade".equals(screen.getSharedPreferences("upgrade", 0).getString("upgrade", "")));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyBoxAndWrongCodeGiveTheirToasts() throws Exception {
        verifycode screen = open();
        // Five digits leave the sixth box empty, which gives the enter-the-code toast.
        submit(screen, "12345");
        assertEquals(screen.getString(R.string.pleaseenterthecode), ShadowToast.getTextOfLatestToast());
        String right = logged("code", PHONE);
        // Picks a six-digit code sure to be wrong: if the server's code is 000000 it sends 111111,
        // otherwise 000000.
        submit(screen, right.equals("000000") ? "111111" : "000000");
        waitFor(() -> "کد اشتباه وارد شده است".equals(ShadowToast.getTextOfLatestToast()));
        // Both progress dialogs are static fields, read through the class; a failed check must
        // leave both closed.
        assertFalse(verifycode.sendingDialog.isShowing());
        assertFalse(verifycode.verifyingDialog.isShowing());
    }

    @Test
    public void phoneWithoutCodeIsUnauthorised() throws Exception {
        // Built without requestCode, so the server never issued a code for this phone and any code
        // is refused as an unauthorised request.
        verifycode screen = Robolectric.buildActivity(verifycode.class, new Intent().putExtra("tel", PHONE)).setup().get();
        submit(screen, "123456");
        waitFor(() -> "درخواست غیر مجاز".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verifycode.verifyingDialog.isShowing());
    }

    @Test
    public void rightCodeStoresKeysAndOpensInvite() throws Exception {
        // Exact alarms must be allowed here, since a finished sign-in is expected to schedule four
        // alarms.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        Context app = RuntimeEnvironment.getApplication();
        // signUp runs the whole flow and returns the next intent; a new user goes on to the
        // invite-code screen.
        assertEquals(invititioncode.class.getName(), signUp(PHONE).getComponent().getClassName());
        SharedPreferences leitner = app.getSharedPreferences("leitner", 0);
        for (String key : KEYS) {
            // Each key must decrypt to something other than "eror", and its stored form must
            // differ from the plain value, so none is kept in the clear.
            String plain = GradeTabsFragment.readEncryptedPref(app, key);
            assertNotEquals("eror", plain);
            assertNotEquals(plain, leitner.getString(key, null));
        }
        assertEquals(PHONE, app.getSharedPreferences("phonenumber", 0).getString("tel", ""));
        // The alarms are set after the flow returns, so the count is polled until it reaches four.
        waitFor(() -> shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size() == 4);
    }

    @Test
    public void returningUserGetsBackupRestored() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The first sign-up creates the keys; the decrypted "seventhone" value is the param the
        // backup post below sends with the phone.
        signUp(PHONE);
        String backup = "{\"chain\":[{\"id\":1,\"chain\":\"2024-05-01\"},{\"id\":2,\"chain\":\"2024-05-02\"}],"
                + "\"leitner\":[{\"id\":7,\"question\":\"q\",\"answer\":\"a\",\"deck\":2,\"category\":\"s1zist12\",\"lasttest\":\"2024-05-01\",\"expires\":\"2024-05-03\"}],"
                + "\"leitner_selfmade\":[{\"id\":3,\"question\":\"q2\",\"answer\":\"a2\",\"deck\":0,\"category\":\"s1zist12_selfmade\",\"lasttest\":\"2024-05-02\",\"expires\":\"null\"}],"
                + "\"chain_info\":[{\"best\":5,\"current\":2,\"lastchain\":\"2024-05-02\"}]}";
        post(Map.of("param", GradeTabsFragment.readEncryptedPref(app, "seventhone"), "phone", PHONE, "data", backup));
        // Wipes local state as a new phone would have it, so the second sign-up can only get the
        // data back from the server.
        newInstall(app);
        signUp(PHONE);
        // Two chain dates, one card in each card table, best 5 and last chain 2024-05-02 all come
        // from the posted JSON.
        assertEquals(2, count("chain_dates"));
        assertEquals(2, (int) EmojiEditHelper.getInstance().getCachedValue(-1));
        assertEquals(1, count("leitner"));
        assertEquals(1, count("leitner_selfmade"));
        SharedPreferences chain = app.getSharedPreferences("chainshare", 0);
        assertEquals(5, chain.getInt("bestchain", 0));
        assertEquals("2024-05-02", chain.getString("lastchain", ""));
    }

    @Test
    public void backupCardWithoutItsQuestionIsSkippedAndTheRestRestored() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        signUp(PHONE);
        // The shared tail of each card, with no id or question; each card below prepends its id
        // and, for some, a question.
        String card = "\"answer\":\"a\",\"deck\":1,\"category\":\"s1zist12\",\"lasttest\":\"2024-05-01\",\"expires\":\"2024-05-02\"}";
        // Cards 7 and 9 in leitner and 3 in leitner_selfmade have a question while 8 and 4 do not,
        // so two and one rows are expected.
        String backup = "{\"chain\":[{\"id\":1,\"chain\":\"2024-05-01\"}],"
                + "\"leitner\":[{\"id\":7,\"question\":\"q\"," + card + ",{\"id\":8," + card + ",{\"id\":9,\"question\":\"q\"," + card + "],"
                + "\"leitner_selfmade\":[{\"id\":3,\"question\":\"q\"," + card + ",{\"id\":4," + card + "],"
                + "\"chain_info\":[{\"best\":1,\"current\":1,\"lastchain\":\"2024-05-01\"}]}";
        post(Map.of("param", GradeTabsFragment.readEncryptedPref(app, "seventhone"), "phone", PHONE, "data", backup));
        newInstall(app);
        signUp(PHONE);
        // The cards without a question are dropped without stopping the restore of the others.
        assertEquals(2, count("leitner"));
        assertEquals(1, count("leitner_selfmade"));
    }

    /** A new install on another phone: no prefs, no database. */
    static void newInstall(Context app) {
        // The shared handle is closed and set to null so that it is opened again, not reused,
        // after its file is deleted.
        DatabaseManager.database.close();
        DatabaseManager.database = null;
        app.deleteDatabase("Bistdb.db");
        for (String prefs : new String[]{"leitner", "phonenumber", "chainshare"}) {
            // commit, not apply, so the clear is written before the next sign-up reads these
            // preferences.
            app.getSharedPreferences(prefs, 0).edit().clear().commit();
        }
    }

    static int count(String table) {
        // Counts every row of the table; the name is joined into the SQL text, and
        // try-with-resources closes the cursor.
        try (Cursor c = DatabaseManager.database.rawQuery("SELECT * FROM " + table)) {
            return c.getCount();
        }
    }
}

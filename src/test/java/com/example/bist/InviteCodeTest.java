/*
 * Robolectric tests for the invite-code screen. Each test opens invititioncode, types a code,
 * presses the send button and waits until the snackbar shows the text the test expects. open()
 * starts the screen with the Intent that signUp builds for PHONE. FRIEND is posted before its code
 * is used. Started activities are read through the Robolectric shadow, and each
 * getNextStartedActivity call removes one intent from its queue.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import model.Keys;

@RunWith(RobolectricTestRunner.class)
public class InviteCodeTest extends SignInTestBase {
    static final String PHONE = "09121234567", FRIEND = "09127654321";

    invititioncode open() throws Exception {
        // signUp(PHONE) must return the Intent that buildActivity takes, so the screen starts with
        // the extras built for PHONE.
        return Robolectric.buildActivity(invititioncode.class, signUp(PHONE)).setup().get();
    }

    /** Sends the code from the screen and waits for the snackbar with the expected text. */
    static void send(invititioncode screen, String code, String expected) throws InterruptedException {
        screen.invitecodeEditText.setText(code);
        screen.extended_fab.performClick();
        // The condition is checked against the snackbar found under layoutRoot, so send waits on
        // the text the screen shows rather than on the click.
        waitFor(() -> expected.equals(snackbarText(screen.layoutRoot)));
    }

    @Test
    public void unknownAndOwnCodesAreRefused() throws Exception {
        invititioncode screen = open();
        send(screen, "0000000", "چنین\u200cکدی \u200cیافت \u200cنشد!");
        send(screen, logged("invitecode", PHONE), "کد دعوت متعلق به شماره خودتان است!");
        // a six-digit code is sent too
        send(screen, "000000", "چنین\u200cکدی \u200cیافت \u200cنشد!");
    }

    @Test
    public void friendsCodeIsTakenAndOpensMain() throws Exception {
        // FRIEND is posted before the screen opens, so the code sent below belongs to an existing
        // number other than PHONE.
        post(Map.of("param", Keys.INSTANCE.login(), "phone", FRIEND, "version", "10.0"));
        invititioncode screen = open();
        // A successful code starts MainActivity and finishes this screen, as the two asserts below
        // check.
        send(screen, logged("invitecode", FRIEND), "کد با موفقیت \u200cاعمال \u200cشد");
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // A second screen, built without the sign-up intent, sends the same code again after it
        // has already been applied.
        invititioncode again = Robolectric.buildActivity(invititioncode.class).setup().get();
        send(again, logged("invitecode", FRIEND), "\u0634\u0645\u0627 \u0642\u0628\u0644\u0627 \u06a9\u062f \u0645\u0639\u0631\u0641 \u062f\u06cc\u06af\u0631\u06cc \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0631\u062f\u0647 \u0627\u06cc\u062f!");
    }

    @Test
    public void emptyCodeOrCloseGoesToMain() {
        invititioncode screen = Robolectric.buildActivity(invititioncode.class).setup().get();
        screen.extended_fab.performClick();
        screen.close.performClick();
        // The empty-code click and the close click each start MainActivity; every
        // getNextStartedActivity call removes one queued intent, so the loop checks the first one
        // and then the second.
        for (int i = 0; i < 2; i++) {
            assertEquals(MainActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
    }
}

/*
 * Drives the login screen under Robolectric against the local backend started by the base class.
 * It covers input checks, the rules link, the version lock and the stored-phone shortcut. Outcomes
 * are read from toasts, started intents, dialogs and shared preferences. The server log proves
 * whether a request was sent.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends SignInTestBase {

    @Test
    public void refusesUntickedRulesThenShortPhone() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        screen.sendnumber.setText("09121234567");
        screen.button_sendnumber.performClick();
        // The rules box is checked before the number, so even a valid number with the box unticked
        // gets the read-the-rules toast.
        assertEquals(screen.getString(R.string.pleasereadtherules), ShadowToast.getTextOfLatestToast());
        screen.agreerules.performClick();
        screen.sendnumber.setText("0912123");
        screen.button_sendnumber.performClick();
        // With the box ticked, the 7-character number fails the phone check instead.
        assertEquals(screen.getString(R.string.correctphonenumber), ShadowToast.getTextOfLatestToast());
        // Neither refusal reaches the backend, since its log stays empty.
        assertTrue(server.log().isEmpty());
    }

    @Test
    public void checkboxToggles() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        screen.agreerules.performClick();
        assertTrue(screen.agreerules.isChecked());
        screen.agreerules.performClick();
        assertFalse(screen.agreerules.isChecked());
    }

    @Test
    public void validPhoneReachesServerAndOpensVerifyCode() throws Exception {
        Intent next = requestCode("09121234567");
        assertEquals(verifycode.class.getName(), next.getComponent().getClassName());
        assertEquals("09121234567", next.getStringExtra("tel"));
        // The backend logs the code it issued for this phone, and its six characters match the six
        // boxes that verifycode has.
        assertEquals(6, logged("code", "09121234567").length());
    }

    @Test
    public void upgradeReplyLocksTheApp() throws Exception {
        // The base setup's backend is replaced by one requiring version 11.0, so this app's login
        // is answered with "upgrade".
        server.stop();
        startBackend("11.0");
        login screen = Robolectric.buildActivity(login.class).setup().get();
        screen.agreerules.performClick();
        screen.sendnumber.setText("09121234567");
        screen.button_sendnumber.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The "upgrade" answer is saved in preferences, so it outlives this activity.
        assertEquals("upgrade", screen.getSharedPreferences("upgrade", 0).getString("upgrade", ""));
        login again = Robolectric.buildActivity(login.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A fresh login screen shows the dialog at once and never binds its phone field, leaving
        // the app locked.
        assertNull(again.sendnumber);
    }

    @Test
    public void rulesLinkOpensTenRules() {
        login screen = Robolectric.buildActivity(login.class).setup().get();
        Spanned text = (Spanned) screen.agreeRulesText.getText();
        // Clicking the first clickable span of the rules sentence is how a tap on the link is
        // simulated.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(screen.agreeRulesText);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(rules.class.getName(), next.getComponent().getClassName());
        rules list = Robolectric.buildActivity(rules.class, next).setup().get();
        RecyclerView recycler = list.findViewById(R.id.rules_rcy);
        assertEquals(10, recycler.getAdapter().getItemCount());
        // The toolbar image closes the rules screen.
        list.findViewById(R.id.image_toolbar).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void storedPhoneGoesStraightToMain() {
        // A saved tel preference means the user is signed in, so login forwards to the main screen
        // and finishes itself.
        RuntimeEnvironment.getApplication().getSharedPreferences("phonenumber", 0).edit()
                .putString("tel", "09121234567").commit();
        login screen = Robolectric.buildActivity(login.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}

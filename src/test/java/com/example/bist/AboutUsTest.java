/*
 * Checks the about screen under Robolectric: its list shows four entries, the toolbar close icon
 * finishes it, and the Telegram icon starts a view intent restricted to the Telegram app.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
    private aboutus activity;

    @Before
    public void setUp() {
        // Installed before the activity is built, because building it runs onCreate and onResume.
        // Idling the main looper afterwards runs whatever they posted.
        keystore.AndroidKeyStoreProvider.install();
        activity = Robolectric.buildActivity(aboutus.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsFourEntriesAndCloseIconFinishes() {
        RecyclerView list = activity.findViewById(R.id.rules_rcy);
        assertEquals(4, list.getAdapter().getItemCount());
        // The child count checks that all four rows were laid out, not only held by the adapter.
        assertEquals(4, list.getChildCount());
        activity.findViewById(R.id.image_toolbar).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void telegramIconOpensTheChannel() {
        activity.findViewById(R.id.telegram).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://t.me/example_channel", intent.getDataString());
        assertEquals("org.telegram.messenger", intent.getPackage());
    }
}

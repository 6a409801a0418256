/*
 * Checks that getdiscount shows its retry view when the backend cannot be reached or replies with
 * something other than JSON. It also checks that tapping retry goes back to the progress bar and
 * loads again. The second test serves an HTML page from a server made by
 * LessonScreensTest.answering.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GetDiscountTest {
    @Before
    public void setUp() {
        keystore.AndroidKeyStoreProvider.install();
        System.setProperty("bist.api", "http://127.0.0.1:9/");
    }

    /** Polls the main looper until view shows, as Volley answers from its own threads. */
    static void waitUntilVisible(View view) throws InterruptedException {
        // Up to 100 rounds of 50 ms, about five seconds in all, idling the looper each round so
        // that callbacks posted from Volley threads run; the assert below fails if the view never
        // shows.
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    @Test
    public void noBackendShowsRetryAndRetryReloads() throws InterruptedException {
        getdiscount activity = Robolectric.buildActivity(getdiscount.class).setup().get();
        // Three items are already in the adapter right after setup, before the request has failed.
        assertEquals(3, activity.rcy.getAdapter().getItemCount());
        waitUntilVisible(activity.notconnect);
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        activity.findViewById(R.id.tryagain).performClick();
        // The retry click swaps views at once, hiding retry and showing progress; the new request
        // then fails again.
        assertEquals(View.GONE, activity.notconnect.getVisibility());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        waitUntilVisible(activity.notconnect);
    }

    @Test
    public void aReplyThatIsNotJsonShowsRetry() throws Exception {
        HttpServer server = LessonScreensTest.answering("<html>502 Bad Gateway</html>");
        try {
            getdiscount activity = Robolectric.buildActivity(getdiscount.class).setup().get();
            waitUntilVisible(activity.notconnect);
            assertEquals(View.GONE, activity.progressBar.getVisibility());
        } finally {
            server.stop(0);
        }
    }
}

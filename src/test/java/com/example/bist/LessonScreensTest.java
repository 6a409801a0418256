/*
 * Robolectric tests for the lesson list zistshenasi12_list and the flash-card screen s1_zist12,
 * against a backend chosen by the bist.api system property. Each test either leaves that property
 * aimed at a port no test here listens on, or starts answering, a local HttpServer that replies to
 * every request with one fixed body. It then polls until the retry panel or the lesson list
 * appears. The server is always stopped in finally, so the next test or loop round can start its
 * own on a new port.
 */
package com.example.bist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.leitner.DatabaseManager;
import listView.zistshenasi12_list;
import tabviews.s1_zist12;

@RunWith(RobolectricTestRunner.class)
public class LessonScreensTest {

    @Before
    public void setUp() {
        // Set before each test so that a server port left by an earlier test is replaced;
        // answering overrides it when a test needs replies.
        System.setProperty("bist.api", "http://127.0.0.1:9/");
        keystore.AndroidKeyStoreProvider.install();
        DatabaseManager.database = null;
    }

    /**
     * Checks up to 100 times, sleeping 50 ms and then running main-looper tasks, about five
     * seconds in all. It returns without failing, leaving the caller's assertion to report a
     * timeout.
     */
    private static void waitVisible(View view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void lessonListShowsItsRetryPanelWhenTheBackendIsUnreachable() throws Exception {
        Intent intent = new Intent().putExtra("name", "riazi7").putExtra("share", "7grade").putExtra("esm", "ریاضی(هفتم)");
        zistshenasi12_list activity = Robolectric.buildActivity(zistshenasi12_list.class, intent).setup().get();
        waitVisible(activity.findViewById(R.id.notconnect));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notconnect).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar_lessonlist).getVisibility());
        // Retrying hides the panel straight away, before the new request has any answer.
        activity.findViewById(R.id.tryagain).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.notconnect).getVisibility());
    }

    /** A backend on this machine that answers every request with body; bist.api points at it. */
    static HttpServer answering(String body) throws IOException {
        // Port 0 lets the system pick a free port, read back from getAddress below; a backlog of 0
        // takes the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path, so any endpoint the screens call gets the same
        // body.
        server.createContext("/", exchange -> {
            // The body is encoded as UTF-8 and sent with its exact byte length, which differs from
            // its char count once it holds non-ASCII text.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("bist.api", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    @Test
    public void aReplyThatIsNoListShowsTheRetryPanels() throws Exception {
        // Both bodies start with ok. The first continues with HTML and the second with a list
        // whose second entry has no id; neither may leave a partial list behind.
        for (String reply : new String[]{"ok<html>502 Bad Gateway</html>", "ok[{\"name\":\"درس ۱\",\"id\":1},{\"name\":\"درس ۲\"}]"}) {
            HttpServer server = answering(reply);
            try {
                Intent intent = new Intent().putExtra("name", "riazi7").putExtra("share", "7grade").putExtra("esm", "ریاضی(هفتم)");
                zistshenasi12_list list = Robolectric.buildActivity(zistshenasi12_list.class, intent).setup().get();
                waitVisible(list.offlineLayout);
                assertEquals(View.VISIBLE, list.offlineLayout.getVisibility());
                assertEquals(View.GONE, list.progressBar.getVisibility());
                assertTrue(list.names.isEmpty() && list.ids.isEmpty());
                // The same intent, with name changed to s1riazi7, opens the flash cards, which
                // must also fall back to their retry panel.
                s1_zist12 cards = Robolectric.buildActivity(s1_zist12.class, intent.putExtra("name", "s1riazi7")).setup().get();
                waitVisible(cards.notConnect);
                assertEquals(View.VISIBLE, cards.notConnect.getVisibility());
            } finally {
                server.stop(0);
            }
        }
    }

    @Test
    public void lessonBeyondTheThirtiethOpensItsOwnCards() throws Exception {
        StringBuilder lessons = new StringBuilder("ok[");
        // Builds ok followed by a JSON array of 32 lessons, with numbered names and ids 1 to 32.
        for (int i = 1; i <= 32; i++) lessons.append(i > 1 ? "," : "").append("{\"name\":\"درس ").append(i).append("\",\"id\":").append(i).append('}');
        HttpServer server = answering(lessons.append(']').toString());
        try {
            Intent intent = new Intent().putExtra("name", "riazi7").putExtra("share", "7grade").putExtra("esm", "ریاضی(هفتم)");
            zistshenasi12_list list = Robolectric.buildActivity(zistshenasi12_list.class, intent).setup().get();
            // Polls until all 32 names have arrived, giving up after about five seconds like
            // waitVisible.
            for (int i = 0; i < 100 && list.names.size() < 32; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Position p opens name s(p+1)riazi7, so position 30 gives s31riazi7 and 31 gives
            // s32riazi7. Position 31 comes both before and after 30, so each click is checked on
            // its own.
            for (int position : new int[]{31, 30, 31}) {
                // The row view comes straight from the adapter, since rows past the visible part
                // of the list may not exist as children.
                list.lessonlist.performItemClick(list.lessonlist.getAdapter().getView(position, null, list.lessonlist), position, position);
                Intent opened = shadowOf(list).getNextStartedActivity();
                assertEquals("s" + (position + 1) + "riazi7", opened.getStringExtra("name"));
                assertEquals("درس " + (position + 1), opened.getStringExtra("texttoolbar"));
            }
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void flashcardsShowTheirRetryPanelWhenTheBackendIsUnreachable() throws Exception {
        Intent intent = new Intent().putExtra("name", "s7riazi7").putExtra("share", "7grade").putExtra("texttoolbar", "درس ۱");
        s1_zist12 activity = Robolectric.buildActivity(s1_zist12.class, intent).setup().get();
        waitVisible(activity.findViewById(R.id.notconnect));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.notconnect).getVisibility());
        // The toolbar image closes the screen.
        activity.findViewById(R.id.image_toolbar).performClick();
        assertTrue(activity.isFinishing());
    }
}
